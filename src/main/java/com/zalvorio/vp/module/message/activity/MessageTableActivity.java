package com.zalvorio.vp.module.message.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.customview.pulltorefresh.SwipeMenuListView;
import com.zalvorio.vp.module.message.adapter.MessageTableAdapter;
import com.zalvorio.vp.module.message.adapter.MessageWalletAdapter;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.entity.TableMsgBean;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心->我的表格
 */
public class MessageTableActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.listView)
    PullToRefreshSwipeListView listView;
    @BindView(R.id.tab_message_type)
    RidPagerSlidingTabStrip tabMessageType;
    private MessageApi model;
    private MessageTableAdapter adapter;
    private int lastMsgId;
    private boolean isRefreshing; //是否在刷新
    private ViewHelper pageHelper;
    List<TableMsgBean> messages = new ArrayList<>();
    /**
     * nextPage is the server's paging cursor: -1 asks for the first page and 0 means there is
     * nothing more to load.
     */
    private int nextPage = -1;   //第一次加载赋初值 -1
    private int pageSize = 20;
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
        super.onInitListeners();
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        tabMessageType.setVisibility(View.GONE);
        viewTitle.setLeftFinish(this);
        viewTitle.setTitle(R.string.msg_table);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        model = new MessageApi();
        pageHelper = new ViewHelper();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set before the first load so the first response replaces the list.
        isRefreshing = true;
        adapter = new MessageTableAdapter(this, messages);
        ((SwipeMenuListView) listView.getRefreshableView()).setAdapter(adapter);
        listView.setRefreshing();
        adapter.setDeleteListener(new MessageWalletAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Delete type 1 is used for table messages.
                deleteMessage(1, messages.get(position).getMsgid(), position, messages.get(position).getInform_type());
            }
        });
    }

    @OnClick({R.id.iv_out_community})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 刷新或者加载消息列表
     *
     * @param requestMsgId 上一页最后一条消息id
     */
    private void loadMessages(int requestMsgId) {
        model.getGameMsg(requestMsgId, pageSize, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                listView.onRefreshComplete();
                ArrayList<TableMsgBean> messageValues = (ArrayList<TableMsgBean>) params[0];
                nextPage = (int) params[1];
                // 首次加载数据会清除数据源
                if (isRefreshing && requestMsgId == -1) {
                    messages.clear();
                    messages.addAll(messageValues);
                }
                //加载更多数据时会在原来的数据集合里面再添加数据
                if (isLoadingMore && !isRefreshing) {
                    messages.addAll(messageValues);
                }

                adapter.notifyDataSetChanged();

                // After the loop lastMsgId holds the id of the last row, or keeps its old value if
                // the list is empty.
                for (TableMsgBean element : messages) {
                    lastMsgId = element.getMsgid();
                }
                setListEmptyView(listView, PullToRefreshBase.EmptyType.TYPE_N0_MESSAGE);
            }

            @Override
            public void onError(int code, String msg) {
                listView.onRefreshComplete();
                setListEmptyView(listView, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
            }
        });
    }

    /**
     * 删除消息
     *
     * @param delType   删除状态
     * @param loadMsgid 消息id
     * @param loadPos   消息位置
     * @param informType 消息类型
     */
    private void deleteMessage(int delType, int loadMsgid, final int loadPos, String informType) {
        model.deleteMsg(delType, loadMsgid, informType, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                if ((int) params[0] > 0) {
                    // A position of -1 clears the whole list.
                    if (loadPos == -1) {
                        messages.clear();
                    } else {
                        messages.remove(loadPos);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(MessageTableActivity.this, getResources().getString(R.string.delete_failed));
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param refreshView PullToRefreshSwipeListView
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
     * @param refreshView PullToRefreshSwipeListView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoadingMore = true;
        isRefreshing = false;
        if (nextPage == 0) {
            // No toast is shown at the end of the data here; only the pull indicator is reset.
            listView.onRefreshComplete();
            return;
        }
        loadMessages(nextPage);
    }
}
