/*
 * Shows the breakdown of one finished table, either its service fees or its insurance, depending
 * on the isServiceDetail extra. initViews reads the MessageWallet and that flag from the intent
 * extras. initData then calls setTransparentStatusBar, which shows a loading dialog and asks
 * MessageApi for the matching bean, so both fields must already be set by then. On success the
 * matching show method fills the headline total, a label/value list in the top RecyclerView and a
 * per-player list in the centre one; on failure showError may put an empty view in place of the
 * content. Tapping the table ID copies it, and tapping an insurance row opens
 * MessagePlayerDetailsActivity for that player.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.message.adapter.BoardDetailsTopAdapter;
import com.zalvorio.vp.module.message.adapter.InsuranceListAdapter;
import com.zalvorio.vp.module.message.adapter.ServiceFeeAdapter;
import com.zalvorio.vp.module.message.database.MessageApi;
import com.zalvorio.vp.module.message.entity.BoardDetailsTopAdapterBean;
import com.zalvorio.vp.module.message.entity.MessageWallet;
import com.zalvorio.vp.module.message.entity.PokerGroupInsuranceBean;
import com.zalvorio.vp.module.message.entity.PokerGroupServiceFeeBean;
import com.zalvorio.vp.utils.ClipboardHelper;
import com.zalvorio.vp.utils.FontUtils2;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 牌局详情
 */

public class MessageBoardDetailsActivity extends BaseActivity {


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
    @BindView(R.id.ll_servier)
    LinearLayout mLlServier;
    @BindView(R.id.ll_insurance)
    LinearLayout mLlInsurance;
    /**
     * Set once from the intent; it picks which request runs, which section is shown and which bean
     * onViewClicked copies from. A missing extra means false, the insurance view.
     */
    private boolean serviceDetail;
    /**
     * Null until the insurance request succeeds; onViewClicked reads its pokerid when
     * serviceDetail is false.
     */
    private PokerGroupInsuranceBean insuranceBean;
    /**
     * Null until the service-fee request succeeds; onViewClicked reads its pokerid when
     * serviceDetail is true.
     */
    private PokerGroupServiceFeeBean serviceFeeBean;
    /**
     * Kept as a field so the row click listener can look up the clicked entry through the
     * adapter's getData().
     */
    private InsuranceListAdapter insuranceAdapter;
    /**
     * Passed to each MessageApi request and forwarded unchanged to MessagePlayerDetailsActivity
     * when an insurance row is tapped.
     */
    private MessageWallet messageWallet;


    /**
     * 初始化页面布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_messageboarddetails;
    }


    /**
     * 初始化相关参数
     */
    @Override
    protected void initViews() {
        // Extras are read without a null check, so the launching screen has to supply a Bundle
        // holding at least the wallet.
        Bundle args = getIntent().getExtras();
        messageWallet = (MessageWallet) args.getSerializable("messageWallet");
        serviceDetail = args.getBoolean("isServiceDetail", false);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mViewTitle.setTitle(getString(R.string.round_detail));
        mViewTitle.setLeftFinish(this);
        // Starts the network request, which needs messageWallet and serviceDetail from initViews.
        setTransparentStatusBar();
        // Styles the headline total before any text arrives, so the value set later already uses
        // this font.
        FontUtils2.applyImpactFont(activity, mMsgTopTv2);
    }


