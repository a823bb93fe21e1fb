/*
 * Shows a bottom sheet for choosing a photo source, with the camera and local buttons routed to
 * the caller's click listener and an optional four-column grid of avatar items. When the avatar
 * list is null or empty, the grid's container is hidden. Otherwise tapping an avatar marks it as
 * the only selected item, refreshes the adapter and reports a 1-based position to the select
 * listener. The cancel button and the top view dismiss the sheet, and toggleShowing shows or
 * dismisses it.
 */
package com.zalvorio.vp.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvorio.vp.R;

import java.util.List;

public class PhotoSelectPopup extends PopupWindow {

    private View rootView;
    private TextView takeCameraView;
    private TextView localView;
    private TextView cancelView;
    private View headLayout;
    private RecyclerView headRecycler;
    private List<AvatarItem> items;
    private AvatarAdapter adapter;
    /**
     * Holds the last tapped avatar as its position plus one, so 0 means no avatar has been tapped
     * yet.
     */
    private int selectedPosition = 0;
    private OnPhotoSourceSelectedListener selectListener;

    public PhotoSelectPopup(Activity context, View.OnClickListener listener, List<AvatarItem> list) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.view_select_photo_pop_layout, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // This transparent background replaces the BitmapDrawable set a few lines above, so it is
        // the one in effect.
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_animation);

        takeCameraView = rootView.findViewById(R.id.btn_select_take_camera);
        localView = rootView.findViewById(R.id.btn_select_local);
        cancelView = rootView.findViewById(R.id.btn_cancel);
        headLayout = rootView.findViewById(R.id.def_head_layout);
        headRecycler = rootView.findViewById(R.id.def_head_ry);

        View topView = rootView.findViewById(R.id.view_top);
        // The top view here uses a click listener, not a touch listener, so dismissal happens on
        // release rather than on the first touch.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        takeCameraView.setOnClickListener(listener);
        localView.setOnClickListener(listener);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The list is kept by reference, and the select state is written into its items.
        items = list;
        if (items != null && items.size() > 0) {
            headRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            adapter = new AvatarAdapter(items);
            headRecycler.setAdapter(adapter);
            // The adapter and listener are only set up for a non-empty list, so itemClickListener
            // can only fire when items and adapter are set.
            adapter.setOnItemClickListener(itemClickListener);
        } else {
            headLayout.setVisibility(View.GONE);
        }
    }

    public void setSelectListener(OnPhotoSourceSelectedListener listener) {
        this.selectListener = listener;
    }

    public interface OnPhotoSourceSelectedListener {

        void onSelected(int position);

    }

    com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener itemClickListener = new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {

            // Clears every other item's selected flag so at most one is selected; for example,
            // tapping the third tile (position 2) selects it and reports 3.
            for (int j = 0; j < items.size(); j++) {
                if (position == j) {
                    selectedPosition = position + 1;
                    items.get(j).setSelected(true);
                } else {
                    items.get(j).setSelected(false);
                }
            }
            // A full refresh is used because both the previously selected item and the new one
            // changed.
            adapter.notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.onSelected(selectedPosition);
            }
        }
    };

    public void toggleShowing(View view) {

        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

}
