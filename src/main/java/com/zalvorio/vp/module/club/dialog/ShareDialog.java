/*
 * A bottom sheet with invite, share and cancel actions. The constructor sets up the window and
 * content, and bindClickListeners wires each action. Invite and share call their listener, if one
 * is set, before dismissing; cancel only dismisses. show() anchors the window to the bottom at
 * full width each time it is shown.
 */
package com.zalvorio.vp.module.club.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalvorio.vp.R;

public class ShareDialog extends Dialog {
    private Context context;
    public InvitationClickListener invitationListener;
    public ShareClickListener shareListener;
    /**
     * Defaults to the R.style.dialog theme.
     */
    public ShareDialog(Context context) {
        this(context, R.style.dialog);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the three actions close the sheet; back and outside touches are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View shareDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(shareDialogView);
        bindClickListeners(shareDialogView);
    }

    private void bindClickListeners(View shareDialogView) {
        shareDialogView.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        shareDialogView.findViewById(R.id.fl_Invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after construction still takes
                // effect.
                if(invitationListener != null){
                    invitationListener.onInvitationClicked();
                }
                ShareDialog.this.dismiss();
            }
        });
        shareDialogView.findViewById(R.id.fl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareListener != null){
                    shareListener.onShareClicked();
                }
                ShareDialog.this.dismiss();
            }
        });
    }

    public void setInvitationListener(InvitationClickListener invitationListener) {
        this.invitationListener = invitationListener;
    }

    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show() and written back with setAttributes, so
        // they apply to the window now on screen. Removing the decor padding lets the sheet reach
        // the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
    public interface InvitationClickListener {
        void onInvitationClicked();
    }

    public interface ShareClickListener {
        void onShareClicked();
    }
}
