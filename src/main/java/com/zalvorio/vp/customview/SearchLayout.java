/*
 * A composite search bar: it inflates view_search, wires focus, text, click and IME listeners on
 * the edit text, and exposes setters for callbacks and visibility. The field switches between two
 * looks. The active look, entered on focus or click, shows the search icon at the left, puts a
 * hint in the edit text and hides the overlay hint. The idle look, entered through the cancel
 * text, removes the icon, empties hint and text, shows the overlay hint, hides the keyboard and
 * turns focus off. The clean icon follows whether the text is non-empty, and searches are reported
 * only through the IME search action.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.utils.AppUtils;
import com.ruffian.library.RTextView;

public class SearchLayout extends LinearLayout {

	private TextView titleText;
	private EditText searchEdit;
	private TextView searchHintText;
	private TextView cancelText;
	private ImageView cleanIcon;
	private ImageView backIcon;
	private FrameLayout rightMsgLayout;

	private OnClickListener cancelListener;
	private RTextView titleView;

	private Drawable searchIcon;

	private Context context;
	private ImageView outCommunityIcon;
	private OnSearchListener searchListener;
	private OnFocusListener focusListener;

	public SearchLayout(Context context) {
		super(context);
		initViews();
	}

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		context = getContext();
		// With a null parent, the root's layout_ attributes are not applied; the addView call at
		// the end gives it this LinearLayout's default params.
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_search, null);
		cancelText = (TextView) rootView.findViewById(R.id.txt_cancel);
		titleText = (TextView) rootView.findViewById(R.id.txt_title_center);
		searchEdit = (EditText) rootView.findViewById(R.id.et_search);
		searchHintText = (TextView) rootView.findViewById(R.id.txt_seach_hint);

		backIcon = (ImageView) rootView.findViewById(R.id.iv_search_back);
		rightMsgLayout = (FrameLayout) rootView.findViewById(R.id.fl_search_right);
		titleView = (RTextView) rootView.findViewById(R.id.view_title);
		outCommunityIcon = (ImageView) rootView.findViewById(R.id.iv_out_community);
		cleanIcon = (ImageView) rootView.findViewById(R.id.iv_search_clean);

		// 搜索图标
		searchIcon = getResources().getDrawable(R.mipmap.search_friend_icon);
		// Bounds are needed because setCompoundDrawables draws a drawable only within bounds set
		// on it beforehand; without them the icon would not appear.
		searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());

		setListeners();
		setEditorActionListener();

		this.addView(rootView);
	}

	public void setTitle(int id) {
		titleText.setText(getResources().getString(id));
	}

	public void hideCancel() {
		cancelText.setVisibility(View.GONE);
	}

	private void setListeners() {

		// searchEdit获得焦点
		searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only focus gain is handled; losing focus changes nothing here.
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					searchEdit.setCompoundDrawables(searchIcon, null, null, null);
					searchHintText.setVisibility(View.GONE);
					searchEdit.setHint(R.string.search);
					cleanIcon.setVisibility(View.GONE);
					imm.showSoftInput(searchEdit, 0);
					if (null != focusListener) {
						focusListener.onFocus();
					}
				}
			}
		});

		// 输入框文本变化监听
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// setText("") from the cancel and clean actions also comes through here and hides
				// the icon.
				if (s.toString().length() > 0) {
					cleanIcon.setVisibility(View.VISIBLE);
				} else {
					cleanIcon.setVisibility(View.GONE);
				}
			}
		});

		// 点击搜索框(不管获取没获取焦点都需要重新获得焦点)
		searchEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Focus is re-enabled first because cancel turns it off, and requestFocus would
				// fail on a view that is not focusable.
				searchEdit.setFocusable(true);
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
				searchEdit.findFocus();

				// Unlike the focus listener, a click also hides the cancel text, and it hides the
				// clean icon even when the field already holds text.
				cancelText.setVisibility(View.GONE);
				cleanIcon.setVisibility(View.GONE);
				searchEdit.setCompoundDrawables(searchIcon, null, null, null);
				searchHintText.setVisibility(View.GONE);
				searchEdit.setHint(R.string.search);
				if (null != focusListener) {
					focusListener.onFocus();
				}
			}
		});

		// 拦截点击，不做处理
		rightMsgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// 取消按键:失去焦点
		cancelText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelText.setVisibility(View.GONE);
				searchHintText.setVisibility(View.VISIBLE);
				cleanIcon.setVisibility(View.GONE);
				searchEdit.setCompoundDrawables(null, null, null, null);
				// Setting the text to empty fires afterTextChanged, so the clean icon's visibility
				// stays consistent.
				searchEdit.setHint("");
				searchEdit.setText("");
				AppUtils.setSoftInputVisible(false, context);
				// Turning focus off also clears it, so the next tap goes through the click
				// listener, which turns focus back on.
				searchEdit.setFocusable(false);
				// 回调取消事件
				if (null != cancelListener) {
					cancelListener.onClick(v);
				}

			}
		});

		// 点击清楚输入
		cleanIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setText("");
				cleanIcon.setVisibility(View.GONE);
			}
		});
	}

	public void setSearchHint(String hint) {
		searchHintText.setText(hint);
	}

	public void setOnCancelListener(OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setOnBackListener(final OnClickListener listener) {
		backIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener passed in must not be null, since it is called directly on every
				// back-icon click.
				listener.onClick(v);
			}
		});
	}

	public void addTextWatcher(TextWatcher watcher) {
		// Added watchers run after the internal one that toggles the clean icon, because it was
		// registered first.
		searchEdit.addTextChangedListener(watcher);
	}

	/**
	 * initViews already calls this method; calling it again only replaces the same listener.
	 */
	public void setEditorActionListener() {

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 点击搜索，开始处理逻辑
					String search = searchEdit.getText().toString().trim();
					// The text is trimmed first, so blank input is never reported; "  abc " is
					// reported as "abc".
					if (!TextUtils.isEmpty(search) && null != searchListener) {
						searchListener.onSearch(search);
					}
				}
				// Returning false leaves the action unconsumed, so the default handling of the
				// action still runs.
				return false;
			}
		});
	}

	public void setOnSearchListener(OnSearchListener listener) {
		searchListener = listener;
	}

	public void setOnFocusListener(OnFocusListener listener) {
		focusListener = listener;
	}

	public String getEditContent() {
		// The result is not trimmed, unlike the text passed to onSearch.
		return searchEdit.getText().toString();
	}

	public void hideBackIcon() {
		backIcon.setVisibility(GONE);
	}

	public void hideRightMsgIcon() {
		rightMsgLayout.setVisibility(GONE);
	}

	public void setRightMsgIconVisibility(int visibility) {
		rightMsgLayout.setVisibility(visibility);
	}

	public static interface OnSearchListener {
		public void onSearch(String s);
	}

	public static interface OnFocusListener {
		public void onFocus();
	}
}
