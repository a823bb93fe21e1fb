/*
 * Shows a club's members in a pull-to-refresh list with admins grouped ahead of regular members,
 * and lets the user sort, search, edit remarks, promote, demote and remove members. Every load
 * goes through loadMembers, which sends the sort pair orderType/orderDirection and the paging
 * offset memberCount to GroupApi. The refreshing flag decides whether a response replaces the list
 * or is appended to it, so callers that want a fresh list set refreshing to true and memberCount
 * to 0 first. A search swaps in a new ClubMemberAdapter over searchResults, and clearing the
 * search box points the current adapter back at members. An item click opens MemberEditDialog, its
 * edit action opens MemberRemarkDialog, and a changed remark is sent to the server and followed by
 * a reload.
 */
package com.zalvorio.vp.module.club.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.SearchLayout;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.popup.FilterPopup;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.module.club.adapter.ClubMemberAdapter;
import com.zalvorio.vp.module.club.dialog.MemberEditDialog;
import com.zalvorio.vp.module.club.dialog.MemberRemarkDialog;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;
import com.zalvorio.vp.module.club.group.ClubPokerRequests;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.play.entity.ChangeRemarksBean;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values stored in listMode and checked by confirmDelete; listMode starts as LIST_MODE_MUL and
     * is set back to it when the search box is cleared.
     */
    private final int LIST_MODE_MUL = 0;
    private final int LIST_MODE_SINGLE = 1;

    /**
     * The 0/1 values sent to the server as orderType and orderDirection; onClick picks a pair for
     * each sort option, and both fields start at 0.
     */
    private final int UPDATE_ASCENDING = 0;
    private final int UPDATE_DESCENDING = 1;

    /**
     * Sort option codes kept in orderBy; loadMembers does not send them, they are only passed to
     * FilterPopup.selectSortTab to mark the chosen option when the popup opens.
     */
    private final int ORDER_BY_DEFAULT = 4;
    private final int ORDER_BY_LOGIN = 1;
    private final int ORDER_BY_AMOUNT = 2;
    private final int ORDER_BY_HANDS = 3;

    /**
     * True makes the next loadMembers response replace members; false, set only by pull-up,
     * appends that response's regular members after the rows already shown.
     */
    private boolean refreshing;

    @BindView(R.id.et_search_friend)
    SearchLayout etSearchFriend;
    @BindView(R.id.lv_search_members)
    PullToRefreshSwipeListView lvSearchMembers;
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;
    @BindView(R.id.view_title)
    MsgTitleView titleMsg;
    @BindView(R.id.iv_order_by)
    ImageView ivOrderBy;

    /**
     * Admin group header, shown or hidden by the scroll listener, by search and by clearing the
     * search box.
     */
    @BindView(R.id.rl_members_head)
    RelativeLayout rlMembersHead;
    /**
     * Shows "（total members/max admins）" from the last successful load.
     */
    @BindView(R.id.tv_new_leave)
    TextView tvRenNum;

    FilterPopup orderPopup;
    private MessageDialog deleteDialog;
    private MemberEditDialog memberActionDialog;
    private MemberRemarkDialog remarkDialog;
    /**
     * Full member list: admins first, then regular members; loadMembers edits it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<ClubMemberBean.Members> members;
    /**
     * One list reused for every search; each successful search clears it and refills it from the
     * response.
     */
    private ArrayList<ClubMemberBean.Members> searchResults;
    private ClubMemberAdapter memberAdapter;
    private ClubMemberBean clubInfo;
    private GroupApi clubApi;
    private ClubPokerRequests remarkApi;
    /**
     * Stores the admin and member lists of each successful load under groupId.
     */
    private GroupDao memberUpdater;
    private String groupId;
    private int listMode = LIST_MODE_MUL;
    private int orderBy = ORDER_BY_HANDS;
    /**
     * Caller's role, read from the "grole" extra, handed to every adapter and to
     * memberActionDialog.bindMember.
     */
    private int role;
    /**
     * Paging offset sent to the server. Fresh loads reset it to 0, and each response sets it to
     * getMember_count(), so the next pull-up asks from there; a response reporting 40 makes the
     * next pull-up send 40.
     */
    int memberCount = 0;

    int orderType;
    int orderDirection;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_member_list_layout;
    }

    /**
     * Reads the "grole" and "gid" extras, creates the dialogs, request objects and first adapter
     * over members, and wires the dialog chain. The Intent must carry extras, since getExtras()
     * returns null otherwise and the getInt call then throws.
     */
    @Override
    protected void initData() {
        titleMsg.setTitle(R.string.members_title);
        titleMsg.setLeftFinish(this);

        role = getIntent().getExtras().getInt("grole");

        deleteDialog = new MessageDialog(this);
        remarkDialog = new MemberRemarkDialog(this);
        memberActionDialog = new MemberEditDialog(this);

        clubApi = new GroupApi();

        etSearchFriend.hideBackIcon();
        etSearchFriend.hideRightMsgIcon();
        etSearchFriend.setSearchHint(getResources().getString(R.string.search_club_hint));
        etSearchFriend.hideCancel();
        searchResults = new ArrayList<>();
        members = new ArrayList <>();
        memberUpdater = new GroupDao();
        remarkApi = new ClubPokerRequests();
        ((ListView) lvSearchMembers.getRefreshableView()).setDividerHeight(0);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh in onInitListeners.
        lvSearchMembers.setMode(PullToRefreshBase.Mode.BOTH);
        refreshing = true;
        memberAdapter = new ClubMemberAdapter(this, members,role);
        ((ListView) lvSearchMembers.getRefreshableView()).setAdapter(memberAdapter);
//        加载列表传递数据
        groupId = getIntent().getExtras().getString("gid");
        // Builds the sort popup, then attaches the scroll listener and the delete and manager
        // listeners to the current adapter.
        onAfterInit();
        setTransparentStatusBar();

        // The edit action reuses the member already bound to memberActionDialog, so the remark
        // dialog edits the same row.
        memberActionDialog.setRemarkListener(new MemberEditDialog.EditClickListener() {
            @Override
            public void onEditClicked() {
                remarkDialog.bindMember(memberActionDialog.getMember());
                remarkDialog.show();
            }
        });
        remarkDialog.setRemarkListener(new MemberRemarkDialog.RemarkChangeListener() {
            @Override
            public void onRemarkChanged(ChangeRemarksBean changeRemarksBean) {
                updateRemarks(changeRemarksBean);
            }
        });
        // Clicks on rows open the action dialog with the row and the caller's role; searchMembers
        // sets the same listener on its own adapter.
        memberAdapter.setItemClickListener(new ClubMemberAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ClubMemberBean.Members data) {
                memberActionDialog.bindMember(data,role);
                memberActionDialog.show();
            }
        });

    }

    //列表滚动监听和成员操作监听
    private void setTransparentStatusBar() {
        ((ListView) lvSearchMembers.getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Shows the admin header when the row two places above the first visible row has grole
            // 1 or 2 and hides it otherwise. With firstVisibleItem 5, items.get(3) is checked;
            // with 0 or 1 the header is left as it is.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                Log.d("\u5f53\u524d\u663e\u793a\u7684\u7b2c\u4e00\u4e2aItem", "firstVisibleItem:" + firstVisibleItem);
                // Reads the memberAdapter field at scroll time, so after a search has replaced the
                // adapter this inspects the search results.
                final List<ClubMemberBean.Members> items = memberAdapter.getItems();
                if (items == null || items.size() == 0) {
                    return;
                }
                if (firstVisibleItem >= 1) {
                    if (firstVisibleItem - 2 < 0) {
                        return;
                    }
                    //顶部附近是管理员时显示管理员分组头
                    int grole = items.get(firstVisibleItem - 2).getGrole();
                    if (grole == 1 || grole == 2) {
                        rlMembersHead.setVisibility(View.VISIBLE);
                    } else {
                        rlMembersHead.setVisibility(View.GONE);
                    }

                }
            }
        });

        // These listeners go on whatever adapter memberAdapter holds at the time of the call,
        // which is why searchMembers calls this method again after creating its adapter.
        memberAdapter.setDeleteListener(new ClubMemberAdapter.DeleteListener() {
            @Override
            public void onDelete(ClubMemberBean.Members member) {
                confirmDelete(member);
            }
        });
        memberAdapter.setManagerListener(new ClubMemberAdapter.ManagerListener() {
            @Override
            public void onSetManager(int position, ClubMemberBean.Members menber) {
                setManager(menber);
            }
        });

        memberAdapter.setCancelManagerListener(new ClubMemberAdapter.CancelManagerListener() {
            @Override
            public void onCancelManager(ClubMemberBean.Members menber) {
                revokeAdmin(menber);
            }
        });


    }

    //撤销管理员
    private void revokeAdmin(final ClubMemberBean.Members menber) {
        // The loading dialog is dismissed in both callbacks. On success the member's grole is set
        // to 0, the value the scroll and count checks treat as a regular member, and the list is
        // reloaded from offset 0.
        LoadingDialog.showLoading(this);
        clubApi.removeGroupAdmin(menber.getGid(), menber.getUid(), this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                //将撤销管理员的成员变成普通成员
                menber.setGrole(0);
                //需要刷新一下列表
                ToastUtils.showToast(activity, getString(R.string.club_clean_member));
                refreshing = true;
                memberCount = 0;
                loadMembers(groupId);

            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity,msg);
            }
        });
    }

    //设为管理
    private void setManager(final ClubMemberBean.Members menber) {
        // Same flow as revokeAdmin but through ModelFactory.getClubModel(): the loading dialog is
        // dismissed either way, and success reloads from offset 0.
        LoadingDialog.showLoading(this);
        ModelFactory.getClubModel().addGroupAdmin(menber.getGid(), menber.getUid(), this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                //需要刷新一下列表
                ToastUtils.showToast(activity, getString(R.string.club_set_manager));
                refreshing = true;
                memberCount = 0;
                loadMembers(groupId);

            }



            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity,msg);
            }
        });
    }



    @Override
    protected void onViewBound() {
        super.onViewBound();
    }

    /**
     * Shows no loading dialog; success reloads the whole list from offset 0, and an error leaves
     * the list as it is without a message.
     */
    private void updateRemarks(ChangeRemarksBean changeRemarksBean) {
        remarkApi.setGroupUserDesc(changeRemarksBean, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                refreshing = true;
                memberCount = 0;
                loadMembers(groupId);

            }



            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onInitListeners() {

        // Pull-down starts over from offset 0 and replaces the list; pull-up keeps the offset from
        // the last response and appends.
        lvSearchMembers.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                memberCount = 0;
                loadMembers(groupId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // memberCount is left at the last response's getMember_count(), so this request
                // fetches the next page.
                refreshing = false;
                loadMembers(groupId);
            }
        });

        ivOrderBy.setOnClickListener(this);
        etSearchFriend.setOnSearchListener(new SearchLayout.OnSearchListener() {
            @Override
            public void onSearch(String query) {
                // Hidden before the request because the search results are not grouped under the
                // admin header.
                rlMembersHead.setVisibility(View.GONE);
                searchMembers(query);
            }
        });
        etSearchFriend.setOnFocusListener(new SearchLayout.OnFocusListener() {
            @Override
            public void onFocus() {
                showSearchHint(true);
            }
        });

        etSearchFriend.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only an emptied box acts here; searches run through OnSearchListener. Restores the
            // full list on the adapter currently in use, recounting admins from members.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    rlNoData.setVisibility(View.GONE);
                    lvSearchMembers.setVisibility(View.VISIBLE);
                    rlMembersHead.setVisibility(View.VISIBLE);

                    // Rows with grole 1 or 2 count as admins. One owner, two admins and five
                    // regular members give setMemberCount(3) and setHeaderCount(5).
                    int grade = 0;
                    int theNotGrade = 0;
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).getGrole() == 1 || members.get(i).getGrole() == 2) {
                            grade++;
                        } else {
                            theNotGrade++;
                        }
                    }
                    rlMembersHead.setVisibility(View.VISIBLE);

                    memberAdapter.setMemberCount(grade);
                    memberAdapter.setHeaderCount(theNotGrade);
                    // clubInfo is null until a load succeeds, so the count text and footer are
                    // only set after one.
                    if (clubInfo != null) {
                        tvRenNum.setText("（" + clubInfo.getTotal_member() + "/" + clubInfo.getMax_admin_num() + "）");
                        memberAdapter.setFooterCount(clubInfo.getTotal_member() - clubInfo.getTotal_admin_num());
                    }

                    // After a search this is the search adapter, which now shows members instead
                    // of searchResults.
                    memberAdapter.setItems(members);
                    memberAdapter.notifyDataSetChanged();
                    listMode = LIST_MODE_MUL;
                }
            }
        });
    }


    /**
     * Either list mode opens the same confirmation dialog; any other listMode value shows nothing.
     */
    private void confirmDelete(ClubMemberBean.Members member) {
        if (listMode == LIST_MODE_MUL) {
            showDeleteDialog(member);
        } else if (listMode == LIST_MODE_SINGLE) {
            showDeleteDialog(member);
        }
    }

    @Override
    protected void initViews() {

    }


    /**
     * Reloads from offset 0 on every resume, so the list is refreshed after returning from another
     * screen; this is the only load that no user action or successful change triggers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from offset 0 and replaces the list.
        refreshing = true;
        memberCount =0;
        loadMembers(groupId);
    }

    /**
     * Builds the sort popup once and reuses it; every option and cancel go to this activity's
     * onClick, and a tap on view_top closes the popup.
     */
    private void onAfterInit() {

        orderPopup = new FilterPopup.Builder(this).setLayoutId(R.layout.pop_member_order_by_layout).
                build();
        TextView tvDeafult = (TextView) orderPopup.findView(R.id.tv_default);
        TextView tvAscending = (TextView) orderPopup.findView(R.id.tv_login_in_ascending_order);
        TextView tvDescending = (TextView) orderPopup.findView(R.id.tv_login_in_descending_order);
        TextView tvHandsAscending = (TextView) orderPopup.findView(R.id.tv_hands_in_ascending_order);
        TextView tvHandsDescending = (TextView) orderPopup.findView(R.id.tv_hands_in_descending_order);
        TextView tvCancel = (TextView) orderPopup.findView(R.id.tv_cancel);
        orderPopup.findView(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.dismiss();
            }
        });
        tvDeafult.setOnClickListener(this);
        tvAscending.setOnClickListener(this);
        tvDescending.setOnClickListener(this);
        tvHandsAscending.setOnClickListener(this);
        tvHandsDescending.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    /**
     * Each sort option closes the popup, resets to a fresh load from offset 0, passes
     * orderDirection to setSelectedRole and reloads. orderType/orderDirection sent: default 0/0,
     * hands ascending 1/0, hands descending 0/0, login ascending 1/1, login descending 0/1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_by:
                // The popup is shown first, then the tab for the current orderBy is marked.
                orderPopup.show(getWindow().getDecorView());
                orderPopup.selectSortTab(orderBy);
                break;
            case R.id.tv_cancel:
                orderPopup.dismiss();
                break;
            case R.id.tv_default:
                orderBy = ORDER_BY_DEFAULT;
                orderType = UPDATE_ASCENDING;
                orderDirection =UPDATE_ASCENDING;
                orderPopup.dismiss();
                refreshing = true;
                memberCount = 0;
                memberAdapter.setSelectedRole(orderDirection);
                loadMembers(groupId);
                break;
            case R.id.tv_hands_in_ascending_order:
                orderDirection =UPDATE_ASCENDING;
                orderType =UPDATE_DESCENDING;
                orderBy = ORDER_BY_AMOUNT;
                orderPopup.dismiss();
                refreshing = true;
                memberCount = 0;
                memberAdapter.setSelectedRole(orderDirection);
                loadMembers(groupId);
                break;
            case R.id.tv_hands_in_descending_order:
                orderDirection =UPDATE_ASCENDING;
                orderType =UPDATE_ASCENDING;
                orderBy = ORDER_BY_HANDS;
                orderPopup.dismiss();
                refreshing = true;
                memberCount = 0;
                memberAdapter.setSelectedRole(orderDirection);
                loadMembers(groupId);
                break;
            case R.id.tv_login_in_ascending_order:
                orderDirection =UPDATE_DESCENDING;
                orderType =UPDATE_DESCENDING;
                orderBy = 0;
                orderPopup.dismiss();
                refreshing = true;
                memberCount = 0;
                memberAdapter.setSelectedRole(orderDirection);
                loadMembers(groupId);
                break;
            case R.id.tv_login_in_descending_order:
                orderDirection =UPDATE_DESCENDING;
                orderType =UPDATE_ASCENDING;
                orderBy = ORDER_BY_LOGIN;
                orderPopup.dismiss();
                refreshing = true;
                memberCount = 0;
                memberAdapter.setSelectedRole(orderDirection);
                loadMembers(groupId);
                break;
        }
    }



    /**
     * Runs one request for one page; the response is merged into members according to refreshing
     * and memberCount.
     */
    private void loadMembers(String groupId) {
        // Shown on every load, pull-to-refresh included; both callbacks dismiss it and end the
        // refresh animation.
        LoadingDialog.showLoading(this);
        clubApi.getGroupMemberList(
                groupId,
                orderType,
                orderDirection,
                memberCount,
                ClubMemberListActivity.this,
                new ResponseCallback() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(Object... args) {
                        LoadingDialog.dismissLoading();
                        lvSearchMembers.onRefreshComplete();
                        // args[0] must be a ClubMemberBean; the cast fails otherwise.
                        clubInfo = (ClubMemberBean) args[0];
                        // The roles the club chat shows come from the stored members.
                        memberUpdater.saveGroupMembers(groupId, clubInfo.getAdmin_list());
                        // Both lists are saved before rows with grole 1 or 2 are taken out of the
                        // member list below.
                        memberUpdater.saveGroupMembers(groupId, clubInfo.getMember_list());
                        //每次请求数据返回，更新一下item位置
                      memberCount = clubInfo.getMember_count();
                        List<ClubMemberBean.Members> order_member_list = new ArrayList<>();
                        //管理员需要按照管理员在前，群主在最前面的排序方式排序
                        for (int i = 0; i < clubInfo.getAdmin_list().size(); i++) {
                            // Owners (grole 2) go to index 0 and other admins keep server order:
                            // [A(1), O(2), B(1)] becomes [O, A, B]; with two owners the later one
                            // ends first.
                            if (clubInfo.getAdmin_list().get(i).getGrole() == 2) {
                                order_member_list.add(0, clubInfo.getAdmin_list().get(i));
                            } else {
                                order_member_list.add(clubInfo.getAdmin_list().get(i));
                            }

                        }

                        // On a fresh load the list restarts with the admins; on pull-up this
                        // response's admins are not added.
                        if (refreshing) {
                            members.clear();
                            members.addAll(order_member_list);
                        }

                        List<ClubMemberBean.Members> order_member_list_temp = clubInfo.getMember_list();
                        int size = order_member_list_temp.size();
                        // Walks backwards so each removal leaves the indices still to be visited
                        // unchanged; admins are dropped here because they come from
                        // getAdmin_list().
                        for (int i = size - 1; i >= 0; i--) {
                            if (order_member_list_temp.get(i).getGrole() == 1 ||
                                    order_member_list_temp.get(i).getGrole() == 2) {
                                order_member_list_temp.remove(i);
                            }
                        }
                        // Regular members always go after the rows already in members, which on a
                        // fresh load are just the admins.
                        members.addAll(order_member_list_temp);

                        // Counts are taken over the whole merged list, not only this page, as in
                        // the search box's empty-text handler.
                        int grade = 0;
                        int theNotGrade = 0;
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).getGrole() == 1 || members.get(i).getGrole() == 2) {
                                grade++;
                            } else {
                                theNotGrade++;
                            }
                        }
                        memberAdapter.setMemberCount(grade);
                        memberAdapter.setHeaderCount(theNotGrade);
                        // For 20 members and a max of 5 admins this shows "（20/5）".
                        tvRenNum.setText("（" + clubInfo.getTotal_member() + "/" + clubInfo.getMax_admin_num() + "）");
                        // Footer count is total members minus admins: 20 members with 4 admins
                        // gives 16.
                        memberAdapter.setFooterCount(clubInfo.getTotal_member() - clubInfo.getTotal_admin_num());
                        memberAdapter.notifyDataSetChanged();
                    }

                    // Leaves members and the adapter unchanged; only the toast and the error
                    // layout are shown.
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialog.dismissLoading();
                        lvSearchMembers.onRefreshComplete();
                        ToastUtils.showToast(ClubMemberListActivity.this, msg);
                        showErrorView(code);
                    }
                });
    }

    /**
     * Only a false argument changes anything: it shows the admin header and the no-data layout.
     */
    private void showSearchHint(boolean show) {
        if (!show) {
            rlMembersHead.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each successful search builds a new adapter over searchResults and sets it on the list.
     * Remark edits still work afterwards because those listeners live on the dialogs, not on the
     * adapter.
     */
    private void searchMembers(String keyword) {
        rlMembersHead.setVisibility(View.GONE);
        clubApi.searchGroupUser(groupId, keyword, "0", this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                // args[0] must be an ArrayList of Members; the cast is unchecked.
                ArrayList<ClubMemberBean.Members> tempList = (ArrayList<ClubMemberBean.Members>) args[0];
                searchResults.clear();
                searchResults.addAll(tempList);
                memberAdapter = new ClubMemberAdapter(ClubMemberListActivity.this, searchResults,role);

                // Re-attaches the scroll, delete and manager listeners, which are bound to the
                // adapter in use when called.
                setTransparentStatusBar();
                memberAdapter.setItemClickListener(new ClubMemberAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, ClubMemberBean.Members data) {
                        memberActionDialog.bindMember(data,role);
                        memberActionDialog.show();
                    }
                });
                memberAdapter.setGroupId(keyword);
                ((ListView) lvSearchMembers.getRefreshableView()).setAdapter(memberAdapter);

                int size = tempList.size();

                // Zero results show the empty layout; otherwise the layout is hidden and the list
                // shown.
                if (size == 0) {
                    showEmptyView();

                } else {
                    rlNoData.setVisibility(View.GONE);
                    lvSearchMembers.setVisibility(View.VISIBLE);

                }
            }

            // Search shows no loading dialog, so there is none to dismiss here.
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(ClubMemberListActivity.this, msg);
                showErrorView(code);
            }
        });
    }

    /**
     * 移除成员
     *
     * @param listMode 列表模式
     * @param groupId  群id
     * @param uid      成员id
     */
    private void removeMember(final int listMode, final String groupId, final String uid) {
        // A result greater than 0 counts as a successful delete. The first row with a matching uid
        // is then removed locally, and other components are notified through the
        // "com.zalvorio.vp.remove_group_member" broadcast. A result of 0 or less, or an error,
        // changes nothing and shows no message.
        LoadingDialog.showLoading(this);
        remarkApi.deleteGroupMember(uid, groupId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                // args[0] must be an Integer; the cast unboxes it.
                int result = (int) args[0];
                if (result > 0) {
                    for (int i = 0; i < members.size(); i++) {
                        if (uid.equals(members.get(i).getUid())) {
                            members.remove(i);
                            break;
                        }
                    }
                    memberAdapter.notifyDataSetChanged();
                    sendBroadcast(new Intent("com.zalvorio.vp.remove_group_member"));
                    ToastUtils.showToast(ClubMemberListActivity.this, getString(R.string.delete_group_member_success));
                }
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
            }
        });
    }


    /**
     * One MessageDialog is reused, so its text and listener are set on every call, and confirming
     * acts on the member passed last.
     */
    private void showDeleteDialog(final ClubMemberBean.Members member) {
        deleteDialog.setContentText(getResources().getString(R.string.tip_delete_friend));
        deleteDialog.setRightText(getResources().getString(R.string.yes));
        deleteDialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onRightClick() {
                removeMember(listMode, groupId, member.getUid());

            }

            @Override
            public void onLeftClick() {

            }
        });
        deleteDialog.showDialog();
    }

    /**
     * Used only when a search returns no rows; the text, colour and image are fixed.
     */
    private void showEmptyView() {
        rlNoData.setVisibility(View.VISIBLE);

        tvNoneTip.setText(getString(R.string.empty_layout_no_content_tips));
        tvNoneTip.setTextColor(getColorCompat(R.color.color_808080));
        ivNoneIcon.setImageResource(R.mipmap.bg_no_result_search);
    }

    /**
     * Codes -1, 1002, 1003 and 201 all show the no-network text and image; any other code shows
     * the no-data layout with whatever text and icon it last had.
     */
    private void showErrorView(int code) {
        rlNoData.setVisibility(View.VISIBLE);
        switch (code) {
            case -1:
                tvNoneTip.setText(getString(R.string.empty_no_network));
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
            case 1002:
            case 1003:
            case 201:
                tvNoneTip.setText(getString(R.string.empty_no_network));
                ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                break;
        }
    }

}
