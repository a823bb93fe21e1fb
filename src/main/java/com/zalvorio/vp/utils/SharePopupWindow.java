/*
 * Shows a full-screen, dimmed popup whose grid offers either one share target or collect and edit
 * actions, chosen once by the constructor flags. initView fills the parallel icons and titles
 * lists and wires the grid. A tap either calls shareTo with the tapped title or reports an option
 * number to shareListener. shareTo builds ShareSDK parameters from values stored earlier through
 * the setters, so those setters must run before the tap. Platform callbacks reach the user through
 * handler, which turns message codes into toasts.
 */
package com.zalvorio.vp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharePopupWindow extends PopupWindow {
	private Activity activity;
	public ShareOptionListener shareListener;
	/**
	 * Kept parallel with icons: index i of each list describes grid cell i, because the adapter
	 * looks up icons by row position.
	 */
	private List<String> titles;
	private List<Integer> icons;
	/**
	 * When true, shareTo closes the popup right after starting the share, without waiting for the
	 * platform callback.
	 */
	private boolean dismissAfterShare;
	private int shareType;
	private String shareTitle;
	private String shareUrl;
	private String shareText;
	private String imagePath;
	private boolean collectable;
	private boolean editable;
	private boolean deletable;
	/**
	 * Read only for share type 2; when set, an empty path from it leaves the image path unset.
	 */
	public ImagePathProvider imagePathProvider;

	/**
	 * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
	 * that creates the popup. In the shown code, -10 is sent by onCancel and -1 by onError with
	 * the error text in obj; the failure toast joins the app_share_fail text, a colon and that
	 * text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -10:
					ToastUtils.showToastResource(activity, R.string
							.app_share_cancel);
					break;
				case 1:
					ToastUtils.showToastResource(activity, R.string
							.weixin_share_app_success);
					break;
				case 2:// 空间
					ToastUtils.showToastResource(activity, R.string
							.space_share_app_success);
					break;
				case 3:// QQ
					ToastUtils
							.showToastResource(activity, R.string
									.qq_share_app_success);
					break;
				case 4:// sina
					ToastUtils.showToastResource(activity, R.string
							.sina_share_app_success);
					break;
				case 5:// alipay
					ToastUtils.showToastResource(activity, R.string
							.alipay_share_app_success);
					break;
				case -1:
					ToastUtils.showToast(activity, activity.getString(R.string
							.app_share_fail) + ":" + msg.obj);
					break;
			}
		}
	};

	/**
	 * The three flags must be assigned before initView, because it reads them to pick the grid
	 * items.
	 */
	public SharePopupWindow(Activity activity, boolean collectable, boolean editable, boolean deletable) {
		this.activity = activity;
		this.dismissAfterShare = true;
		titles = new ArrayList<>();
		icons = new ArrayList<>();
		this.collectable = collectable;
		this.editable = editable;
		this.deletable = deletable;
		initView();
	}


	public SharePopupWindow(Activity activity) {
		this(activity, false, false, false);
	}

	/**
	 * Leaves the popup without a content view or lists. When destroyed is true nothing is assigned
	 * and activity stays null; otherwise dismissAfterShare gets false, since destroyed is false by
	 * then.
	 */
	public SharePopupWindow(boolean destroyed, Activity activity) {
		if (destroyed) return;
		this.activity = activity;
		this.dismissAfterShare = destroyed;
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout root's own params are not applied; the window
		// size set below governs.
		View view = inflater.inflate(R.layout.share_pop_layout, null);
		final GridView gridView = (GridView) view.findViewById(R.id.gv_share);
		TextView cancel = (TextView) view.findViewById(R.id.btn_share_cancel);
		// Two columns by default; the collect-only branch drops to one because it adds a single
		// item.
		gridView.setNumColumns(2);
		// Each branch appends to icons and titles in the same order, so both lists keep equal
		// length for the adapter.
		if (collectable) {
			if (editable) {
				icons.add(R.mipmap.collect_cancel);
				titles.add(activity.getString(R.string.share_cancel_collect));
				icons.add(R.mipmap.collect_editl);
				titles.add("编辑");
			} else {
				gridView.setNumColumns(1);
				icons.add(R.mipmap.collect_popl);
				titles.add(activity.getString(R.string.collect_poke_record));
			}
		} else {
			// A share-only popup offers the share platform; its title is the ShareSDK platform name.
			icons.add(R.mipmap.icon_mes_fc);
			titles.add("Facebook");
		}
		gridView.setAdapter(new ShareAdapter(activity, titles));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Matching the parent in both directions makes the popup, and so the dimmed background,
		// span the whole window.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		setAnimationStyle(R.style.pop_animation);
		// ARGB black with alpha 0xb0, which is 176 of 255, giving a translucent scrim.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// A touch that no child consumes reaches the root view and closes the popup; returning
		// true consumes it.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Position 0 sends option 1 (editable) or 0 (not editable); position 1 sends 2
				// only when collectable and deletable. The popup closes on either tap, listener or
				// not. A share-only popup shares to the tapped platform.
				if (!collectable) {
					shareTo(titles.get(position));
					return;
				}
				switch (position) {
					case 0:
						if (collectable) {
							if (editable) {
								if (shareListener != null)
									shareListener.onShareOption(1);
							} else {
								if (shareListener != null)
									shareListener.onShareOption(0);
							}
						}
						dismiss();
						break;
					case 1:
						if (collectable) {
							if (deletable) {
								if (shareListener != null) {
									shareListener.onShareOption(2);
								}
							}
						}
						dismiss();
						break;
				}

			}
		});
	}

	public void setShareListener(ShareOptionListener shareListener) {
		this.shareListener = shareListener;
	}


	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Builds ShareParams from the fields set by the setters and sends them to the ShareSDK
	 * platform looked up by name, which comes from titles for grid taps. Only share types 4 and 2
	 * add content; any other type sends the type alone. The result arrives later through
	 * ShareActionListener, so with dismissAfterShare the popup is already gone when the toast
	 * shows.
	 */
	public void shareTo(String name) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(shareType);
		if (shareType == 4) {
			// Type 4 attaches the login_logo bitmap as image data on every call; the title falls
			// back to share_app_title when shareTitle is null or empty.
			sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), com.zalvorio.vp.R.mipmap.login_logo));
			if (TextUtils.isEmpty(shareTitle))
				sp.setTitle(activity.getString(R.string.share_app_title));
			else
				sp.setTitle(shareTitle);
			if (!TextUtils.isEmpty(imagePath))
				sp.setImagePath(imagePath);
			if (!TextUtils.isEmpty(shareText))
				sp.setText(shareText);
		} else if (shareType == 2) {
			// With a provider, the path is attached only when the provider returns a non-empty
			// path; without one, imagePath is attached even if it is null.
			if (imagePathProvider != null) {
				if (!TextUtils.isEmpty(imagePathProvider.getImagePath()))
					sp.setImagePath(imagePath);
			} else {
				sp.setImagePath(imagePath);
			}
			if (!(TextUtils.isEmpty(shareTitle)))
				sp.setTitle(shareTitle);
			if (!TextUtils.isEmpty(shareText))
				sp.setText(shareText);
		}
		LogUtils.debug("qf", "===>" + sp.getText());
		Platform p = ShareSDK.getPlatform(name);
		p.setPlatformActionListener(new ShareActionListener());
		// share returns after starting the request; completion, error and cancel come back through
		// the listener set just above.
		p.share(sp);
		if (dismissAfterShare) {
			this.dismiss();
		}
	}

	/**
	 * Sets only each cell's icon; the title string passed to convert is not drawn, and the icon is
	 * picked by the holder's position in the parallel icons list.
	 */
	private class ShareAdapter extends BaseListAdapter<String> {

		public ShareAdapter(Activity activity, List<String> list) {
			super(activity, list, R.layout.item_share);
		}

		@Override
		public void convert(ViewHolder holder, String string) {
			holder.setImageResource2(R.id.iv_share_icon, icons.get(holder
					.getPosition()));
		}

	}

	private class ShareActionListener implements PlatformActionListener {

		/**
		 * Success shows nothing; the handler's success codes get no message from here.
		 */
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

		}

		// 失败后返回的错误信息
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			throwable.printStackTrace();
			// obj carries only the throwable's message, which may be null and then appears as
			// "null" in the toast text.
			Message message = Message.obtain();
			message.what = -1;
			message.obj = throwable.getMessage();
			handler.sendMessage(message);
		}

		// 用户取消
		@Override
		public void onCancel(Platform platform, int action) {
			handler.sendEmptyMessage(-10);
		}
	}

	/**
	 * Shows the popup anchored to the bottom of the window holding v, or closes it if it is
	 * already showing, so one button can open and close it.
	 */
	public void toggle(View v) {
		if (!this.isShowing()) {
			this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	/**
	 * The option numbers come from the grid click handler in initView.
	 */
	public interface ShareOptionListener {
		void onShareOption(int option);

	}

	public interface ImagePathProvider {
		String getImagePath();
	}

}
