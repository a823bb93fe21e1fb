/*
 * A drop-down list of text options that reports which one was tapped. The constructor inflates a
 * RecyclerView, fills it through PopupItemAdapter with the given options, and registers this popup
 * as the item click listener. onItemClick passes the tapped position to ItemSelectListener and
 * then closes the popup.
 */
package com.zalvorio.vp.module.club.popup;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvorio.vp.R;
import com.zalvorio.vp.module.club.adapter.PopupItemAdapter;

import java.util.List;

public class CreateCommunityPopup extends PopupWindow implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    protected ItemSelectListener itemListener;
    private Context context;
    private RecyclerView recyclerView;
    private List<String> options;
    /**
     * Wraps its content in both directions.
     */
    public CreateCommunityPopup(Context context,List<String> options) {
        this(context, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,options);
    }
    public CreateCommunityPopup(Context context, int width, int height,List<String> options) {
        super(width, height);
        this.context = context;
        this.options = options;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popu_create_community,null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.rv_create_community);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The position reported in onItemClick indexes into this options list.
        PopupItemAdapter adapter = new PopupItemAdapter(R.layout.adapter_popu_create_community,options);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Focusable, so the popup takes input focus and a back press closes it.
        setFocusable(true);
        // A transparent background drawable keeps only the layout visible. On older Android
        // versions, PopupWindow also needs a background to close on an outside touch.
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The listener runs before dismiss; with none set, a tap only closes the popup.
        if(itemListener != null){
            itemListener.onItemSelected(position);
        }
        dismiss();
    }
    public void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
