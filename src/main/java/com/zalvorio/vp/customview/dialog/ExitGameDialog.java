/*
 * An Activity styled as a notice that tells the user they were removed, shown in a WebView, with
 * one confirm button. It registers itself with ActivityStack so that finishAll also closes it. The
 * button clears the stored user info. Unless a login screen is already on the stack, it then opens
 * login, finishes every tracked activity and finishes the game activity held by TexasAPI.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.module.account.module.login.LoginActivity;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;

public class ExitGameDialog extends Activity implements View.OnClickListener {

	private WebView contentWebView;
	private TextView rightButton, titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载布局文件
		setContentView(R.layout.dialog_system_notice);

		contentWebView = (WebView) findViewById(R.id.txt_dialog_content);
		contentWebView.setBackgroundColor(2);
		rightButton = (TextView) findViewById(R.id.txt_dialog_right);
		titleView = (TextView) findViewById(R.id.txt_dialog_title);
		rightButton.setOnClickListener(this);
		ActivityStack.getInstance().addActivity(this);
		initContent();
		
	}

	private void initContent() {
		// Wraps the localized message in an HTML body as a white, centred h4 heading before
		// loading it as UTF-8 HTML.
		String content = "<body><h4 style=\"color:white\" align=\"center\">" + getString(R.string.dialog_bekicked_content) + "</h4></body>";
		contentWebView.loadData(content, "text/html;charset=UTF-8", null);
		titleView.setText(R.string.discuss_group_dialog_tip);
		rightButton.setText(R.string.dialog_tag_commit);
	}

	@Override
	public void onClick(View view) {
		// Runs before the check, so the stored user info is cleared on every tap.
		SharedPrefs.getDefault().putString2("userinfo", "");
		// When a login activity already exists, the tap only clears the stored info and this
		// screen stays open.
		if (!ActivityStack.getInstance().hasLoginActivity()) {
			IntentUtils.startActivity(this, LoginActivity.class);
			ActivityStack.getInstance().finishAll();
			TexasAPI.getS_activity().finish();
		}
	}
}