    /**
     * Shows the loading dialog, then sends just one of two requests, chosen by serviceDetail; each
     * callback dismisses the dialog whether it succeeds or fails.
     */
    private void setTransparentStatusBar() {
        LoadingDialog.showLoading(this);
        if (serviceDetail) {
            //服务费详情
            new MessageApi().getPokerGroupServiceFee(messageWallet, this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... values) {
                    //显示布局
                    mLlContent.setVisibility(View.VISIBLE);
                    LoadingDialog.dismissLoading();
                    // The callback hands back untyped values; the first is cast to the service-fee
                    // bean and kept in the field for the copy handler.
                    serviceFeeBean = (PokerGroupServiceFeeBean) values[0];
                    showServiceFee(serviceFeeBean);
                }

                @Override
                public void onError(int errorCode, String errorBody) {
                    // The server message is toasted for every error code; showError then decides
                    // whether the empty view replaces the content.
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(activity, errorBody);
                    showError(errorCode);
                }
            });
        } else {
            new MessageApi().getPokerGroupInsurance(messageWallet, this, new ResponseCallback() {
                @Override
                public void onSuccess(Object... values) {
                    LoadingDialog.dismissLoading();
                    //显示布局
                    mLlContent.setVisibility(View.VISIBLE);
                    // First callback value is cast to the insurance bean and kept in the field so
                    // onViewClicked can copy its table ID.
                    insuranceBean = (PokerGroupInsuranceBean) values[0];
                    showInsurance(insuranceBean);
                }

                @Override
                public void onError(int errorCode, String errorBody) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(activity, errorBody);
                    showError(errorCode);
                }
            });
        }
    }

    /**
     * Fills the service-fee layout: shows its section, hides the insurance one, then lays out the
     * summary rows and the per-player fee list.
     */
    private void showServiceFee(PokerGroupServiceFeeBean bean) {
        mLlServier.setVisibility(View.VISIBLE);
        mLlInsurance.setVisibility(View.GONE);
        mMsgTopTv1.setText(getString(R.string.service_fee));
        mMsgTopTv2.setText(bean.getTotal_service_fee());
        // Colour depends only on whether the text contains a plus sign: "+120" gets R.color.lose,
        // while "-80" or "0" gets R.color.win. The total must not be null here.
        mMsgTopTv2.setTextColor(bean.getTotal_service_fee().contains("+") ? this.getResources().getColor(R.color.lose) :
                this.getResources().getColor(R.color.win));
        // This labelled text is also the tap target of onViewClicked, which copies the bare
        // pokerid rather than the displayed string.
        mMsgBottomTv.setText(getString(R.string.table) + " ID：" + bean.getPokerid());

        // Six label/value rows; only the profit and loss rows pass true as the third argument.
        List<BoardDetailsTopAdapterBean> topList = new ArrayList<>();
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_name), bean.getPokername(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_jibie), bean.getPokerblind(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_date), bean.getPokerend(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.player_total_buy_in), bean.getTotalbuyin(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.player_total_profit), bean.getTotal_win(), true));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.player_total_loss), bean.getTotal_lose(), true));
        BoardDetailsTopAdapter topAdapter = new BoardDetailsTopAdapter(topList);
        // A new layout manager and adapter are set on each call, so a second call replaces the
        // rows rather than appending to them.
        mMsgTopRy.setLayoutManager(new LinearLayoutManager(this));
        mMsgTopRy.setAdapter(topAdapter);

        List<PokerGroupServiceFeeBean.ServiceUserListEntity> centreList = bean.getService_user_list();
        ServiceFeeAdapter serviceFeeAdapter = new ServiceFeeAdapter(centreList);
        mMsgCentreRy.setLayoutManager(new LinearLayoutManager(this));
        mMsgCentreRy.setAdapter(serviceFeeAdapter);
    }

    /**
     * Fills the insurance layout: the mirror of showServiceFee with only three summary rows, plus
     * a per-player list whose rows can be tapped.
     */
    private void showInsurance(PokerGroupInsuranceBean bean) {
        mLlServier.setVisibility(View.GONE);
        mLlInsurance.setVisibility(View.VISIBLE);
        mMsgTopTv1.setText(getString(R.string.total_insurance));
        mMsgTopTv2.setText(bean.getTotal_insurance());
        // Same sign rule as the service-fee total: text containing "+" is coloured R.color.lose,
        // anything else R.color.win.
        mMsgTopTv2.setTextColor(bean.getTotal_insurance().contains("+") ? this.getResources().getColor(R.color.lose) :
                this.getResources().getColor(R.color.win));
        mMsgBottomTv.setText(getString(R.string.table) + " ID：" + bean.getPokerid());
        List<BoardDetailsTopAdapterBean> topList = new ArrayList<>();
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_name), bean.getPokername(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_jibie), bean.getPokerblind(), false));
        topList.add(new BoardDetailsTopAdapterBean(getString(R.string.table_date), bean.getPokerend(), false));
        BoardDetailsTopAdapter topAdapter = new BoardDetailsTopAdapter(topList);
        mMsgTopRy.setLayoutManager(new LinearLayoutManager(this));
        mMsgTopRy.setAdapter(topAdapter);

        List<PokerGroupInsuranceBean.InsuranceListEntity> centreList = bean.getInsurance_list();
        insuranceAdapter = new InsuranceListAdapter(centreList);
        mMsgCentreRy.setLayoutManager(new LinearLayoutManager(this));
        mMsgCentreRy.setAdapter(insuranceAdapter);

        //设置列表每条item的点击事件
        insuranceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Takes the entry from the adapter's current data at the clicked position. Its uid
                // goes under the "guid" key, the key MessagePlayerDetailsActivity reads, together
                // with the same wallet.
                PokerGroupInsuranceBean.InsuranceListEntity insuranceListEntity = (PokerGroupInsuranceBean.InsuranceListEntity) insuranceAdapter.getData().get(position);
                Bundle args = new Bundle();
                args.putSerializable("messageWallet", messageWallet);
                args.putString("guid", insuranceListEntity.getUid());
                IntentUtils.startActivity(activity, MessagePlayerDetailsActivity.class, args);
            }
        });
    }

    /**
     * Codes 201, 1002 and 1003 mean no data: an empty view replaces whatever is in the status
     * frame and the content is hidden. Any other code changes nothing here, leaving only the toast
     * shown by the caller.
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
            // Clearing first keeps repeated errors from stacking several empty views in the frame.
            mFlStaut.removeAllViews();
            mFlStaut.addView(errorView);
            mLlContent.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the bottom table ID text; it copies the pokerid of whichever bean matches
     * serviceDetail and toasts only when copyTextIfValid reports success.
     */
    @OnClick(R.id.msg_bottom_tv)
    public void onViewClicked() {
        boolean copySuccess = false;
        if (serviceDetail) {
            copySuccess = ClipboardHelper.getInstance(activity).copyTextIfValid(serviceFeeBean.getPokerid());
        } else {
            copySuccess = ClipboardHelper.getInstance(activity).copyTextIfValid(insuranceBean.getPokerid());
        }
        if (copySuccess) {
            ToastUtils.showToast(activity, getString(R.string.copy_success));
        }
    }
}
