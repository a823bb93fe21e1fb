/*
 * Builds a cancelable dialog with no title bar from one inflated layout, keeps references to its
 * views, and fills them on request. Everything is created in the constructor, so showCongrats and
 * bindGroup can be called before or after show. The two bottom buttons pass their own view and a
 * fixed index, 0 or 1, to GroupAccountHelper.copyAccount when tapped.
 */
package com.zalvorio.vp.module.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.utils.GroupAccountHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClubJoinDialog {

    private TextView messageView;

    private TextView rightButton;
    private TextView leftButton;
    private TextView titleView;

    private Dialog  dialog;
    private CircleImageView iconView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView errorView;
    private Context context;

    public ClubJoinDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews(){
        dialog = new Dialog(context, R.style.dialog);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
        // visible around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestWindowFeature must run before setContentView below, because Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);

        messageView = (TextView)view.findViewById(R.id.txt_dialog_content);

        leftButton = (TextView) view.findViewById(R.id.tv_dialog_left);
        rightButton = (TextView) view.findViewById(R.id.tv_dialog_right);
        iconView = (CircleImageView)view.findViewById(R.id.cv_icon);
        titleView = (TextView)view.findViewById(R.id.txt_dialog_title);
        subtitleView = (TextView)view.findViewById(R.id.tv_title);
        contentView = (TextView)view.findViewById(R.id.tv_content);
        errorView = (TextView) view.findViewById(R.id.error);

        dialog.setContentView(view);

        // The listeners are attached once, here; the indices 0 and 1 are the only thing that tells
        // the shared helper call which button was tapped.
        bindClickListeners(leftButton, rightButton);
    }

    private void bindClickListeners(final TextView leftButton, final TextView rightButton){
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAccountHelper.copyAccount((TextView)v, 0);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAccountHelper.copyAccount((TextView)v, 1);
            }
        });
    }

    /**
     * The group name fills the congrats_community format string. The error view appears only when
     * both texts are empty; for example, title "" and subtitle null show it and leave the old
     * texts untouched. If either text is non-empty, both are written, and an empty one clears its
     * view.
     */
    public void showCongrats(String groupname, String groupdefaulticon, String title, String subtitle){
        ImageLoader.loadGuideImage(groupdefaulticon, iconView);
        messageView.setText(String.format(context.getString(R.string.congrats_community), groupname));

        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle) ){
            errorView.setVisibility(View.VISIBLE);
        }else {
            errorView.setVisibility(View.GONE);
            subtitleView.setText(title);
            contentView.setText(subtitle);
        }
    }

    /**
     * The same two TextViews whose clicks trigger copying are passed in, so whatever the helper
     * puts into them is what copyAccount later receives as v.
     */
    public void bindGroup(GroupBean groupBean){
        GroupAccountHelper.bindAccounts(groupBean, leftButton, rightButton);
    }

    /**
     * The isShowing check makes repeated calls do nothing while the dialog is already on screen.
     */
    public void show(){
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
}
