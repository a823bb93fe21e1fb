/*
 * Hosts a chat screen whose pages depend on the intent's chat type. Type 1 shows only a chat page
 * with the tab strip hidden. Type 2 adds a game-list page, plus a record page when the user role
 * is not null, "0" or "-1", and picks tab titles from one of two string arrays. initViews reads
 * fields that onInitListeners fills from the intent, so those extras must be read before the views
 * are built. Emoji picks and backspaces go to the chat fragment, and title-bar clicks either
 * navigate back or open the club details.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.PagerSlidingTabStrip;
import com.zalvorio.vp.customview.emoji.EmojiconGrid;
import com.zalvorio.vp.customview.emoji.Emojicon;
import com.zalvorio.vp.customview.emoji.EmojiconsHelper;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.fragment.ClubRecordFragment;
import com.zalvorio.vp.module.club.fragment.GroupGameListFragment;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.club.module.chat.fragment.ChatFragment;
import com.zalvorio.vp.module.mine.adapter.FragmentTabAdapter;
import com.zalvorio.vp.utils.AppUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;

import java.util.ArrayList;

public class BaseChatActivity extends BaseFragmentActivity implements View.OnClickListener, EmojiconGrid.OnEmojiconClickListener, EmojiconsHelper.OnBackspaceClickListener {

    private MsgTitleView titleView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * chaterUid is the chat target id; in type 2 it is also passed on as "fuid" and "gid" to the
     * fragments and to the club details screen.
     */
    private String chaterUid, header, title,userRole;
    /**
     * chatType picks the page set; intentFlag 1 makes the back arrow open MainActivity instead of
     * finishing; flag 1 opens type 2 on its second page.
     */
    private int chatType,intentFlag,flag;
    private boolean initialLoad = true;
    private ChatFragment chatFragment;
    private GroupDao helper;
    private TApplication app;
    private GroupGameListFragment gameListFragment;
    private ClubRecordFragment recordFragment;
    private ArrayList<Fragment> fragments;
    private String[] tabTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_chat;
    }

    @Override
    protected void onBeforeInit() {
        app = (TApplication) getApplication();
        // Views are bound here because initViews and initData use titleView, tabStrip and
        // viewPager without looking them up again.
        titleView = (MsgTitleView) findViewById(R.id.view_title);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.group_chat_tabs);
        viewPager = (ViewPager) findViewById(R.id.group_chat_pager);
        titleView.setLeftImage(R.mipmap.arrow_left_white);
    }

    @Override
    protected void initViews() {
        titleView.setTitle(title);
        titleView.clearRightSection();
        helper = new GroupDao();
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The chat fragment is always added first, so it is page 0 in every chat type.
        bundle.putInt("kefu", 0);
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        fragments.add(chatFragment);
        LogUtils.log("BaseChatActivity", "type = " + chatType);
        if (chatType == 1) {
            titleView.setRightImage(R.mipmap.chat_menber_icon);
            tabStrip.setVisibility(View.GONE);
            // A single empty title is enough because the tab strip is hidden and there is only one
            // page.
            viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, this, new String[]{""}));
        } else if (chatType == 2) {
            titleView.setRightImage(R.mipmap.icon_home);
            tabStrip.setVisibility(View.VISIBLE);
            loadGroup(chaterUid);
            gameListFragment = new GroupGameListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("fuid", chaterUid);
            bundle1.putInt("poker_type", chatType);
            bundle1.putString("title",title);
            bundle1.putString("head",header);
            bundle1.putString("user_role",userRole);
            gameListFragment.setArguments(bundle1);
            fragments.add(gameListFragment);

            // A null, "0" or "-1" role gives two pages titled from chat_group_tab2; any other role
            // adds the record page as a third page and uses chat_group_tab.
            if (userRole != null && !userRole.equals("0") && !userRole.equals("-1")){
                recordFragment = new ClubRecordFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("gid",chaterUid);
                recordFragment.setArguments(mBundle);
                fragments.add(recordFragment);
                tabTitles = getResources().getStringArray(R.array.chat_group_tab);
            }else {
                tabTitles = getResources().getStringArray(R.array.chat_group_tab2);
            }

            final FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
            // The game list is page 1, so its counts go to tab 1. For example, size 3 and tables 2
            // give the title "table(3)" with badge 2, while size 0 gives "(0)" and clears the
            // badge. The strip is then redrawn.
            gameListFragment.setGameCountListener(new GroupGameListFragment.GameCountListener() {
                @Override
                public void onGameCountChanged(int size, int tables) {
                    if (size > 0) {
                        adapter.setTitle(1, getString(R.string.table) + "(" + size + ")");
                        tabStrip.setTabBadge(1, tables);
                    } else {
                        adapter.setTitle(1, getString(R.string.table) + "(0)");
                        tabStrip.setTabBadge(1, 0);
                    }
                    tabStrip.notifyDataSetChanged();
                }
            });
            viewPager.setAdapter(adapter);
            // The current item is set before setViewPager so the strip starts on the games tab.
            if (flag == 1){
                viewPager.setCurrentItem(1);
            }
            tabStrip.setViewPager(viewPager);
        }

        // This runs for every chat type, and chaterUid is null if the intent had no "chater_uid"
        // extra.
        app.setPendingTitle(chaterUid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TexasAPI.reEnterGame(BaseChatActivity.this);
    }

    public int afterCreate() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void initData() {
        titleView.setRightIvClickListener(this);
        titleView.setLeftImageClickListener(this);
        // Only type 2 has a second page, and it is also the only type that creates
        // gameListFragment. Selecting it clears the badge and reloads the list, and any page
        // change hides the keyboard.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    tabStrip.setTabBadge(1, 0);
                    gameListFragment.uploadGameList();
                    tabStrip.notifyDataSetChanged();
                }
                AppUtils.setKeyboardVisible(false, BaseChatActivity.this);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }



    @Override
    protected void onInitListeners() {
        Intent intent = getIntent();
        chaterUid = intent.getStringExtra("chater_uid");
        header = intent.getStringExtra("header");
        title = intent.getStringExtra("title");
        // A missing chat_type falls back to 1, the single-page chat; both flags default to 0, and
        // missing string extras stay null.
        chatType = intent.getIntExtra("chat_type", 1);
        intentFlag = intent.getIntExtra("intent_flag",0);
        flag = intent.getIntExtra("flag",0);
        userRole = intent.getStringExtra("user_role");
        LogUtils.log("BaseChatActivity", "type2 = " + chatType);
    }

    private void loadGroup(String chaterUid) {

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                // With intentFlag 1 the back arrow starts MainActivity with an extra instead of
                // finishing this screen.
                if (intentFlag == 1){
                    Intent intent = new Intent();
                    intent.putExtra("inent_acitivity","chatActivity");
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                }else {
                    IntentUtils.finishActivity(this);
                }

                break;
            case R.id.iv_out_community:
                Bundle bundle = new Bundle();
                // Only type 2 opens the club details, passing the group id and from=1; types 1 and
                // 3 do nothing on this click.
                if (chatType == 1) {
                } else if (chatType == 2) {
                    bundle.putString("gid", chaterUid);
                    bundle.putInt("from", 1);
                    IntentUtils.startActivity(this, ClubDetailsActivity.class, bundle);
                } else if (chatType == 3) {
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        // Each action is compared with the constant on the left, so a null action matches no
        // branch.
        String action = intent.getAction();
        if ("com.zalvorio.vp.receive.update_club_msg".equals(action)) {
        } else if ("com.zalvorio.vp.table_msg".equals(action)) {
        } else if ("com.zalvorio.vp.wallet.msg".equals(action)) {
            //收到钱包通知
        }else if ("com.zalvorio.vp.system.msg".equals(action)){
            //系统公告通知
        }



    }

}
