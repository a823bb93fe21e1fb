/*
 * Hosts a chat fragment in service mode for the chatter whose uid comes in the launching intent,
 * and relays emoji input to it. When listeners are set up, it resets the stored kefu_unread count
 * to 0. It then places a ChatFragment built with that uid, a kefu flag of 1 and a header string.
 * Emoji grid and backspace events go straight to that fragment, and on destroy the local message
 * table for this chatter is dropped.
 */
package com.zalvorio.vp.module.club.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.emoji.EmojiconGrid;
import com.zalvorio.vp.customview.emoji.Emojicon;
import com.zalvorio.vp.customview.emoji.EmojiconsHelper;
import com.zalvorio.vp.module.club.module.chat.fragment.ChatFragment;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.utils.SharedPrefs;

public class KeFuActivity extends BaseFragmentActivity implements View.OnClickListener, EmojiconGrid.OnEmojiconClickListener, EmojiconsHelper.OnBackspaceClickListener {
    @BindView(R.id.view_title)
    MsgTitleView viewTitle;
    /**
     * Created in onInitListeners, and the emoji callbacks below assume it already exists.
     */
    private ChatFragment chatFragment;
    String chatterUid;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_kefu;
    }

    @Override
    protected void onInitListeners() {
        // The same uid names the table chat_<uid> that onDestroy drops, so both places must use
        // this value.
        chatterUid = getIntent().getStringExtra("chater_uid");
        SharedPrefs.getDefault().putInt2("kefu_unread", 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("chart_id", chatterUid);
        bundle.putInt("kefu", 1);
        bundle.putString("header", getIntent().getStringExtra("header"));
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_layout, chatFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        viewTitle.setTitle(getString(R.string.official_service));
        viewTitle.setLeftImage(R.mipmap.arrow_left_white);
        viewTitle.setLeftFinish(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        chatFragment.onEmojiSelected(emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        chatFragment.onEmojiBackspace(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageDao.getInstance().dropTable("chat_" + chatterUid);
    }
}
