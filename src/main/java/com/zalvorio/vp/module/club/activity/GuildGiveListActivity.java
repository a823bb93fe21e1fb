/*
 * Lists the members of one club so that gold can be given to them. Pull-to-refresh and load-more
 * fetch pages through GroupApi into allMembers. A search replaces the shown rows with the matching
 * members, and emptying the search box restores allMembers. Every update goes through refreshList,
 * which skips role 2 entries, puts role 1 members ahead of the others and hands the result to the
 * adapter. Tapping a row's give button opens GuildGiveAtivity with the current club balance, and
 * that screen's balance broadcast updates the number shown here.
 */
package com.zalvorio.vp.module.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.NmuLayout;
import com.zalvorio.vp.customview.SearchLayout;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.adapter.GroupMemberAdapter;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;
import com.zalvorio.vp.module.club.entity.GroupMemberBean;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 公会赠送列表页
 */
public class GuildGiveListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.view_title)
    MsgTitleView viewTitle;

    @BindView(R.id.et_search_friend)
    SearchLayout etSearchFriend;

    @BindView(R.id.rv_guild_give)
    RecyclerView rvGuildGive;

    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;

    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;

    @BindView(R.id.txt_none_tip)
    TextView txtNoneTip;

    @BindView(R.id.num_layout)
    NmuLayout numLayout;

    @BindView(R.id.iv_header_img)
    ImageView mIvHeaderImg;

    @BindView(R.id.iv_footer_img)
    ImageView mIvFooterImg;

    @BindView(R.id.smartrefresh)
    SmartRefreshLayout mSmartrefresh;

    /**
     * The adapter is built on this list. refreshList rebuilds it in place from adminList followed
     * by normalList.
     */
    private ArrayList<GroupMemberBean> displayList = new ArrayList<>();

    private List<GroupMemberBean> adminList = new ArrayList<>();
    private List<GroupMemberBean> normalList = new ArrayList<>();
    /**
     * This collects every page loaded since the last refresh. The list goes back to it when the
     * search box is emptied.
     */
    private ArrayList<GroupMemberBean> allMembers = new ArrayList<>();

    private String clubBalance;
    private GroupApi giveService;

    private GroupMemberAdapter memberAdapter;

    /**
     * True for a pull-to-refresh and false for load-more. The response handlers use it to choose
     * between replacing and adding data, and to pick which finish call to make.
     */
    private boolean isRefreshing = true;
    /**
     * This is passed to getGroupMemberList. It is reset to 0 on refresh and then set to
     * member_count from each response.
     */
    int memberCount = 0;
    /**
     * This holds search results only. It is kept apart from allMembers so that emptying the search
     * box can restore the full list.
     */
    private ArrayList<GroupMemberBean> memberList;
    private String gid;//公会id
    /**
     * This is set once a load-more page comes back empty. After that, load-more only shows a toast
     * until the next refresh clears the flag.
     */
    private boolean hasNoMoreData;
    private int role;
    private String userGold;//个人余额

    @Override
    protected int getLayoutId() {
        return R.layout.act_guild_list_give;
    }

    @Override
    protected void initViews() {
        giveService = new GroupApi();
        clubBalance = getIntent().getStringExtra("club_balance");
        gid = getIntent().getStringExtra("gid");
        role = getIntent().getIntExtra("role", 0);
        memberList = new ArrayList<>();
        // clubBalance comes from the launching intent and is replaced later when the balance
        // broadcast arrives.
        numLayout.setNumber(clubBalance, false);
        rvGuildGive.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new GroupMemberAdapter(displayList);
        rvGuildGive.setAdapter(memberAdapter);
        viewTitle.setTitle(getString(R.string.guild_title));
        etSearchFriend.hideCancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        memberAdapter.setOnItemChildClickListener(this);
        etSearchFriend.setOnSearchListener(new SearchLayout.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                //搜索
                searchMembers(keyword);
            }
        });
        etSearchFriend.setOnFocusListener(new SearchLayout.OnFocusListener() {
            @Override
            public void onFocus() {

            }
        });
        etSearchFriend.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box reacts here: it hides the empty view and shows allMembers
                // again. Typed text is searched only when the search listener fires.
                if (TextUtils.isEmpty(s.toString())) {
                    rlNoData.setVisibility(View.GONE);
                    refreshList(allMembers);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
        //上拉下拉
        mSmartrefresh.setEnableRefresh(true);
        mSmartrefresh.setEnableLoadMore(true);
        mSmartrefresh.autoRefresh();
        mSmartrefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over: the flags and memberCount are reset before the first page
                // is requested.
                isRefreshing = true;
                hasNoMoreData = false;
                memberCount = 0;
                startRefreshAnim();
                loadMembers(gid);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefreshing = false;
                startLoadMoreAnim();
                // Once an empty page has been seen, no request is sent, but load-more is still
                // finished so the footer stops.
                if (hasNoMoreData) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.no_more_data));
                    mSmartrefresh.finishLoadMore();
                    stopAnim();
                } else {
                    loadMembers(gid);
                }
            }
        });
    }

    /**
     * 开始刷新动画
     */
    private void startRefreshAnim() {
        AnimationDrawable drawable1 = (AnimationDrawable) mIvHeaderImg.getDrawable();
        drawable1.start();

    }

    /**
     * 开始动画
     */
    private void startLoadMoreAnim() {
        AnimationDrawable drawable1 = (AnimationDrawable) mIvHeaderImg.getDrawable();
        drawable1.start();
    }

    /**
     * 结束动画
     */
    private void stopAnim() {
        AnimationDrawable drawable1 = (AnimationDrawable) mIvHeaderImg.getDrawable();
        drawable1.stop();
        AnimationDrawable drawable2 = (AnimationDrawable) mIvHeaderImg.getDrawable();
        drawable2.stop();
    }

    /**
     * 搜索公会成员
     */
    private void searchMembers(String keyword) {
        // The third argument is "0". Results replace memberList and are shown through refreshList,
        // so allMembers is left as it was.
        giveService.searchGroupUser(gid, keyword, "0", this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                com.zalvorio.vp.customview.dialog.LoadingDialog.dismissLoading();
                memberList.clear();
                List memberList_ = (ArrayList) data[0];
                ArrayList<GroupMemberBean> module_Members = convertMembers(memberList_);
                memberList.addAll(module_Members);
                //处理公会成员role字段，用来排序
                refreshList(memberList);
                memberAdapter.notifyDataSetChanged();
                if (memberList.size() == 0) {
                    setLayoutEmptyView(rlNoData, txtNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_STATS);
                } else {
                    rlNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String error) {
                com.zalvorio.vp.customview.dialog.LoadingDialog.dismissLoading();
                ToastUtils.showToast(GuildGiveListActivity.this, error);
                showErrorState(code);
            }
        });
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        // This action matches the one GuildGiveAtivity broadcasts after a successful give. An
        // empty group_gold keeps the number already on screen.
        if (intent.getAction().equals("com.zalvorio.vp.update_club_balance")) {
            intent.getStringExtra("group_gold_desc");
            clubBalance = intent.getStringExtra("group_gold");
            userGold = intent.getStringExtra("user_gold");
            if (!TextUtils.isEmpty(clubBalance)) {
                numLayout.setNumber(clubBalance, false);
            }
        }
    }

    private void loadMembers(String gid) {
        giveService.getGroupMemberList(gid, 0, 0, memberCount, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                // data[0] is cast to ClubMemberBean. On every page, its role value is copied into
                // role, and its max and total admin counts go to the adapter as strings through
                // setPrefix and setKeyword.
                ClubMemberBean memberBean = (ClubMemberBean) data[0];
                memberCount = memberBean.getMember_count();
                List<ClubMemberBean.Members> memberList = memberBean.getMember_list();
                ArrayList<GroupMemberBean> module_Members = convertMembers(memberList);
                role = memberBean.getU_role();
                memberAdapter.setPrefix(memberBean.getMax_admin_num() + "");
                memberAdapter.setKeyword(memberBean.getTotal_admin_num() + "");

                // On refresh, an empty first page shows the empty layout, and allMembers is
                // cleared so only this page stays. On load-more, an empty page sets hasNoMoreData.
                if (isRefreshing) {
                    if (memberList.size() == 0) {
                        setLayoutEmptyView(rlNoData, txtNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_STATS);
                    } else {
                        rlNoData.setVisibility(View.GONE);
                    }
                    allMembers.clear();
                    memberAdapter.setNewData(module_Members);
                } else {
                    if (memberList.size() == 0) {
                        hasNoMoreData = true;
                    }
                    memberAdapter.addData((Collection) module_Members);
                }
                // On both paths, refreshList then rebuilds displayList from allMembers and
                // replaces the adapter data. So the setNewData or addData call above is replaced
                // by the sorted list.
                allMembers.addAll(module_Members);
                refreshList(allMembers);

                if (isRefreshing) {
                    mSmartrefresh.finishRefresh();
                } else {
                    mSmartrefresh.finishLoadMore();
                }
                stopAnim();
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showToast(GuildGiveListActivity.this, error);
                // Only a failed refresh shows the error layout. A failed load-more keeps the rows
                // already on screen.
                if (isRefreshing) {
                    showErrorState(code);
                    mSmartrefresh.finishRefresh();
                } else {
                    mSmartrefresh.finishLoadMore();
                }
                stopAnim();
            }
        });
    }

    /**
     * 将原始数据转化为adapter数据集
     */
    private ArrayList<GroupMemberBean> convertMembers(List<ClubMemberBean.Members> memberList) {
        ArrayList<GroupMemberBean> module_Members = new ArrayList<>();
        // Each entry becomes a new GroupMemberBean that copies grole, gnick, nickname, uid and
        // icon (as header). Order is kept, and an empty input gives an empty list.
        for (int i = 0; i < memberList.size(); i++) {
            ClubMemberBean.Members members = memberList.get(i);
            GroupMemberBean member = new GroupMemberBean();
            member.setGrole(members.getGrole());
            member.setGnick(members.getGnick());
            member.setNickname(members.getNickname());
            member.setUid(members.getUid());
            member.setHeader(members.getIcon());
            module_Members.add(member);
        }
        return module_Members;
    }

    /**
     * 初始化列表
     */
    private void refreshList(ArrayList<GroupMemberBean> allMembers) {
        displayList.clear();
        adminList.clear();
        normalList.clear();

        // Example: with members [X role 2, Y role 1 who is the current user, Z role 0], and the
        // current user not X, the result is adminList [] and normalList [Z]. If the current user
        // were X, Y would also go into adminList.
        boolean isOwner = isCurrentUserOwner(allMembers);
        String currentId = "" + TApplication.getCurrentUser().getUid();
        for (int i = 0; i < allMembers.size(); i++) {
            GroupMemberBean member = allMembers.get(i);
            int role = member.getGrole();
            String uid = member.getUid();
            if (isOwner) {
                if (role == 2) {
                    continue;
                }
                if (role == 1) {
                    adminList.add(allMembers.get(i));
                } else {
                    normalList.add(allMembers.get(i));
                }
            } else {
                // In the non-owner branch, a role 1 entry for the current user is skipped. A
                // current user with any other role than 1 or 2 stays in normalList.
                if (role == 2) {
                    //自己是群成员时，群主不显示
                    continue;
                }
                if (role == 1) {
                    //自己是管理时
                    if (!uid.equals(currentId)) {
                        adminList.add(allMembers.get(i));
                    }
                } else {
                    normalList.add(allMembers.get(i));
                }
            }
        }
        // Role 1 members come first, so adminList.size() is the index where the other members
        // start. setMode and setTitleIndex pass the two counts to the adapter.
        displayList.addAll(adminList);
        displayList.addAll(normalList);

        memberAdapter.setNewData(displayList);
        memberAdapter.setMode(normalList.size());
        memberAdapter.setTitleIndex(adminList.size());
    }

    private boolean isCurrentUserOwner(ArrayList<GroupMemberBean> allMembers) {
        //先判断自己是不是公会主
        boolean isOwner = false;
        String currentId = "" + TApplication.getCurrentUser().getUid();
        for (int i = 0; i < allMembers.size(); i++) {
            GroupMemberBean member = allMembers.get(i);
            String uid = member.getUid();
            int role = member.getGrole();
            // The user counts as owner only when a role 2 entry's uid equals the string form of
            // the signed-in user's uid.
            if (role == 2 && uid.equals(currentId)) {
                isOwner = true;
                break;
            }
        }
        return isOwner;
    }

    /**
     * 错误处理
     *
     * @param errorCode 错误码
     */
    private void showErrorState(int errorCode) {
        rlNoData.setVisibility(View.VISIBLE);
        // Codes 201, 1002 and 1003 switch the icon to the no-network image. Other codes show the
        // layout with whatever icon it already had.
        switch (errorCode) {
            case 201:
            case 1002:
            case 1003:
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        viewTitle.setLeftFinish(this);
        etSearchFriend.hideBackIcon();
        etSearchFriend.hideRightMsgIcon();
        etSearchFriend.setSearchHint(getResources().getString(R.string.search_club_hint));
        etSearchFriend.hideCancel();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_give:
                Bundle bundle = new Bundle();
                // These keys must match the ones GuildGiveAtivity reads. money is the current
                // clubBalance, which a broadcast may have changed since launch. The row data comes
                // from displayList at the tapped position, and displayList is the list the adapter
                // was built on.
                bundle.putString("money", clubBalance);
                bundle.putString("uid", displayList.get(position).getUid());
                bundle.putString("gid", gid);
                bundle.putString("url", displayList.get(position).getHeader());
                bundle.putString("nicke", displayList.get(position).getNickname());
                IntentUtils.startActivity(this, GuildGiveAtivity.class, bundle);
                break;
        }
    }
}
