/*
 * Builds the message tab from two sources. The first is the conversations stored by MessageDao,
 * read again on resume, whenever the tab becomes visible and on every broadcast. The second is the
 * club request list fetched from MessageApi. showConversations fills four rows, each merging one
 * or more conversation ids into the newest notice and a summed unread badge, and sets the service
 * button's unread count from SharedPrefs. loadRequests keeps only waiting requests in
 * pendingRequests, which drives the top cards and is the list the agree and decline buttons index
 * into.
 */
package com.zalvorio.vp.module.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ruffian.library.RTextView;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.activity.KeFuActivity;
import com.zalvorio.vp.module.club.module.chat.entity.ConversationBean;
import com.zalvorio.vp.module.message.activity.MessageRequestActivity;
import com.zalvorio.vp.module.message.activity.MessageSystemActivity;
import com.zalvorio.vp.module.message.activity.MessageTableActivity;
import com.zalvorio.vp.module.message.activity.MessageWalletActivity;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.message.entity.ClubDealMsgBean;
import com.zalvorio.vp.module.mine.entity.UserBean;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.TimeFormatUtils;
import com.zalvorio.vp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message tab. The four rows show the latest notice and unread count of the conversations that
 * SocketService stores and announces (wallet, table, club requests and authorisations, system)
 * and open their screens. The top cards show the first two unhandled club requests from
 * messages#get_inform_msg with decline/agree; rl_kefu opens the customer-service chat.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Conversation ids for each row; the request row merges three ids, the others one each.
     */
    private static final String[] WALLET = {"con_wallet_msg"};
    private static final String[] TABLE = {"con_table_msg"};
    /**
     * The request row sums the unread counts of all three ids and shows whichever conversation has
     * the newest time.
     */
    private static final String[] REQUEST = {"con_club_friend_msg", "con_club_update_msg", "con_authority"};
    private static final String[] SYSTEM = {"con_system_msg"};

    MsgTitleView titleView;
    TextView tvMsgWallet;
    TextView tvMsgWalletDate;
    TextView tvMsgWalletNum;
    TextView tvMsgTable;
    TextView tvMsgTableDate;
    TextView tvMsgTableNum;
    TextView tvMsgReq;
    TextView tvMsgReqDate;
    TextView tvMsgReqNum;
    TextView tvMsgSys;
    TextView tvMsgSysDate;
    TextView tvMsgSysNum;
    LinearLayout llMessageTop1;
    LinearLayout llMessageTop2;
    LinearLayout llMessageTop3;
    CircleImageView ivHead1;
    TextView tvGroupName1;
    TextView tvLeft1;
    TextView tvRight1;
    CircleImageView ivHead2;
    TextView tvGroupName2;
    TextView tvMessageTitle;
    TextView tvMessageContent;
    TextView tvLeft2;
    TextView tvRight2;
    ImageView ivMsgWallet;
    TextView tvMsgWalletTag;
    LinearLayout ll1;
    RelativeLayout layoutMsgWallet;
    ImageView ivMsgTable;
    TextView tvMsgTableTag;
    LinearLayout ll2;
    RelativeLayout layoutMsgTable;
    ImageView ivMsgReq;
    TextView tvMsgReqTag;
    LinearLayout ll3;
    RelativeLayout layoutMsgReq;
    ImageView ivMsgSys;
    TextView tvMsgSysTag;
    LinearLayout ll4;
    RelativeLayout layoutMsgSys;
    RTextView rl_kefu;

    /**
     * Created in initData; loadRequests uses it, so initData has to have run before any reload.
     */
    private MessageApi messageApi;
    /** Unhandled club invites and applications, newest first; cards 1 and 2 show the first two. */
    private List<ClubDealMsgBean> pendingRequests = new ArrayList<>();

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message, null);
        return rootView;
    }

    @Override
    public void initViews() {
        titleView.setTitle(R.string.main_tab_message);
    }

    @Override
    protected void initEvents() {
        // The binding wires no listener to rl_kefu.
        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openKeFu();
            }
        });
    }

    @Override
    protected void initData() {
        messageApi = new MessageApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden behind another tab; the check skips the
        // reload then, and onHiddenChanged does it once the tab is shown.
        if (!isHidden()) {
            showConversations();
            loadRequests();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showConversations();
            loadRequests();
        }
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        // SocketService saves the conversation before it broadcasts, so the rows re-read the store.
        showConversations();
        // Only the group and club message actions can change the request list, so only they
        // trigger the network reload; every other broadcast just re-reads the local rows.
        if ("com.zalvorio.vp.receive.update_group_msg".equals(action)
                || "com.zalvorio.vp.receive.update_club_msg".equals(action)) {
            loadRequests();
        }
    }

    /**
     * Handles taps on the cards, their buttons and the rows; the three cards and the request row
     * all open the full request list.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_message_top1:
            case R.id.ll_message_top2:
            case R.id.ll_message_top3:
            case R.id.layout_msg_req:
                openRow(REQUEST, MessageRequestActivity.class);
                break;
            case R.id.tv_left_1:
                // Left buttons decline (act 2) and right buttons agree (act 1). Card 1 acts on
                // entry 0 of pendingRequests and card 2 on entry 1, matching what showRequests put
                // on each card.
                dealRequest(pendingRequests.get(0), 2);
                break;
            case R.id.tv_right_1:
                dealRequest(pendingRequests.get(0), 1);
                break;
            case R.id.tv_left_2:
                dealRequest(pendingRequests.get(1), 2);
                break;
            case R.id.tv_right_2:
                dealRequest(pendingRequests.get(1), 1);
                break;
            case R.id.layout_msg_wallet:
                openRow(WALLET, MessageWalletActivity.class);
                break;
            case R.id.layout_msg_table:
                openRow(TABLE, MessageTableActivity.class);
                break;
            case R.id.layout_msg_sys:
                openRow(SYSTEM, MessageSystemActivity.class);
                break;
        }
    }

    private void showConversations() {
        showRow(WALLET, tvMsgWalletTag, tvMsgWalletDate, tvMsgWalletNum);
        showRow(TABLE, tvMsgTableTag, tvMsgTableDate, tvMsgTableNum);
        showRow(REQUEST, tvMsgReqTag, tvMsgReqDate, tvMsgReqNum);
        showRow(SYSTEM, tvMsgSysTag, tvMsgSysDate, tvMsgSysNum);
        // SocketService counts the service account's messages in "kefu_unread".
        int kefuUnread = SharedPrefs.getDefault().getInt("kefu_unread", 0);
        String kefu = getString(R.string.official_service);
        // For example, 3 unread gives the label followed by " (3)"; at 0 the plain label is shown.
        rl_kefu.setText(kefuUnread > 0 ? kefu + " (" + kefuUnread + ")" : kefu);
    }

    /**
     * Shows the newest of the row's conversations and the sum of their unread counts.
     */
    private void showRow(String[] ids, TextView tvLast, TextView tvDate, TextView tvNum) {
        // Each id is looked up on its own, so a missing conversation is skipped without affecting
        // the others.
        ConversationBean latest = null;
        int unread = 0;
        for (String id : ids) {
            ConversationBean bean = MessageDao.getInstance().getConversation(new String[]{id});
            if (bean == null) {
                continue;
            }
            unread += bean.getUnread_num();
            // Times are compared as numbers. A conversation without a time counts as 0 and loses
            // to any timed one, and on equal times the one whose id comes first in the array
            // stays.
            if (latest == null || parseTime(bean.getTime()) > parseTime(latest.getTime())) {
                latest = bean;
            }
        }
        // When none of the row's conversations exist, a placeholder replaces the last message and
        // the date is cleared.
        if (latest == null) {
            tvLast.setText(R.string.empty_no_message);
            tvDate.setText("");
        } else {
            tvLast.setText(latest.getLast_msg());
            long time = parseTime(latest.getTime());
            // A time of 0 (missing) leaves the date blank instead of formatting the epoch.
            tvDate.setText(time > 0 ? TimeFormatUtils.formatDate(new Date(time), 0) : "");
        }
        // Counts above 99 are capped in the text, so 150 shows "99+"; a count of 0 hides the
        // badge.
        tvNum.setText(unread > 99 ? "99+" : String.valueOf(unread));
        tvNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /** Conversation times are stored as milliseconds in text. */
    private long parseTime(String time) {
        // An empty or null time gives 0, which the callers treat as no time.
        return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
    }

    /**
     * Opening a row reads its messages: its conversations' unread counts go to 0 and the app-wide
     * "unread_msg_num" that the main tab bar shows drops by the same amount.
     */
    private void openRow(String[] ids, Class<?> screen) {
        // Worked example: with unread_msg_num at 10 and the request row's three ids holding 2, 1
        // and 0, read is 3 and the total becomes 7. The result is clamped at 0 so a stale total
        // cannot go negative.
        int read = 0;
        for (String id : ids) {
            read += Integer.parseInt(MessageDao.getInstance().getUnreadNum(id));
            // Counts are zeroed before the screen opens, so on returning to this tab the row shows
            // no badge.
            MessageDao.getInstance().updateUnreadNum(id, 0);
        }
        int total = SharedPrefs.getDefault().getInt("unread_msg_num", 0) - read;
        SharedPrefs.getDefault().putInt2("unread_msg_num", Math.max(total, 0));
        IntentUtils.startActivity(getActivity(), screen);
    }

    private void loadRequests() {
        // -1 asks for the first page, as MessageRequestActivity does.
        messageApi.getInformMsg(-1, 20, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                // The list is rebuilt on every reply, so requests handled elsewhere drop off the
                // cards. Only the first page of 20 messages is checked, so a waiting request
                // further down does not appear.
                List<ClubDealMsgBean> msgs = (List<ClubDealMsgBean>) params[0];
                pendingRequests.clear();
                for (ClubDealMsgBean bean : msgs) {
                    // No message type and status 0 (an invite) or 11 (an application) still waiting,
                    // the rows MessageRequestActivity shows with agree/decline.
                    if (bean.getMsgType() == -1 && (bean.getMstatus() == 0 || bean.getMstatus() == 11)) {
                        pendingRequests.add(bean);
                    }
                }
                showRequests();
            }

            @Override
            public void onError(int code, String msg) {
                // On error the cards are hidden rather than left showing requests that may be out
                // of date.
                pendingRequests.clear();
                showRequests();
            }
        });
    }

    private void showRequests() {
        int count = pendingRequests.size();
        // Each card appears only when there are enough requests; for example, 2 waiting shows
        // cards 1 and 2 and hides the third line.
        llMessageTop1.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        llMessageTop2.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // The third line only leads to the full list when more are waiting.
        llMessageTop3.setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        // Card 1 shows only an icon and a title; the note text belongs to card 2.
        if (count > 0) {
            ClubDealMsgBean first = pendingRequests.get(0);
            ImageLoader.loadClubHeadImage(first.getGicon(), ivHead1);
            tvGroupName1.setText(first.getMsgTitle());
        }
        if (count > 1) {
            ClubDealMsgBean second = pendingRequests.get(1);
            ImageLoader.loadClubHeadImage(second.getGicon(), ivHead2);
            tvGroupName2.setText(second.getMsgTitle());
            tvMessageContent.setText(second.getMessage());
            // The note label and its text hide together when the second request carries no
            // message.
            int noteVisibility = TextUtils.isEmpty(second.getMessage()) ? View.GONE : View.VISIBLE;
            tvMessageTitle.setVisibility(noteVisibility);
            tvMessageContent.setVisibility(noteVisibility);
        }
    }

    /**
     * act 1 agrees and 2 declines (userfriends#dealinvitegroupmsg); the cards are reloaded after.
     */
    private void dealRequest(ClubDealMsgBean bean, int act) {
        // Both callbacks dismiss the loading dialog, so it does not stay up after a reply.
        LoadingDialog.showLoading(getActivity());
        messageApi.dealInviteGroupMsg(bean.getGid(), bean.getFuid(), bean.getMid(), act, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... params) {
                LoadingDialog.dismissLoading();
                // Success reloads the list instead of removing the bean locally, so the cards
                // match the server.
                loadRequests();
            }

            @Override
            public void onError(int code, String msg) {
                LoadingDialog.dismissLoading();
                // On failure the cards stay as they were and only the server message is shown.
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    private void openKeFu() {
        UserBean user = TApplication.getCurrentUser();
        Bundle bundle = new Bundle();
        // Same extras as the club manager page's service button; "1" when no service account.
        bundle.putString("chater_uid", TextUtils.isEmpty(user.getService_account()) ? "1" : user.getService_account());
        // The service icon is passed as given, even when the account fell back to "1".
        bundle.putString("header", user.getService_icon());
        IntentUtils.startActivity(getActivity(), KeFuActivity.class, bundle);
    }
}
