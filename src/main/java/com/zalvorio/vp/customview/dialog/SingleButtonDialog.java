/*
 * A non-cancelable dialog with a title, content text, a right button and an optional left action
 * button with a divider. The right button always dismisses. When taskMode is 0 it also stops
 * TimeTaskService, then it calls the confirm listener if one is set. The left button has no
 * handler of its own here, so it does only what setActionListener attaches.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.service.TimeTaskService;

public class SingleButtonDialog {

	private Context context;
	private Dialog dialog;
	private View divider;
	private TextView actionButton; // left
	private TextView dismissButton; // right
	private TextView contentView;
	private TextView titleView;
	private View.OnClickListener actionListener;
	/**
	 * Defaults to 0, so a tap on the right button stops TimeTaskService unless setTaskMode was
	 * given a non-zero value.
	 */
	private int taskMode;
	private View.OnClickListener confirmListener;

	/**
	 * Attaches the listener to the left button straight away. This works because initDialog has
	 * already run in the constructor.
	 */
	public void setActionListener(View.OnClickListener actionListener) {
		this.actionListener = actionListener;
		actionButton.setOnClickListener(actionListener);
	}

	public SingleButtonDialog(Context context) {
		this.context = context;
		initDialog();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	private void initDialog() {
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Setting cancelable false makes back-key presses ignored until setCancelable(true) is
		// called.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_btn_layout, null);
		dialog.setContentView(view);

		contentView = (TextView) view.findViewById(R.id.txt_dialog_content);
		dismissButton = (TextView) view.findViewById(R.id.txt_dialog_right);
		actionButton = (TextView) view.findViewById(R.id.txt_dialog_left);
		divider = view.findViewById(R.id.view_dialog_v);
		titleView = (TextView) view.findViewById(R.id.txt_dialog_title);

		dismissButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before any listener runs, so the service stop and the callback both
				// happen with the dialog closed.
				dialog.dismiss();
				if (taskMode == 0) {
					context.stopService(new Intent(context, TimeTaskService.class));
				}
				if (confirmListener != null) {
					confirmListener.onClick(v);
					// If the confirm listener reopened this dialog through showDialog, this second
					// dismiss closes it again.
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 是否显示左按键
	 * @param visible
	 */
	public void setActionVisible(boolean visible) {
		// The divider follows the left button, so hiding the button leaves no stray separator.
		actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightText(String text) {
		dismissButton.setText(text);
	}

	public void setContentText(String text) {
		contentView.setText(text);
	}

	public void setContentSpanned(Spanned text) {
		contentView.setText(text);
	}

	public void setContentRes(int resid) {
		contentView.setText(resid);
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

	/**
	 * One flag controls both back-key cancelling and cancelling by an outside tap.
	 */
	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		dialog.setCanceledOnTouchOutside(flag);
	}

	public void showDialog() {
		// Shows the dialog only when it is not already visible, so repeated calls are ignored.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setTaskMode(int taskMode) {
		this.taskMode = taskMode;
	}

}
