/*
 * Binds a MessageFragment's view fields to the views in its inflated layout and routes clicks on
 * eleven of those views to the fragment's onClick. The constructor looks up each view by resource
 * id, casts it, and stores it on the target. For each clickable view it also keeps the raw View in
 * a private field and installs a debouncing click listener. unbind reverses all of this: it nulls
 * every target field, detaches each stored listener and drops the target. The constructor must
 * finish before the fragment reads any bound field, and unbind may be called only once.
 */
package com.zalvorio.vp.module.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MsgTitleView;
import com.ruffian.library.RTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
    /**
     * Holds the fragment between construction and unbind; a null value means the bindings have
     * already been cleared.
     */
    protected T target;

    /**
     * Each xxxClick field keeps the exact View that received a listener, so unbind can still
     * detach it after the fragment's own field for that view has been set to null.
     */
    private View llMessageTop1Click;

    private View llMessageTop2Click;

    private View llMessageTop3Click;

    private View tvLeft1Click;

    private View tvRight1Click;

    private View tvLeft2Click;

    private View tvRight2Click;

    private View layoutMsgWalletClick;

    private View layoutMsgTableClick;

    private View layoutMsgReqClick;

    private View layoutMsgSysClick;

    /**
     * Every lookup here is required: if the layout under source lacks an id, or the view there is
     * not of the stated class, the ButterKnife Utils call throws IllegalStateException carrying
     * the quoted field description. Binding then stops partway, with the earlier fields already
     * set on the target.
     */
    public MessageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for every clickable view and overwritten before each use, so only
        // the assignment to the matching xxxClick field keeps a reference to it.
        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MsgTitleView.class);
        target.tvMsgWallet = Utils.findRequiredViewAsType(source, R.id.tv_msg_wallet, "field 'tvMsgWallet'", TextView.class);
        target.tvMsgWalletDate = Utils.findRequiredViewAsType(source, R.id.tv_msg_wallet_date, "field 'tvMsgWalletDate'", TextView.class);
        target.tvMsgWalletNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_wallet_num, "field 'tvMsgWalletNum'", TextView.class);
        target.tvMsgTable = Utils.findRequiredViewAsType(source, R.id.tv_msg_table, "field 'tvMsgTable'", TextView.class);
        target.tvMsgTableDate = Utils.findRequiredViewAsType(source, R.id.tv_msg_table_date, "field 'tvMsgTableDate'", TextView.class);
        target.tvMsgTableNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_table_num, "field 'tvMsgTableNum'", TextView.class);
        target.tvMsgReq = Utils.findRequiredViewAsType(source, R.id.tv_msg_req, "field 'tvMsgReq'", TextView.class);
        target.tvMsgReqDate = Utils.findRequiredViewAsType(source, R.id.tv_msg_req_date, "field 'tvMsgReqDate'", TextView.class);
        target.tvMsgReqNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_req_num, "field 'tvMsgReqNum'", TextView.class);
        target.tvMsgSys = Utils.findRequiredViewAsType(source, R.id.tv_msg_sys, "field 'tvMsgSys'", TextView.class);
        target.tvMsgSysDate = Utils.findRequiredViewAsType(source, R.id.tv_msg_sys_date, "field 'tvMsgSysDate'", TextView.class);
        target.tvMsgSysNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_sys_num, "field 'tvMsgSysNum'", TextView.class);
        // Clickable views are found untyped first so the same instance can be both cast into the
        // fragment field and remembered for unbind. The description names onClick as well, so a
        // missing id points at both uses.
        view = Utils.findRequiredView(source, R.id.ll_message_top1, "field 'llMessageTop1' and method 'onClick'");
        target.llMessageTop1 = Utils.castView(view, R.id.ll_message_top1, "field 'llMessageTop1'", LinearLayout.class);
        llMessageTop1Click = view;
        // DebouncingOnClickListener suppresses a quick repeated click before forwarding to
        // doClick, so a double tap does not reach onClick twice. All eleven listeners pass the
        // clicked View to the same onClick, which must tell them apart by the view itself, for
        // example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message_top2, "field 'llMessageTop2' and method 'onClick'");
        target.llMessageTop2 = Utils.castView(view, R.id.ll_message_top2, "field 'llMessageTop2'", LinearLayout.class);
        llMessageTop2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message_top3, "field 'llMessageTop3' and method 'onClick'");
        target.llMessageTop3 = Utils.castView(view, R.id.ll_message_top3, "field 'llMessageTop3'", LinearLayout.class);
        llMessageTop3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The head images are typed as CircleImageView, so the layout must use that class at
        // iv_head_1 and iv_head_2 or the cast throws.
        target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head_1, "field 'ivHead1'", CircleImageView.class);
        target.tvGroupName1 = Utils.findRequiredViewAsType(source, R.id.tv_group_name_1, "field 'tvGroupName1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left_1, "field 'tvLeft1' and method 'onClick'");
        target.tvLeft1 = Utils.castView(view, R.id.tv_left_1, "field 'tvLeft1'", TextView.class);
        tvLeft1Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_1, "field 'tvRight1' and method 'onClick'");
        target.tvRight1 = Utils.castView(view, R.id.tv_right_1, "field 'tvRight1'", TextView.class);
        tvRight1Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookup order has no effect on the result because each view is found by its own id. The
        // only order that matters is within a clickable view, where the find must come before the
        // cast and the listener.
        target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head_2, "field 'ivHead2'", CircleImageView.class);
        target.tvGroupName2 = Utils.findRequiredViewAsType(source, R.id.tv_group_name_2, "field 'tvGroupName2'", TextView.class);
        target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
        target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left_2, "field 'tvLeft2' and method 'onClick'");
        target.tvLeft2 = Utils.castView(view, R.id.tv_left_2, "field 'tvLeft2'", TextView.class);
        tvLeft2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_2, "field 'tvRight2' and method 'onClick'");
        target.tvRight2 = Utils.castView(view, R.id.tv_right_2, "field 'tvRight2'", TextView.class);
        tvRight2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The four message rows each follow the same order: icon, tag text and inner LinearLayout
        // are bound as plain fields, then the RelativeLayout row itself gets a click listener.
        // This binding attaches a listener only to the row, not to its children.
        target.ivMsgWallet = Utils.findRequiredViewAsType(source, R.id.iv_msg_wallet, "field 'ivMsgWallet'", ImageView.class);
        target.tvMsgWalletTag = Utils.findRequiredViewAsType(source, R.id.tv_msg_wallet_tag, "field 'tvMsgWalletTag'", TextView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_msg_wallet, "field 'layoutMsgWallet' and method 'onClick'");
        target.layoutMsgWallet = Utils.castView(view, R.id.layout_msg_wallet, "field 'layoutMsgWallet'", RelativeLayout.class);
        layoutMsgWalletClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivMsgTable = Utils.findRequiredViewAsType(source, R.id.iv_msg_table, "field 'ivMsgTable'", ImageView.class);
        target.tvMsgTableTag = Utils.findRequiredViewAsType(source, R.id.tv_msg_table_tag, "field 'tvMsgTableTag'", TextView.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_msg_table, "field 'layoutMsgTable' and method 'onClick'");
        target.layoutMsgTable = Utils.castView(view, R.id.layout_msg_table, "field 'layoutMsgTable'", RelativeLayout.class);
        layoutMsgTableClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivMsgReq = Utils.findRequiredViewAsType(source, R.id.iv_msg_req, "field 'ivMsgReq'", ImageView.class);
        target.tvMsgReqTag = Utils.findRequiredViewAsType(source, R.id.tv_msg_req_tag, "field 'tvMsgReqTag'", TextView.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_msg_req, "field 'layoutMsgReq' and method 'onClick'");
        target.layoutMsgReq = Utils.castView(view, R.id.layout_msg_req, "field 'layoutMsgReq'", RelativeLayout.class);
        layoutMsgReqClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivMsgSys = Utils.findRequiredViewAsType(source, R.id.iv_msg_sys, "field 'ivMsgSys'", ImageView.class);
        target.tvMsgSysTag = Utils.findRequiredViewAsType(source, R.id.tv_msg_sys_tag, "field 'tvMsgSysTag'", TextView.class);
        target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_msg_sys, "field 'layoutMsgSys' and method 'onClick'");
        target.layoutMsgSys = Utils.castView(view, R.id.layout_msg_sys, "field 'layoutMsgSys'", RelativeLayout.class);
        layoutMsgSysClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_kefu is bound as an RTextView with no listener here, so unbind only nulls its field
        // and has nothing to detach for it.
        target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RTextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the check so the rest of the method works on one
        // reference. A second unbind finds null and throws IllegalStateException rather than
        // returning quietly.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment fields stops the fragment from holding on to the view tree after
        // its views are gone. Fragment code that reads any of these fields after unbind will see
        // null.
        target.titleView = null;
        target.tvMsgWallet = null;
        target.tvMsgWalletDate = null;
        target.tvMsgWalletNum = null;
        target.tvMsgTable = null;
        target.tvMsgTableDate = null;
        target.tvMsgTableNum = null;
        target.tvMsgReq = null;
        target.tvMsgReqDate = null;
        target.tvMsgReqNum = null;
        target.tvMsgSys = null;
        target.tvMsgSysDate = null;
        target.tvMsgSysNum = null;
        target.llMessageTop1 = null;
        target.llMessageTop2 = null;
        target.llMessageTop3 = null;
        target.ivHead1 = null;
        target.tvGroupName1 = null;
        target.tvLeft1 = null;
        target.tvRight1 = null;
        target.ivHead2 = null;
        target.tvGroupName2 = null;
        target.tvMessageTitle = null;
        target.tvMessageContent = null;
        target.tvLeft2 = null;
        target.tvRight2 = null;
        target.ivMsgWallet = null;
        target.tvMsgWalletTag = null;
        target.ll1 = null;
        target.layoutMsgWallet = null;
        target.ivMsgTable = null;
        target.tvMsgTableTag = null;
        target.ll2 = null;
        target.layoutMsgTable = null;
        target.ivMsgReq = null;
        target.tvMsgReqTag = null;
        target.ll3 = null;
        target.layoutMsgReq = null;
        target.ivMsgSys = null;
        target.tvMsgSysTag = null;
        target.ll4 = null;
        target.layoutMsgSys = null;
        target.rl_kefu = null;

        // Listeners are detached through the stored Views, because the fragment fields that
        // pointed at the same views were nulled above. Removing them stops the anonymous
        // listeners, which capture target, from keeping the fragment reachable through the views.
        llMessageTop1Click.setOnClickListener(null);
        llMessageTop1Click = null;
        llMessageTop2Click.setOnClickListener(null);
        llMessageTop2Click = null;
        llMessageTop3Click.setOnClickListener(null);
        llMessageTop3Click = null;
        tvLeft1Click.setOnClickListener(null);
        tvLeft1Click = null;
        tvRight1Click.setOnClickListener(null);
        tvRight1Click = null;
        tvLeft2Click.setOnClickListener(null);
        tvLeft2Click = null;
        tvRight2Click.setOnClickListener(null);
        tvRight2Click = null;
        layoutMsgWalletClick.setOnClickListener(null);
        layoutMsgWalletClick = null;
        layoutMsgTableClick.setOnClickListener(null);
        layoutMsgTableClick = null;
        layoutMsgReqClick.setOnClickListener(null);
        layoutMsgReqClick = null;
        layoutMsgSysClick.setOnClickListener(null);
        layoutMsgSysClick = null;

        // Clearing target last makes any later unbind call fail the null check at the top.
        this.target = null;
    }
}
