/*
 * Shows a game list: it sets the title bar, then copies four extras from the launching intent into
 * the arguments of a GroupGameListFragment and adds that fragment to this layout's content
 * container.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.module.club.fragment.GroupGameListFragment;

/**
 * 游戏列表
 */
public class GameListActivity extends BaseFragmentActivity {

    private String fuid;
    private int pokerType;
    private String title;
    private String head;

    private TitleView titleView;

    private GroupGameListFragment gameListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_list;
    }

    @Override
    protected void onBeforeInit() {
        titleView = (TitleView) findViewById(R.id.view_title_game_list);
        // The left title button closes this activity, and the title text comes from a string
        // resource.
        titleView.setLeftFinish(this);
        titleView.setTitle(R.string.gamelist_title);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onInitListeners() {
        Intent intent = getIntent();
        fuid = intent.getStringExtra("fuid");
        // poker_type is 1 when the launching intent did not set it; the three string extras may be
        // null.
        pokerType = intent.getIntExtra("poker_type", 1);
        title = intent.getStringExtra("title");
        head = intent.getStringExtra("head");
        gameListFragment = new GroupGameListFragment();
        Bundle bundle = new Bundle();
        // The argument keys are the same as the intent's keys, so the fragment gets the values
        // under the names the caller used.
        bundle.putString("fuid", fuid);
        bundle.putInt("poker_type", pokerType);
        bundle.putString("title", title);
        bundle.putString("head", head);
        gameListFragment.setArguments(bundle);
        // The fragment is added, not replaced, into the fl_career_content container in one
        // committed transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_career_content, gameListFragment);
        transaction.commit();
    }
}
