/*
 * Hosts the five home tabs in one container. Each page is created and added with tag "tab" plus
 * its index the first time it is selected, and pages the system restored are picked up by that tag
 * in initViews. Start-up launches the background services, opens the tab chosen by the login
 * reply, then applies intent extras that can pick a tab or show the club-joined dialog. The unread
 * badge is read from shared preferences on every resume and every received broadcast. Two balance
 * broadcasts keep the cached user's coins current.
 */
package com.zalvorio.vp.module;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.module.account.ClubJoinDialog;
import com.zalvorio.vp.module.career.fragment.CareerFragment;
import com.zalvorio.vp.module.club.fragment.ActionFragment;
import com.zalvorio.vp.module.message.fragment.MessageFragment;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.module.mine.fragment.MineFragment;
import com.zalvorio.vp.module.play.fragment.LobbyFragment2;
import com.zalvorio.vp.service.SocketService;
import com.zalvorio.vp.utils.SharedPrefs;

/**
 * Home screen after login: five tab pages in one container, each created on first use and then
 * only shown or hidden, so the pages get onHiddenChanged on every switch. Declared singleTask, so
 * the chat, game and register screens that switch back to it land in onNewIntent.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Each index is a position in fragments and tabViews and the suffix of the page's tag.
     */
    private static final int TAB_LOBBY = 0;
    private static final int TAB_CLUB = 1;
    private static final int TAB_CAREER = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_MINE = 4;

    private Fragment[] fragments = new Fragment[5];
    private TextView[] tabViews;
    private TextView tvUnread;
    /**
     * Starts at -1 so the first showTab is never skipped as a repeat.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tv_main_lobby),
                (TextView) findViewById(R.id.tv_main_club),
                (TextView) findViewById(R.id.tv_main_career),
                (TextView) findViewById(R.id.tv_main_message),
                (TextView) findViewById(R.id.tv_main_mine)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        tvUnread = (TextView) findViewById(R.id.tv_main_unread);
        // Pages the system restored after a restart are reused instead of added twice.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag("tab" + i);
        }
    }

    @Override
    protected void initData() {
        // Chat, pushes and message counts all run in SocketService; logout and update stop it.
        startService(new Intent(this, SocketService.class));
        // Watches for screenshots while logged in and offers them for sharing.
        startService(new Intent(this, com.zalvorio.vp.service.FloatWindowService.class));
        // launchCount is the login reply's "topage".
        int first = TApplication.launchCount;
        // Out-of-range values fall back to the lobby, so a launchCount of 7 or -1 opens tab 0.
        showTab(first >= 0 && first < fragments.length ? first : TAB_LOBBY);
        // Runs after the initial tab, so a tab named by the intent replaces the login reply's
        // choice.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, and the extra removal in handleIntent, apply to
        // this newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is reread each time the screen returns, since other screens change the count
        // while this one is hidden.
        showUnreadCount();
    }

    /**
     * "inent_acitivity" names the screen that sent the user here: back from a chat opened with
     * intent_flag 1 goes to the message tab, an SNG apply notice to the lobby. StartMainActivity
     * passes the joined club as "gname"/"gicon".
     */
    private void handleIntent(Intent intent) {
        // Missing or unknown values leave the current tab unchanged.
        String from = intent.getStringExtra("inent_acitivity");
        if ("chatActivity".equals(from)) {
            showTab(TAB_MESSAGE);
        } else if ("sngGameApplyActivity".equals(from)) {
            showTab(TAB_LOBBY);
        }
        String gname = intent.getStringExtra("gname");
        if (!TextUtils.isEmpty(gname)) {
            ClubJoinDialog dialog = new ClubJoinDialog(this);
            dialog.showCongrats(gname, intent.getStringExtra("gicon"), null, null);
            dialog.show();
            // Shown once, not again when the activity is recreated.
            intent.removeExtra("gname");
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity; clicking the tab already shown is ignored inside showTab.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Reselecting the current tab commits no transaction.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A missing page is added under its tag, which is what initViews looks up after a restart.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.fl_main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Every other existing page is hidden in the same transaction, so exactly one page is
        // visible after the commit.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Permits the switch after state has been saved, for example from onNewIntent while
        // stopped; such a change is not kept if the activity is then rebuilt from saved state.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_CLUB:
                return new ActionFragment();
            case TAB_CAREER:
                return new CareerFragment();
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new LobbyFragment2();
        }
    }

    /**
     * SocketService adds every wallet, table, system, club and authority notice to pref
     * "unread_msg_num"; the message tab lowers it when a row is opened.
     */
    private void showUnreadCount() {
        int unread = SharedPrefs.getDefault().getInt("unread_msg_num", 0);
        // 150 unread shows "99+", 42 shows "42", and 0 hides the badge.
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void buildIntentFilter() {
        super.buildIntentFilter();
        // Balance changes: the career pages send the coins they loaded, the diamond shop sends a
        // bare notice after a purchase.
        intentFilter.addAction("com.zalvorio.vp.coins_update");
        intentFilter.addAction("com.zalvorio.vp.update_cashier_balance");
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        if ("com.zalvorio.vp.coins_update".equals(action)) {
            // Takes the coins string straight from the broadcast, with no server call.
            TApplication.getCurrentUser().setCoins(intent.getStringExtra("coins"));
        } else if ("com.zalvorio.vp.update_cashier_balance".equals(action)) {
            // That notice carries no amount, so the wallet is fetched again.
            refreshBalance();
        }
        // Runs for every action the filter admits, including the base class's, so any broadcast
        // refreshes the badge.
        showUnreadCount();
    }

    /**
     * Reloads the user's wallet ("platinfo") and keeps the cached user's coins current.
     */
    private void refreshBalance() {
        ModelFactory.getAccountModel().getUserInfo(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                // The wallet arrives as the second callback argument; on error nothing happens and
                // the cached coins keep their old value.
                UserBean wallet = (UserBean) data[1];
                TApplication.getCurrentUser().setCoins(wallet.getCoins());
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettingsActivity, opened from the mine tab, answers 1004 after a language switch.
        if (resultCode == 1004) {
            // recreate rebuilds the activity with the new language, and the tab pages come back
            // through the tag lookup in initViews.
            recreate();
        }
    }
}
