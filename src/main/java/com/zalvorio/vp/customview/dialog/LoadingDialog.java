/*
 * Keeps one process-wide loading spinner in static fields, driven by the static showLoading and
 * dismissLoading. showLoading builds or reuses a dialog tied to the given activity, starts its
 * frame animation and shows it. dismissLoading stops the animation, dismisses the dialog when it
 * is still showing, and resets the static state. Every touch on the dialog is consumed.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalvorio.vp.R;

public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;

	private static ImageView loadingImage;

	private static AnimationDrawable animation;

	private static boolean touchEnabled = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Restarts the animation on every focus change, whether focus is gained or lost, as long
		// as an instance exists.
		if (instance != null) {
			startAnimation();
		}
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	static private Activity activity = null;

	/**
	 * 得到自定义的progressDialog
	 * 
	 * @param context
	 * @return
	 */
	private static LoadingDialog createDialog(Activity context) {
		// An existing instance is reused only for the same activity; a different activity gets
		// a new dialog on its own window.
		if (instance != null && activity != context) {
			dismissLoading();
		}
		if (instance == null) {
			activity = context;
			try {
				instance = new LoadingDialog(context,
						R.style.CustomProgressDialog);
				instance.setContentView(R.layout.customprogressdialog);
				instance.setCancelable(false);
				WindowManager.LayoutParams wlp = instance.getWindow()
						.getAttributes();
				wlp.gravity = Gravity.CENTER;
				loadingImage = (ImageView) instance
						.findViewById(R.id.loadingImageView);
				loadingImage.setImageResource(R.drawable.refresh_animation);

				animation = (AnimationDrawable) loadingImage.getBackground();

			} catch (Exception e) {

			}
		}
		return instance;
	}

	public static void dismissLoading() {
		// The dialog is only dismissed while it is showing and its activity is not finishing. The
		// static fields below are reset in every case, so the next showLoading builds a fresh
		// dialog.
		if (instance != null
				&& instance.isShowing()
				&& (activity != null && !activity.isFinishing())
				) {
			stopAnimation();
			instance.dismiss();
		}
		instance = null;
		touchEnabled = true;
		activity = null;
	}
	
	/**
	 * 显示Dialog
	 * 
	 * @param activity
	 */
	public static void showLoading(Activity activity) {
		// For the same activity, createDialog returns the existing dialog, so repeated calls reuse
		// one spinner.
		instance = createDialog(activity);
		if (instance != null) {
			startAnimation();
			instance.show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch event delivered to the dialog.
		return true;
	}

	/**
	 * 开始旋转动画
	 */
	private static void startAnimation() {
		// When there is no animation or it is already running, the image resource is reloaded and
		// a new AnimationDrawable is started. This needs loadingImage to have been set by
		// createDialog.
		if (animation != null && !animation.isRunning()) {
			animation.start();
		} else {
			loadingImage.setImageResource(R.drawable.refresh_animation);
			animation = (AnimationDrawable) loadingImage.getDrawable();
			animation.start();
		}
	}

	/**
	 * 停止旋转动画
	 */
	private static void stopAnimation() {
		// Setting animation to null makes the next startAnimation take the reload branch.
		loadingImage.clearAnimation();
		animation = null;
		loadingImage.setImageResource(R.drawable.refresh_01);
	}

}
