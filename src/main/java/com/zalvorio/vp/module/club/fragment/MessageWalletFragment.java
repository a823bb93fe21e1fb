/*
 * Shows a paged list of wallet messages of one type, with pull-down refresh, pull-up paging and
 * swipe-to-delete. initViews turns the "type" argument into the request type. initEvents creates
 * the API and adapter and starts the first refresh, and initData registers the pull handlers that
 * call loadMessages. Each reply supplies the next paging cursor, which pull-up passes back as
 * lastId until the server returns 0. isRefreshing, set by the pull direction, decides whether a
 * reply replaces or extends the shared messages list. Deletes go through the server and change the
 * local list only when the reply reports success.
 */
package com.zalvorio.vp.module.club.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshSwipeListView;
import com.zalvorio.vp.customview.pulltorefresh.SwipeMenuListView;
import com.zalvorio.vp.module.message.adapter.MessageWalletAdapter;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.entity.MessageWallet;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageWalletFragment extends BaseFragment {

    @BindView(R.id.listView)
    PullToRefreshSwipeListView listView;
    private MessageWalletAdapter adapter;
    private MessageApi messageApi;
    /**
     * Passed to the adapter in initEvents; it is cleared or extended in place and never
     * reassigned.
     */
    private List<MessageWallet> messages = new ArrayList<MessageWallet>();
    /**
     * Set from the swiped row just before each delete request.
     */
    private int selectedMsgId;
    private int type;
    /**
     * True for a pull-down, so its reply clears the list first; false for a pull-up, so its reply
     * is appended.
     */
    private boolean isRefreshing;
    /**
     * Holds -1 before any page loads, so a pull-up at that point requests with lastId -1 like a
     * pull-down, but appends the result.
     */
    private int lastPageFlag = -1;//翻页标记，为0时没有更多数据
    private int pageSize = 20; //每页20条
    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.fragment_message_wallet, null);
        return rootView;
    }

    @Override
    protected void initData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadMessages(-1, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;

                // Checked locally, so no request is sent once the server has signalled the end.
                if (lastPageFlag == 0) {
                    ToastUtils.showToast(getActivity(),  getResources().
                            getString(R.string.no_more_data));
                    listView.onRefreshComplete();
                }else {
                    // For example, a first page returning cursor 345 makes this call
                    // loadMessages(345, 20), and a later reply of 0 ends paging.
                    loadMessages(lastPageFlag,pageSize);
                }
            }
        });
    }

    /**
     * target, msgId and type are forwarded to the server as given. On success, a position of -1
     * clears the whole local list and any other position removes that row.
     */
    private void deleteMessage(int target, int msgId, final int position, String type) {
        LoadingDialog.showLoading(getActivity());
        messageApi.deleteMsg(target, msgId,type,this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... obj) {
                LoadingDialog.dismissLoading();
                // obj[0] is read as an Integer count, and 0 or less is treated as a failed delete.
                int rs = ((Integer) obj[0]).intValue();
                if (rs > 0) {
                    if (position == -1) {
                        messages.clear();
                    } else {
                        messages.remove(position);

                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), getResources().
                            getString(R.string.delete_failed));
                }

            }

            // A failed request only closes the dialog, so the row stays.
            @Override
            public void onError(int ocode, String msg) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void loadMessages(int lastId, int pageSize) {

            messageApi.getWalletMsg(type, lastId, pageSize, this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... obj) {
                    listView.onRefreshComplete();
                    ArrayList<MessageWallet> newItems = (ArrayList<MessageWallet>) obj[0];
                    // The cursor is updated before the list, so the next pull-up continues from
                    // this reply even when it held no items.
                    lastPageFlag = (Integer) obj[1];

                    if (isRefreshing) {
                        messages.clear();
                    }
                    messages.addAll(newItems);
                    adapter.notifyDataSetChanged();
                    // The message empty view is set again after every successful load.
                    showEmptyView(listView, ViewHelper.getInstance(), PullToRefreshBase.EmptyType.TYPE_N0_MESSAGE);
                }

                @Override
                public void onError(int ocode, String msg) {
                    listView.onRefreshComplete();
                    ToastUtils.showToast(getActivity(), msg);
                    // Only status codes 1003, 1002 and 201 swap in the no-network empty view;
                    // other errors keep the current one after the toast.
                    showErrorEmptyView(listView, ViewHelper.getInstance(), ocode);
                }
            });
    }

    public void showErrorEmptyView(PullToRefreshSwipeListView listView, ViewHelper viewHelper, int status) {

        switch (status) {
            case 1003:
            case 1002:
            case 201:
                listView.setEmptyView(viewHelper.createEmptyView(PullToRefreshBase.EmptyType.TYPE_N0_NETWORK));
                break;
            default:
                break;
        }
    }

    public void showEmptyView(PullToRefreshSwipeListView listView, ViewHelper viewHelper, PullToRefreshBase.EmptyType emptyType) {

        listView.setEmptyView(viewHelper.createEmptyView(emptyType));
    }

    @Override
    protected void initEvents() {
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        // messageApi and the adapter must exist before the refresh started below, because that
        // load and the delete callback use both.
        messageApi = new MessageApi();

        // Receives type from initViews, so that method must have run first.
        adapter = new MessageWalletAdapter(getActivity(), messages, type);

        // BOTH enables both pull-down refresh and pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ((SwipeMenuListView) listView
                .getRefreshableView()).
                setAdapter(adapter);
        // Starting the refresh runs onPullDownToRefresh, which loads the first page; initData must therefore
        // register the listener first.
        listView.setRefreshing();
        adapter.setDeleteListener(new MessageWalletAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The message id and inform type come from the swiped row at its current position
                // in messages.
                selectedMsgId = messages.get(position).getMsgId();
                deleteMessage(2, selectedMsgId, position, messages.get(position).getInform_type());
            }
        });

    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        int targetid = args.getInt("type");
        // The request type is one more than the argument, so newInstance(0) loads type 1.
        type = targetid + 1;
    }

    /**
     * Stores type in the arguments bundle that initViews reads back.
     */
    public static Fragment newInstance(int type) {
        MessageWalletFragment fragment = new MessageWalletFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
