/*
 * Shows the details of one finished game: a header with the game's summary and four highlighted
 * players, above a pull-to-refresh list of player rows. The host activity supplies the game id.
 * requestDetails fetches the settlement for that id, and bindDetails fills the header and swaps
 * the rows into userList, the list given to the adapter. When the result is empty or the request
 * fails, the no-data block inside the header shows a message and icon. Tapping a row whose uid is
 * 1003 opens the insurance detail screen for the same game.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.entity.RecordDetailsInfo;
import com.zalvorio.vp.module.career.entity.RecordUserInfo;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.career.module.record.activity.InsuranceDetailActivity;
import com.zalvorio.vp.module.career.module.record.adapter.StdRecordDetailsAdapter;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CareerRecordDetailsStdFragment extends BaseFragment {

    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;//列表
    @BindView(R.id.layout_game_player_footer)
    LinearLayout layoutGamePlayerFooter;

    /**
     * These header widgets are not bound by annotation, because they live in headerView, which is
     * inflated separately; onBeforeInit looks each one up by id.
     */
    TextView gameDate;
    TextView gameName;
    TextView gameBinds;
    TextView gameTotalHands;
    TextView gameBigPot;
    TextView gameTotalBuy;
    TextView extractProfit;
    TextView mvpName;
    CircleImageView mvpAvatar;
    TextView fishName;
    CircleImageView fishAvatar;
    TextView tuHaoName;
    CircleImageView tuHaoAvatar;
    TextView laoMoName;
    CircleImageView laoMoAvatar;
    private StdRecordDetailsAdapter adapter;
    /**
     * Set in getContentView; every request reads the game id from it through getPokerId().
     */
    private CareerRecordDetailsActivity activity;

    /**
     * The empty and error block is also looked up in headerView, so its message appears inside the
     * list header; the null checks below guard against a layout without it.
     */
    RelativeLayout noDataLayout;
    TextView noDataText;//提示信息内容
    ImageView noDataIcon;//提示图标
    private View headerView;
    /**
     * The list handed to the adapter in initViews; bindDetails clears and refills this same
     * instance instead of assigning a new one, then notifies the adapter.
     */
    private List<RecordUserInfo> userList = new ArrayList<>();

    @Override
    protected View getContentView() {
        // The cast throws ClassCastException unless the host is a CareerRecordDetailsActivity.
        activity = (CareerRecordDetailsActivity) getActivity();
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_record_details_record, null);
        return rootView;
    }

    @Override
    protected void onBeforeInit() {
        // The header is added to the inner ListView so it scrolls together with the player rows;
        // the lookups below search headerView, not rootView, because these views exist only there.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_career_record_details_std, null);
        ((ListView) lvContent.getRefreshableView()).addHeaderView(headerView);
        fishAvatar = ButterKnife.findById(headerView, R.id.iv_dayu);
        fishName = ButterKnife.findById(headerView, R.id.tv_dayu);
        mvpAvatar = ButterKnife.findById(headerView, R.id.iv_mvp);
        mvpName = ButterKnife.findById(headerView, R.id.tv_mvp);
        laoMoAvatar = ButterKnife.findById(headerView, R.id.iv_laomo);
        laoMoName = ButterKnife.findById(headerView, R.id.tv_laomo);
        tuHaoAvatar = ButterKnife.findById(headerView, R.id.iv_tuhao);
        tuHaoName = ButterKnife.findById(headerView, R.id.tv_tuhao);
        gameDate = ButterKnife.findById(headerView, R.id.tv_game_date);
        gameName = ButterKnife.findById(headerView, R.id.tv_game_name);
        gameBinds = ButterKnife.findById(headerView, R.id.tv_game_binds);
        gameTotalHands = ButterKnife.findById(headerView, R.id.tv_game_total_hands);
        gameBigPot = ButterKnife.findById(headerView, R.id.tv_game_big_pot);
        gameTotalBuy = ButterKnife.findById(headerView, R.id.tv_game_total_buy);
        extractProfit = ButterKnife.findById(headerView, R.id.tv_extract_profit);
        noDataLayout = ButterKnife.findById(headerView, R.id.layout_none_data);
        noDataText = ButterKnife.findById(headerView, R.id.txt_none_tip);
        noDataIcon = ButterKnife.findById(headerView, R.id.iv_none_icon);
    }

    @Override
    protected void initData() {
        // A pull-down refresh re-requests the whole settlement for the same game id; this screen
        // has no paging.
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestDetails(activity.getPokerId());

            }
        });

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts the header rows (the refresh strip and headerView),
                // so they are subtracted to get the item index.
                if (position - lvContent.getRefreshableView().getHeaderViewsCount() >= 0) {
                    // A click on a header row gives a negative index and is ignored, so only
                    // player rows reach openInsuranceDetail.
                    openInsuranceDetail(position - lvContent.getRefreshableView().getHeaderViewsCount());
                }
            }
        });
    }

    /**
     * 打开保险结果详情
     */
    private void openInsuranceDetail(int position) {
        //用户保险信息判断
        RecordUserInfo userInfo = (RecordUserInfo) adapter.getItems().get(position);
        // Only a row whose uid equals 1003 opens the insurance screen; taps on other rows do
        // nothing.
        if (userInfo.getUid() == 1003) {
            Bundle bundle = new Bundle();
            // The game id is passed under the key "pokerId"; the target activity must read that
            // exact key.
            bundle.putString("pokerId", ((CareerRecordDetailsActivity) getActivity()).getPokerId());
            IntentUtils.startActivity(getActivity(), InsuranceDetailActivity.class, bundle);
        }
    }


    @Override
    protected void initEvents() {
        //个人战绩 列表请求
        requestDetails(activity.getPokerId());
    }

    @Override
    public void initViews() {
        // userList is empty at this point and is filled by bindDetails once the request returns.
        adapter = new StdRecordDetailsAdapter(getActivity(), userList);
        lvContent.setAdapter(adapter);

    }

    /**
     * 请求该局详情
     */
    private void requestDetails(String pokerId) {
        // The dialog is dismissed in both callbacks, so each request closes the dialog it opened.
        LoadingDialog.showLoading(getActivity());
        // The fragment itself is passed along with the game id, and the fixed first argument 50 is
        // sent on every call.
        ModelFactory.getCareerModel().fetchPokerSettle(50, pokerId, this,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... args) {
                        LoadingDialog.dismissLoading();
                        // Ends the pull indicator on both paths, whether the request came from a
                        // pull or from initEvents.
                        lvContent.onRefreshComplete();
                        RecordDetailsInfo recordDetailsInfo = (RecordDetailsInfo) args[0];
                        // A null result runs both the error path with code 1003 and then
                        // bindDetails(null), which calls showEmptyState; both set the same no-data
                        // text and icon.
                        if (recordDetailsInfo == null) {
                            showErrorState(1003);
                        }

                        bindDetails(recordDetailsInfo);
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        LoadingDialog.dismissLoading();
                        lvContent.onRefreshComplete();
                        ToastUtils.showToast(getActivity(), message);
                        // Codes 201 and 1002 show the no-network text and icon, 1003 shows
                        // no-data, and any other code only makes the block visible, keeping its
                        // current text and icon.
                        showErrorState(statusCode);
                    }
                });
    }

    private void bindDetails(RecordDetailsInfo recordDetailsInfo) {
        if (recordDetailsInfo == null) {
            showEmptyState();
        } else {
            // A successful result hides any empty or error message left over from an earlier
            // request.
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.GONE);
            }
            List<RecordUserInfo> data = recordDetailsInfo.getStdUserList();
            // When the result has no player list, the rows from the previous load stay on screen.
            if (data != null) {
                userList.clear();
                userList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            gameDate.setText(recordDetailsInfo.getPokerStartTime());
            gameName.setText(recordDetailsInfo.getPokerName());
            // getPreviousBet() is expected to be non-null. When it is "0" the blinds show alone;
            // otherwise it is appended in brackets, so blinds "1/2" with previous bet "1" display
            // as "1/2(1)".
            gameBinds.setText(recordDetailsInfo.getPreviousBet().equals("0") ? recordDetailsInfo.getPokerBlind() : recordDetailsInfo.getPokerBlind() + "(" + recordDetailsInfo.getPreviousBet() + ")");
            gameTotalHands.setText(recordDetailsInfo.getTotalHands());
            gameTotalBuy.setText(recordDetailsInfo.getTotalBuyIn());
            gameBigPot.setText(recordDetailsInfo.getBigBase());
            extractProfit.setText(recordDetailsInfo.getTotalExtractProfit());
            RecordUserInfo mvp = recordDetailsInfo.getMvp();
            RecordUserInfo fish = recordDetailsInfo.getFish();
            RecordUserInfo tuHao = recordDetailsInfo.getTuHao();
            RecordUserInfo laoMo = recordDetailsInfo.getLaoMo();
            // Each highlighted player is filled only when present. A missing one keeps whatever
            // its views last showed, and avatars fall back to head_default while loading or on
            // failure.
            if (mvp != null) {
                mvpName.setText(mvp.getNickName());
                ImageLoader.loadUnionHeadImage(mvp.getIcon(), mvpAvatar, R.mipmap.head_default);
            }
            if (fish != null) {
                fishName.setText(fish.getNickName());
                ImageLoader.loadUnionHeadImage(fish.getIcon(), fishAvatar, R.mipmap.head_default);
            }
            if (tuHao != null) {
                tuHaoName.setText(tuHao.getNickName());
                ImageLoader.loadUnionHeadImage(tuHao.getIcon(), tuHaoAvatar, R.mipmap.head_default);
            }
            if (laoMo != null) {
                laoMoName.setText(laoMo.getNickName());
                ImageLoader.loadUnionHeadImage(laoMo.getIcon(), laoMoAvatar, R.mipmap.head_default);
            }
        }
    }

    /**
     * 显示空数据状态
     */
    private void showEmptyState() {
        // The whole body is skipped when the header has no no-data block.
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.empty_no_data);
            noDataIcon.setImageResource(R.mipmap.bg_empty_no_stats);
        }
    }

    /**
     * 显示错误状态
     */
    private void showErrorState(int statusCode) {

        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // The status code chooses the message and icon; see the mapping noted in onError.
        switch (statusCode) {
            case 1003:
                noDataText.setText(R.string.empty_no_data);
                noDataIcon.setImageResource(R.mipmap.bg_empty_no_stats);
                break;
            case 201:
            case 1002:
                noDataText.setText(R.string.empty_no_network);
                noDataIcon.setImageResource(R.mipmap.bg_empty_no_network);

                break;
            default:
                break;
        }
    }
}
