/*
 * Lists the hands of one poker record, given by its poker id, and opens the details screen for a
 * tapped hand. The list is fetched again on every resume, so it is current again when the user
 * comes back from the details screen. Each result replaces the contents of the list the adapter
 * shares, and the header shows their count. Pull-to-refresh is disabled, so resume is the only
 * reload path.
 */
package com.zalvorio.vp.module.career.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.adapter.PokerHandListAdapter;
import com.zalvorio.vp.module.career.entity.PokerHand;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 扑克牌列表 显示几张牌
 */
public class PokerHandListActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tv_tables)
    TextView tv_tables;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Owned by this activity and shared with the adapter. It is refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<PokerHand> pokerHands = new ArrayList<>();
    /**
     * Read from the intent in initViews and passed both to the fetch and to each opened hand.
     */
    private String pokerId;
    private int gameType;
    private PokerHandListAdapter pokerHandAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_activity;
    }

    @Override
    protected void initData() {
        viewTitle.setLeftFinish(this);
        viewTitle.setTitle(R.string.current_hands_poker_title);

        ListView listView1 = listView.getRefreshableView();
        listView1.addFooterView(new View(this));// 在底部添加空View
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        pokerHandAdapter = new PokerHandListAdapter(this, pokerHands);

        listView.setAdapter(pokerHandAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads each time the screen comes back to the front, including after the details screen
        // closes.
        loadPokerHands(pokerId);
    }

    @Override
    protected void initViews() {
        pokerId = getIntent().getStringExtra("poker_id");
        gameType = getIntent().getIntExtra("game_type", 0);
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openHandDetail(position);
            }
        });
    }

    private void loadPokerHands(String pokerId) {
        LoadingDialog.showLoading(this);
        ModelFactory.getCareerRepo().fetchPokerHands(pokerId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LoadingDialog.dismissLoading();
                ArrayList<PokerHand> hands = (ArrayList<PokerHand>)objects[0];
                // Shows the count between two string resources; for example, three hands give the
                // first string, then " 3 ", then the second.
                tv_tables.setText(getString(R.string.gong)+" "+hands.size()+" " + getString(R.string.head) );
                // Clearing before adding avoids duplicate rows when a resume reloads the same
                // hands.
                pokerHands.clear();
                pokerHands.addAll(hands);
                pokerHandAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(PokerHandListActivity.this, msg);
            }
        });
    }

    /**
     * 打开手牌明细
     */
    private void openHandDetail(int position){
        // The click position is treated as one ahead of the list index, so position 1 reads the
        // first hand at index 0.
        PokerHand pokerHand = pokerHands.get(position - 1);

        if(pokerHand != null){
            // The unshifted position becomes the hand's number in the review URL, so the first
            // hand is number 1. The poker id is copied onto the hand because the details screen
            // uses it in the URL and when cancelling.
            pokerHand.setPosition(position);
            pokerHand.setPokerId(pokerId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("poker_hand",pokerHand);
            bundle.putInt("game_type", gameType);
            // False means that cancelling a collection on the details screen shows a toast instead
            // of closing the screen.
            bundle.putBoolean("is_from_collect_list", false);
            IntentUtils.startActivity(PokerHandListActivity.this, PokerHandDetailsActivity.class, bundle);
        }
    }
}
