/*
 * Shows insurance results for one game, identified by the pokerId intent extra: a pool value, a
 * hand count and a list of insured hands. initViews creates the adapter over insureHands and
 * starts the request. On success the hands are appended to that list, the adapter is refreshed and
 * the summary is filled in. Tapping a row opens the hand detail screen with that hand's URL.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.entity.Insurance;
import com.zalvorio.vp.module.career.module.record.adapter.InsuranceAdapter;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharePopupWindow;

import java.util.ArrayList;

/**
 * 保险详情
 */
public class InsuranceDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.view_title)
    MsgTitleView viewTitle;
    @BindView(R.id.txt_insure_pool_value)
    TextView txtInsurePoolValue;
    @BindView(R.id.txt_insure_hands_value)
    TextView txtInsureHandsValue;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.lv_data)
    PullToRefreshListView lvData;

    private String pokerId;
    /**
     * Backing list shared with the adapter; it is only appended to, so notifyDataSetChanged shows
     * the new entries.
     */
    private ArrayList<Insurance.InsureHand> insureHands;
    private Insurance insurance;
    private InsuranceAdapter adapter;

    private SharePopupWindow shareHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_detail;
    }

    @Override
    protected void onInitListeners() {
        viewTitle.setTitle(R.string.insure_detail_title);
        viewTitle.setLeftFinish(this);

        pokerId = getIntent().getStringExtra("pokerId");
    }

    @Override
    protected void initViews() {
        // The list and the adapter must exist before loadInsuranceDetail runs, because its
        // callback appends to them.
        insureHands = new ArrayList<>();
        adapter = new InsuranceAdapter(this, insureHands);
        lvData.setAdapter(adapter);
        shareHelper = new SharePopupWindow(this);

        loadInsuranceDetail();
    }

    @Override
    protected void initData() {
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position is one ahead of the hand index, so position 1 opens the first
                // hand; the URL is passed to the next screen as detail_url.
                bundle.putString("detail_url", insurance.getInsureHandsList().get(position - 1).getHandUrl());
                IntentUtils.startActivity(InsuranceDetailActivity.this, InsuranceHandDetailActivity.class, bundle);
            }
        });
    }

    private void loadInsuranceDetail() {
        ModelFactory.getCareerModel().fetchInsurance(pokerId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... data) {
                insurance = (Insurance)data[0];
                // When the hand list is null, nothing is added and the summary is left unfilled.
                if (insurance.getInsureHandsList() != null) {
                    insureHands.addAll(insurance.getInsureHandsList());
                    adapter.notifyDataSetChanged();
                    refreshSummary();
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
            }
        });
    }

    private void refreshSummary() {
        // A pool value containing a plus sign gets the lose colour and any other value gets the
        // win colour; in both cases the text is shown as received.
        if (insurance.getPool().contains("+")) {
            txtInsurePoolValue.setTextColor(getResources().getColor(R.color.lose));
        } else {
            txtInsurePoolValue.setTextColor(getResources().getColor(R.color.win));
        }
        if (insurance.getPool().contains("+")) {
            txtInsurePoolValue.setText(insurance.getPool());
        } else {
            txtInsurePoolValue.setText(String.valueOf(insurance.getPool()));
        }
        // The hand count is followed by the character 手; for example, 12 is shown as 12手.
        txtInsureHandsValue.setText(String.valueOf(insurance.getHands()) + "手");
    }
}
