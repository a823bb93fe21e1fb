package com.zalvorio.vp.module.message.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.adapter.ItemTypeSupport;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.customview.pulltorefresh.SwipeMenuListView;
import com.zalvorio.vp.module.message.adapter.SystemMsgAdapter;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.entity.SystemMsgBean;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心->系统通知
 */
public class MessageSystemActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.listView)
    PullToRefreshSwipeListView listView;
    @BindView(R.id.tab_message_type)
    RidPagerSlidingTabStrip tabMessageType;
    private MessageApi model;
    private SystemMsgAdapter adapter;
    private boolean isRefreshing;
    private List<SystemMsgBean> messages = new ArrayList<>();
    /**
     * nextPage is the server's paging cursor: -1 asks for the first page and 0 means there are no
     * more pages.
     */
    private int nextPage = -1;   //第一次加载赋初值 -1
    private int pageSize = 20;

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
        viewTitle.setTitle(R.string.msg_sys);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        model = new MessageApi();
        adapter = new SystemMsgAdapter(this, messages, new ItemTypeSupport<SystemMsgBean>() {
            @Override
            public int getViewType(int position, SystemMsgBean bean) {
                // The message type chooses the layout directly; the adapter is told there are 4
                // types, so msgType must stay between 0 and 3.
                return bean.getMsgType();
            }

            @Override
            public int getItemType(int position, SystemMsgBean bean) {
                // Types 2 and 3 use their own layouts; every other type uses style1.
                int layout = R.layout.item_msg_sys_style1;
                switch (getViewType(position, bean)) {
                    case 3:
                        layout = R.layout.item_msg_sys_style2;
                        break;
                    case 2:
                        layout = R.layout.item_msg_sys_style3;
                        break;
                }
                return layout;
            }

            @Override
            public int getTypeCount() {
                return 4;
            }
        });
        ((SwipeMenuListView) listView.getRefreshableView()).setAdapter(adapter);
        // Loading starts here, at setup, and not on resume, so coming back does not reload the
        // list.
        listView.setRefreshing();
    }

    @OnClick({R.id.iv_out_community})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_out_community:
                IntentUtils.finishActivity(this);
                break;
        }
    }

    /**
     * 刷新或者加载消息列表
     *
     * @param lastMsgId 上一次加载的消息id
     * @param pageSize  单次加载的数据量
     */
    private void loadMessages(int lastMsgId, int pageSize) {
        model.getSysMsg(lastMsgId, pageSize, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                // The pull indicator is reset before handling the result, whatever it holds.
                listView.onRefreshComplete();
                ArrayList<SystemMsgBean> messageValues = (ArrayList<SystemMsgBean>) params[0];
                nextPage = (int) params[1];
                // 首次加载数据会清除数据源
                if (isRefreshing) {
                    messages.clear();
                }
                messages.addAll(messageValues);
                adapter.notifyDataSetChanged();
                setListEmptyView(listView, PullToRefreshBase.EmptyType.TYPE_N0_MESSAGE);
            }

            @Override
            public void onError(int code, String msg) {
                listView.onRefreshComplete();
                // Unlike the other message screens, errors show no toast, only the network empty
                // view.
                setListEmptyView(listView, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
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
        loadMessages(-1, pageSize);
    }

    /**
     * 加载更多数据
     *
     * @param refreshView PullToRefreshBase
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isRefreshing = false;

        // A cursor of 0 ends paging; the indicator is reset and no request is sent.
        if (nextPage == 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_more_data));
            listView.onRefreshComplete();
            return;
        }
        loadMessages(nextPage, pageSize);
    }
}
