package com.zalvorio.vp.module.message.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.adapter.ItemTypeSupport;
import com.zalvorio.vp.callback.OnItemClickListener;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.customview.pulltorefresh.SwipeMenuListView;
import com.zalvorio.vp.module.message.adapter.ClubDealMsgAdapter;
import com.zalvorio.vp.module.message.adapter.MessageWalletAdapter;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.entity.ClubDealMsgBean;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心->请求消息
 */
public class MessageRequestActivity extends BaseActivity implements OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.listView)
    PullToRefreshSwipeListView listView;
    @BindView(R.id.tab_message_type)
    RidPagerSlidingTabStrip tabMessageType;
    private MessageApi model;
    private String groupId;
    private String friendUid;
    private int msgId;
    private boolean isRefreshing;
    private ClubDealMsgAdapter adapter;
    /**
     * nextPage is the paging cursor the server returns with each page; -1 asks for the first page
     * and 0 means there is nothing more to load.
     */
    private int nextPage = -1;   //第一次加载赋初值 -1
    private int pageSize = 20;
    private List<ClubDealMsgBean> messages = new ArrayList<>();
    private ViewHelper pageHelper;
    private boolean isLoadingMore = false;   //是否正在加载更多数据

    @Override
    protected int getLayoutId() {
        return R.layout.base_list_swipe_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onInitListeners() {
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        tabMessageType.setVisibility(View.GONE);
        viewTitle.setLeftFinish(this);
        viewTitle.setTitle(R.string.msg_req);
        pageHelper = new ViewHelper();
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        model = new MessageApi();
        // Set before the first load so the first response replaces the list instead of adding to
        // it.
        isRefreshing = true;
        adapter = new ClubDealMsgAdapter(this, messages, new ItemTypeSupport<ClubDealMsgBean>() {
            @Override
            public int getViewType(int position, ClubDealMsgBean bean) {
                // Items with a msgType of -1 get a type taken from their mstatus: 0, 1 and 2 map
                // to 11, 12 and 13, so they stay clear of the msgType values 1 to 5 used below.
                int type;
                if (bean.getMsgType() != -1) {
                    type = bean.getMsgType();
                } else {
                    // 没有消息类型时按处理状态映射
                    switch (bean.getMstatus()) {
                        case 0:
                            type = 11;
                            break;
                        case 1:
                            type = 12;
                            break;
                        case 2:
                            type = 13;
                            break;
                        default:
                            // Any other status is passed through unchanged, so it may match one of
                            // the msgType cases in getItemType.
                            type = bean.getMstatus();
                            break;
                    }
                }
                // A type outside 0..18 would lie outside getTypeCount; such rows use type 0.
                return type >= 0 && type < 19 ? type : 0;
            }

            @Override
            public int getItemType(int position, ClubDealMsgBean bean) {
                // Any type not listed below falls back to style1 of the request layouts.
                int layout = R.layout.item_msg_req_style1;
                switch (getViewType(position, bean)) {
                    case 1:
                        layout = R.layout.item_msg_sys_style1;
                        break;
                    case 2:
                        layout = R.layout.item_msg_sys_style3;
                        break;
                    case 3:
                        layout = R.layout.item_msg_sys_style2;
                        break;
                    case 11:
                        layout = R.layout.item_msg_req_style4;
                        break;
                    case 4:
                        layout = R.layout.item_msg_req_style5;
                        break;
                    case 12:
                    case 13:
                    case 5:
                        layout = R.layout.item_msg_req_style3;
                        break;
                }
                return layout;
            }

            @Override
            public int getTypeCount() {
                // This count must stay above every type getViewType can return, or the list may
                // recycle rows of the wrong layout; 18 is the largest value it returns.
                return 19;
            }
        });
        adapter.setActionListener(this);
        ((SwipeMenuListView) listView.getRefreshableView()).setAdapter(adapter);
        adapter.setDeleteListener(new MessageWalletAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Delete type 3 is used for request messages; the table screen uses 1 for its
                // messages.
                deleteMessage(3, messages.get(position).getMid(), position, messages.get(position).getInform_type());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so coming back to the screen reloads the list through the
        // refresh callback.
        listView.setRefreshing();
    }

    @OnClick({R.id.iv_out_community})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 刷新或者加载消息列表
     *
     * @param lastMsgId 上一页最后一条消息id
     */
    private void loadMessages(int lastMsgId) {
        model.getInformMsg(lastMsgId, pageSize, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                // The pull-to-refresh indicator is reset first, so it stops on both success and
                // empty results.
                listView.onRefreshComplete();
                ArrayList<ClubDealMsgBean> msgs = (ArrayList<ClubDealMsgBean>) params[0];
                nextPage = (int) params[1];
                // 首次加载数据会清除数据源
                if (isRefreshing) {
                    messages.clear();
                }
                messages.addAll(msgs);
                adapter.notifyDataSetChanged();

                // After the loop these fields hold the ids of the last message in the list, or
                // keep their old values if the list is empty.
                for (ClubDealMsgBean element : messages) {
                    groupId = element.getGid();
                    friendUid = element.getFuid();
                    msgId = element.getMid();
                }
                // Shows the "no messages" view when the list ends up empty.
                setListEmptyView(listView, PullToRefreshBase.EmptyType.TYPE_N0_MESSAGE);
            }

            @Override
            public void onError(int code, String msg) {
                listView.onRefreshComplete();
                ToastUtils.showToast(MessageRequestActivity.this, msg);
                // On failure the rows already shown are kept; the empty view switches to the
                // network-error style.
                setListEmptyView(listView, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
            }
        });
    }

    /**
     * 处理好友或群邀请
     *
     * @param loadGid   群id
     * @param loadFuid  好友id
     * @param loadMid   消息id
     * @param loadState 消息状态
     */
    private void handleRequest(String loadGid, String loadFuid, int loadMid, int loadState) {
        LoadingDialog.showLoading(this);
        model.dealInviteGroupMsg(loadGid, loadFuid, loadMid, loadState, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                LoadingDialog.dismissLoading();
                // After accepting or declining, the whole list is reloaded from the first page so
                // the row shows its new status.
                isRefreshing = true;
                loadMessages(-1);
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(MessageRequestActivity.this, msg);
            }
        });
    }

    /**
     * 删除消息
     *
     * @param loadDelType 删除类型
     * @param loadMsgid   消息id
     * @param loadPos     消息位置
     * @param informType  提醒类型
     */
    private void deleteMessage(int loadDelType, int loadMsgid, final int loadPos, String informType) {
        model.deleteMsg(loadDelType, loadMsgid, informType, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                // params[0] is the number of rows the server removed; only a positive count
                // removes the row on screen.
                if ((int) params[0] > 0) {
                    // loadPos is the row index from when the delete started, so it assumes the
                    // list has not changed since.
                    messages.remove(loadPos);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(MessageRequestActivity.this, getResources().getString(R.string.delete_failed));
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(MessageRequestActivity.this, msg);
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param refreshView PullToRefreshBase
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefreshing = true;
        isLoadingMore = false;
        loadMessages(-1);
    }

    /**
     * 加载更多数据
     *
     * @param refreshView PullToRefreshBase
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoadingMore = true;
        isRefreshing = false;

        // nextPage 0 means the last page was already loaded; the pull indicator is reset and no
        // request is sent.
        if (nextPage == 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_more_data));
            listView.onRefreshComplete();
            return;
        }
        loadMessages(nextPage);
    }

    /**
     * 拒绝和同意
     *
     * @param view     点击的view
     * @param position 消息在listView中的位置
     */
    @Override
    public void onItemClick2(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_decline:
                // State 2 declines the request and state 1 accepts it.
                handleRequest(messages.get(position).getGid(), messages.get(position).getFuid(), messages.get(position).getMid(), 2);
                break;
            case R.id.tv_agree:
                handleRequest(messages.get(position).getGid(), messages.get(position).getFuid(), messages.get(position).getMid(), 1);
                break;
        }
    }
}
