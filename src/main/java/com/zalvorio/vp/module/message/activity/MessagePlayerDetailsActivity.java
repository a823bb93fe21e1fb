/*
 * Shows one player's insurance record for one table, reached from an insurance row of
 * MessageBoardDetailsActivity. initViews reads the MessageWallet and the player's guid from the
 * intent extras. initData then sets the title and font and calls setTransparentStatusBar, which
 * shows a loading dialog and requests the player's detail. On success showDetail fills the
 * headline total, four summary rows and a list of hands, and tapping a hand copies its hand ID. On
 * failure the error is toasted and, for no-data codes, an empty view replaces the content.
 */
package com.zalvorio.vp.module.message.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.message.adapter.BoardDetailsTopAdapter;
import com.zalvorio.vp.module.message.adapter.InsuranceDetailAdapter;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.entity.BoardDetailsTopAdapterBean;
import com.zalvorio.vp.module.message.entity.MessageWallet;
import com.zalvorio.vp.module.message.entity.PokerGroupInsuranceDetailBean;
import com.zalvorio.vp.utils.ClipboardHelper;
import com.zalvorio.vp.utils.FontUtils2;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩家详情
 */

public class MessagePlayerDetailsActivity extends BaseActivity {


    @BindView(R.id.view_title)
    TitleView mViewTitle;
    @BindView(R.id.msg_top_ry)
    RecyclerView mMsgTopRy;
    @BindView(R.id.msg_centre_ry)
    RecyclerView mMsgCentreRy;
    @BindView(R.id.msg_bottom_tv)
    TextView mMsgBottomTv;
    @BindView(R.id.msg_top_tv1)
    TextView mMsgTopTv1;
    @BindView(R.id.msg_top_tv2)
    TextView mMsgTopTv2;
    @BindView(R.id.fl_staut)
    FrameLayout mFlStaut;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Player identifier from the "guid" extra; sent with the wallet in the detail request.
     */
    private String guid;
    /**
     * Kept as a field so the row click listener can read the clicked hand through getData().
     */
    private InsuranceDetailAdapter handAdapter;
    private MessageWallet messageWallet;


    /**
     * 初始化页面布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_messageplayerdetails;
    }


    /**
     * 初始化相关参数
     */
    @Override
    protected void initViews() {
        Bundle args = getIntent().getExtras();
        messageWallet = (MessageWallet) args.getSerializable("messageWallet");
        // A missing guid becomes an empty string rather than null, so the request still receives a
        // value.
        guid = args.getString("guid", "");
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mViewTitle.setTitle(getString(R.string.player_detail));
        mViewTitle.setLeftFinish(this);
        // Font is applied before the request starts, so the total shown later is already styled.
        FontUtils2.applyImpactFont(activity, mMsgTopTv2);

        setTransparentStatusBar();
    }


    /**
     * Shows the loading dialog and sends a single detail request; both callbacks dismiss the
     * dialog.
     */
    private void setTransparentStatusBar() {
        LoadingDialog.showLoading(this);
        new MessageApi().getPokerUserInsuranceDetail(messageWallet, guid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... values) {
                //显示布局
                mLlContent.setVisibility(View.VISIBLE);
                LoadingDialog.dismissLoading();
                // The first callback value is cast to the detail bean and passed straight to
                // showDetail; unlike the table screen, it is not stored in a field.
                PokerGroupInsuranceDetailBean bean = (PokerGroupInsuranceDetailBean) values[0];
                showDetail(bean);
            }

            @Override
            public void onError(int errorCode, String errorBody) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, errorBody);
                showError(errorCode);
            }
        });
    }

    private void showDetail(PokerGroupInsuranceDetailBean bean) {
        // Unlike the table screen, this label ends with its own full-width colon.
        mMsgTopTv1.setText(getString(R.string.total_contribution_insurance) + "：");
        mMsgTopTv2.setText(bean.getTotal_insurance());
        // Sign rule: text containing "+" such as "+30" is coloured R.color.lose, anything else
        // such as "-30" R.color.win.
        mMsgTopTv2.setTextColor(bean.getTotal_insurance().contains("+") ? this.getResources().getColor(R.color.lose) :
                this.getResources().getColor(R.color.win));
        // Display only: this screen binds no click to the table ID text, so the ID cannot be
        // copied here.
        mMsgBottomTv.setText(getString(R.string.table) + " ID：" + bean.getPokerid());

        // Four label/value rows, none flagged true, starting with the player's info.
        List<BoardDetailsTopAdapterBean> topList = new ArrayList<>();
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.player_name_id), bean.getInfo(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_name), bean.getPokername(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_jibie), bean.getPokerblind(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_date), bean.getPokerend(), false));
        BoardDetailsTopAdapter topAdapter = new BoardDetailsTopAdapter(topList);
        mMsgTopRy.setLayoutManager(new LinearLayoutManager(this));
        mMsgTopRy.setAdapter(topAdapter);

        List<PokerGroupInsuranceDetailBean.HandListEntity> centreList = bean.getHand_list();
        handAdapter = new InsuranceDetailAdapter(centreList);
        mMsgCentreRy.setLayoutManager(new LinearLayoutManager(this));
        mMsgCentreRy.setAdapter(handAdapter);

        //设置列表每条item的点击事件：复制手牌ID
        handAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked hand's hand_id goes to the clipboard; the success toast appears only
                // when copyTextIfValid returns true.
                PokerGroupInsuranceDetailBean.HandListEntity handListEntity = (PokerGroupInsuranceDetailBean.HandListEntity) handAdapter.getData().get(position);
                boolean copySuccess = ClipboardHelper.getInstance(activity).copyTextIfValid(handListEntity.getHand_id());
                if (copySuccess) {
                    ToastUtils.showToast(activity, getString(R.string.copy_success));
                }
            }
        });
    }

    /**
     * Same rule as the table screen: codes 201, 1002 and 1003 swap in an empty view and hide the
     * content, while other codes leave the layout as it is.
     */
    public void showError(int errorCode) {
        View errorView = null;
        switch (errorCode) {
            case 201:
            case 1002:
            case 1003:
                //暂无数据
                errorView = ViewHelper.getInstance().createEmptyView(0);
                break;
            default:
                break;
        }
        if (errorView != null) {
            mFlStaut.removeAllViews();
            mFlStaut.addView(errorView);
            mLlContent.setVisibility(View.GONE);
        }
    }
}
