/*
 * Shows the settlement details of one SNG or MTT game: a header with event name, date, counts,
 * prize pool and up to three top-ranked avatars, above a pull-to-refresh list of player rows.
 * onBeforeInit inflates the header and adds it to the list, and initViews builds the adapter over
 * userList. loadDetails fetches the settlement for the activity's poker id at start and again on
 * every pull. The response goes either to bindDetails, which refills userList in place and fills
 * the header, or to showError. The "type" argument 51 shows the SNG ribbon and disables the
 * member-list entry; other values show the MTT ribbon.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.entity.RecordDetailsInfo;
import com.zalvorio.vp.module.career.entity.RecordUserInfo;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordMttSettleMemberActivity;
import com.zalvorio.vp.module.career.module.record.adapter.SngRecordDetailsAdapter;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * SNG & MTT 记录
 */

public class CareerRecordDetailsSngAndMttFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.layout_game_player_footer)
    LinearLayout layoutGamePlayerFooter;

    /**
     * Inflated in onBeforeInit. All the header fields below are found in it, not in rootView.
     */
    private View headerView;
    /**
     * Cast from getActivity in getContentView, so this fragment only works inside a
     * CareerRecordDetailsActivity. It supplies the poker id, the game type and the played flag.
     */
    private CareerRecordDetailsActivity activity;
    /**
     * The list handed to the adapter. bindDetails clears and refills this same object rather than
     * replacing it, then notifies the adapter.
     */
    private List<RecordUserInfo> userList = new ArrayList<>();
    private SngRecordDetailsAdapter adapter;
    /**
     * Read from the "type" argument in initViews. A value of 51 skips the master check in
     * bindDetails.
     */
    private int recordType;
    /**
     * Only ever set to true, in bindDetails. Once true, it stays true for the fragment's lifetime,
     * including later refreshes.
     */
    private boolean isMaster = false;

    /**
     * bindDetails shows layout2 together with the Alt avatars when showNum is 1 or 2, and layout1
     * together with ivFirst, ivSecond and ivThird otherwise.
     */
    View layout1;
    View layout2;
    View layout3;
    CircleImageView ivFirst;
    CircleImageView ivFirstAlt;
    CircleImageView ivSecond;
    CircleImageView ivSecondAlt;
    CircleImageView ivThird;
    private ImageView ivMode;
    TextView tvEventName;
    TextView tvGameMember;
    TextView tvGameMaster;
    TextView tvGameDate;
    TextView tvGameBigPot;
    TextView tvGameItm;
    LinearLayout llMemberList;
    TextView tvGameMemberTag;
    RelativeLayout layoutNoneData;
    TextView txtNoneTip;
    TextView tvCreator;
    ImageView ivNoneIcon;

    @Override
    protected View getContentView() {
        // activity is captured here, and every later method that reads it relies on this having
        // run first.
        activity = (CareerRecordDetailsActivity) getActivity();
        return rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_record_details_record, null);
    }

    @Override
    protected void onBeforeInit() {
        // lvContent must already be bound at this point. The header goes into the inner ListView,
        // so header and rows scroll together.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_career_record_details_mtt, null);
        ((ListView) lvContent.getRefreshableView()).addHeaderView(headerView);

        layout1 = ButterKnife.findById(headerView, R.id.layout_1);
        layout2 = ButterKnife.findById(headerView, R.id.layout_2);
        layout3 = ButterKnife.findById(headerView, R.id.layout_3);
        ivFirst = ButterKnife.findById(headerView, R.id.iv_1st);
        ivSecond = ButterKnife.findById(headerView, R.id.iv_2nd);
        ivMode = ButterKnife.findById(headerView, R.id.iv_mode);
        ivFirstAlt = ButterKnife.findById(headerView, R.id.iv_1st_2);
        ivSecondAlt = ButterKnife.findById(headerView, R.id.iv_2nd_2);
        ivThird = ButterKnife.findById(headerView, R.id.iv_3rd);
        tvEventName = ButterKnife.findById(headerView, R.id.tv_event_name);
        tvGameMember = ButterKnife.findById(headerView, R.id.tv_game_member);
        tvGameMaster = ButterKnife.findById(headerView, R.id.tv_game_master);
        tvCreator = ButterKnife.findById(headerView, R.id.tv_creator);
        // Both labels start invisible. Nothing in this fragment shows them again, even though
        // bindDetails still sets tvGameMaster's text.
        tvCreator.setVisibility(View.INVISIBLE);
        tvGameMaster.setVisibility(View.INVISIBLE);
        tvGameDate = ButterKnife.findById(headerView, R.id.tv_game_date);
        tvGameBigPot = ButterKnife.findById(headerView, R.id.tv_game_big_pot);
        tvGameItm = ButterKnife.findById(headerView, R.id.tv_game_itm);
        llMemberList = ButterKnife.findById(headerView, R.id.ll_member_list);
        tvGameMemberTag = ButterKnife.findById(headerView, R.id.tv_game_member_tag);
        layoutNoneData = ButterKnife.findById(headerView, R.id.layout_none_data);
        txtNoneTip = ButterKnife.findById(headerView, R.id.txt_none_tip);
        ivNoneIcon = ButterKnife.findById(headerView, R.id.iv_none_icon);
        if (activity.getGameType() == 1) {
        }
    }

    @Override
    protected void initData() {
        // initViews may later remove this listener when the type is 51.
        llMemberList.setOnClickListener(this);
        // Each pull fetches the activity's current poker id again. The callback ends the refresh
        // state.
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDetails(activity.getPokerId());
            }
        });
    }

    @Override
    protected void initEvents() {
        // Starts the first fetch. The success path notifies the adapter, so initViews must have
        // created it before a response arrives.
        loadDetails(activity.getPokerId());
    }

    /**
     * Uses ivMode, tvGameMemberTag and llMemberList, so onBeforeInit must already have found them.
     * For example, type 51 removes the tag's drawables and disables the member-list entry. Type 53
     * only sets the MTT ribbon and leaves the entry for bindDetails to decide.
     */
    @Override
    public void initViews() {
        // getArguments must be non-null. A missing "type" key gives 0 from the Bundle, which takes
        // the MTT branch.
        recordType = getArguments().getInt("type");
        if (recordType == 51) {
            ivMode.setImageResource(R.mipmap.record_ribbons_sng);
            tvGameMemberTag.setCompoundDrawables(null, null, null, null);
            llMemberList.setOnClickListener(null);
            llMemberList.setEnabled(false);
        } else {
            ivMode.setImageResource(R.mipmap.record_ribbons_mtt);
        }

        adapter = new SngRecordDetailsAdapter(getActivity(), userList, activity.isPlayed(), activity.getGameType());
        lvContent.setAdapter(adapter);
    }

    /**
     * Only ll_member_list is handled. It opens the settlement member screen, passing the current
     * poker id under "poker_id".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_member_list:
                Bundle bundle = new Bundle();
                bundle.putString("poker_id", activity.getPokerId());
                IntentUtils.startActivity(getActivity(), CareerRecordMttSettleMemberActivity.class, bundle);
                break;
        }
    }

    /**
     * 牌局详情
     */
    private void loadDetails(String pokerId) {
        // Both callbacks dismiss this dialog and end the pull-to-refresh state, so neither the
        // dialog nor the spinner is left open however the request ends.
        LoadingDialog.showLoading(getActivity());
        ModelFactory.getCareerModel().fetchPokerSettle(activity.getGameType(), pokerId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                lvContent.onRefreshComplete();
                // Only the first callback argument is used, cast to RecordDetailsInfo. If it is
                // null, bindDetails shows the empty state.
                RecordDetailsInfo info = (RecordDetailsInfo) args[0];
                bindDetails(info);
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                lvContent.onRefreshComplete();
                // The server message is toasted, then showError picks the empty-state art that
                // matches the code.
                ToastUtils.showToast(getActivity(), msg);
                showError(code);
            }
        });
    }

    /**
     * Null info shows the empty state and leaves the header and rows as they were. Otherwise the
     * method hides the empty view, settles master rights, rebuilds the rows and fills the header.
     * isMaster must be decided before the member-list check below.
     */
    private void bindDetails(RecordDetailsInfo info) {
        if (info == null) {
            showEmpty();
        } else {
            layoutNoneData.setVisibility(View.GONE);
            if (recordType != 51) {
                // Both uids become strings before the comparison, so a uid of 1024 matches a
                // master uid whose text form is "1024".
                String myUid = TApplication.getCurrentUser().getUid() + "";
                for (int i = 0; i < info.getMaster_uids().size(); i++) {
                    String masterId = info.getMaster_uids().get(i) + "";
                    if (masterId.equals(myUid)) {
                        isMaster = true;
                        break;
                    }
                }
            }

            // For type 51 the loop above never runs, so isMaster stays false and the entry is
            // always disabled.
            if (!isMaster) {
                tvGameMemberTag.setCompoundDrawables(null, null, null, null);
                llMemberList.setOnClickListener(null);
                llMemberList.setEnabled(false);
            }

            RecordUserInfo me = info.getMe();
            List<RecordUserInfo> list = new ArrayList<>();
            // The list is picked by the activity's game type, not recordType; any value
            // other than 51 or 53 leaves an empty list, and the shown rows are cleared.
            switch (activity.getGameType()) {
                case 51:
                    list = info.getSngUserList();
                    break;
                case 53:
                    list = info.getMttUserList();
                    break;
            }

            // A null list leaves the previous rows untouched. Otherwise the rows are rebuilt from
            // scratch. For example, a played game with 5 listed users gives 6 rows with the
            // current user first, and an unplayed one gives just the 5.
            if (list != null) {
                userList.clear();
                // A missing own record is replaced by a default one, so the first row still has
                // data when the game was played.
                if (me == null) {
                    me = new RecordUserInfo().getDefault();
                }

                if (activity.isPlayed()) {
                    userList.add(0, me);
                }
                userList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            tvGameDate.setText(info.getPokerEndTime());
            tvEventName.setText(info.getPokerName());
            // Appending an empty string turns the value into text, so an int is displayed rather
            // than looked up as a string resource id.
            tvGameItm.setText(info.getRewardNum() + "");
            tvGameMember.setText(info.getPlayNum() + "");
            tvGameBigPot.setText(info.getTotalPrizes());
            tvGameMaster.setText(info.getPokerCreator());

            RecordUserInfo first = info.getFirst();
            RecordUserInfo second = info.getSecond();
            RecordUserInfo third = info.getThird();
            // showNum picks the podium. 1 shows layout2 with only the first avatar, and 2 shows
            // layout2 with the first and second. Any other value, including 0, shows layout1 with
            // up to three. A null winner keeps whatever image that view already had.
            int showNum = info.getShowNum();
            if (showNum == 1) { // 显示一个
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                if (first != null) {
                    ImageLoader.loadDefaultHeadImage(first.getIcon(), ivFirstAlt);
                }
            } else if (showNum == 2) { // 显示两个
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                if (first != null) {
                    ImageLoader.loadDefaultHeadImage(first.getIcon(), ivFirstAlt);
                }
                if (second != null) {
                    ImageLoader.loadDefaultHeadImage(second.getIcon(), ivSecondAlt);
                }
            } else { // 显示三个
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                if (first != null) {
                    ImageLoader.loadDefaultHeadImage(first.getIcon(), ivFirst);
                }
                if (second != null) {
                    ImageLoader.loadDefaultHeadImage(second.getIcon(), ivSecond);
                }
                if (third != null) {
                    ImageLoader.loadDefaultHeadImage(third.getIcon(), ivThird);
                }
            }
        }
    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        // If the header was never inflated, nothing changes.
        if (layoutNoneData != null) {
            layoutNoneData.setVisibility(View.VISIBLE);
            txtNoneTip.setText(R.string.empty_no_data);
            ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_stats);
        }
    }

    /**
     * 请求错误时的操作
     */
    private void showError(int code) {
        // Codes 201 and 1002 get the no-network art and 1003 gets the no-data art. Any other code
        // only makes the empty view visible, keeping whatever text and image it showed before.
        if (layoutNoneData != null) {
            layoutNoneData.setVisibility(View.VISIBLE);
        }

        switch (code) {
            case 201:
            case 1002:
                txtNoneTip.setText(R.string.empty_no_network);
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
            case 1003:
                txtNoneTip.setText(R.string.empty_no_data);
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_stats);
                break;
        }
    }

}
