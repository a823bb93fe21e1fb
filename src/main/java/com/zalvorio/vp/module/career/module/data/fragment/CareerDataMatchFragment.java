/*
 * Shows tournament statistics for two formats, MTT and SNG: entries, paid finishes, prize totals
 * and first-to-third places, plus two CircleView rings. initViews starts the request through a new
 * MatchDataApi, and initEvents applies the bundled Impact typeface to ten of the number views. On
 * success showData fills every view from one DataBean and colors each paid-finish count. On error
 * a toast appears and the views stay as they were. The loading dialog is dismissed in both
 * callbacks.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.CircleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.career.api.MatchDataApi;
import com.zalvorio.vp.module.career.entity.DataBean;
import com.zalvorio.vp.utils.ToastUtils;

/**
 * 锦标赛统计
 */

public class CareerDataMatchFragment extends BaseFragment {


    /**
     * This ring is fed from DataBean's in_rate; the ring below is fed from return_rate.
     */
    @BindView(R.id.rate_progress_view_itm)
    CircleView rateProgressViewItm;
    @BindView(R.id.rate_progress_view_roi)
    CircleView rateProgressViewRoi;
    @BindView(R.id.tv_mtt_times)
    TextView tvMttTimes;
    @BindView(R.id.tv_mtt_prize)
    TextView tvMttPrize;
    @BindView(R.id.tv_mtt_itm)
    TextView tvMttItm;
    @BindView(R.id.tv_mtt_roi)
    TextView tvMttRoi;

    @BindView(R.id.tv_mtt_reward_01)
    TextView tvMttReward01;
    @BindView(R.id.tv_mtt_reward_02)
    TextView tvMttReward02;
    @BindView(R.id.tv_mtt_reward_03)
    TextView tvMttReward03;

    @BindView(R.id.tv_sng_times)
    TextView tvSngTimes;
    @BindView(R.id.tv_sng_prize)
    TextView tvSngPrize;
    @BindView(R.id.tv_sng_itm)
    TextView tvSngItm;
    @BindView(R.id.tv_sng_roi)
    TextView tvSngRoi;

    @BindView(R.id.tv_sng_reward_01)
    TextView tvSngReward01;
    @BindView(R.id.tv_sng_reward_02)
    TextView tvSngReward02;
    @BindView(R.id.tv_sng_reward_03)
    TextView tvSngReward03;

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_career_data_match, null);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        applyImpactFont(tvMttReward01);
        applyImpactFont(tvMttReward02);
        applyImpactFont(tvMttReward03);
        applyImpactFont(tvSngReward01);
        applyImpactFont(tvSngReward02);
        applyImpactFont(tvSngReward03);
        applyImpactFont(tvMttRoi);
        applyImpactFont(tvSngRoi);
        applyImpactFont(tvMttPrize);
        applyImpactFont(tvSngPrize);



    }

    @Override
    public void initViews() {
        loadData();

    }

    /**
     * Reads the font asset again on every call, so the ten calls in initEvents read it ten times.
     */
    public  void applyImpactFont(TextView textView){
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/IMPACT.TTF");
        textView.setTypeface(mTypeface);
    }

    private void loadData(){
        new MatchDataApi().fetchMatchData(CareerDataMatchFragment.this, new ResponseCallback() {
            @Override
            public void onError(int errorCode, String error) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(getActivity(),error);
            }

            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                DataBean data = (DataBean) args[0];
                showData(data);
            }
        });
    }
    private void  showData(DataBean data){
        if(data!=null){

            // A null or empty rate string is treated as "0"; any other string is parsed as a
            // double and truncated toward zero, so "37.8" gives 37 and a ring value of 0.37.
            String in_rate = data.getIn_rate();//在圆形图上展示
            String return_rate = data.getReturn_rate();//在图上展示
            int in_rateInt = (int) Double.parseDouble(TextUtils.isEmpty(in_rate)?"0":in_rate);
            int return_rateInt = (int) Double.parseDouble(TextUtils.isEmpty(return_rate)?"0":return_rate);

            // Each ring takes the rate divided by 100, so a server value of 100 fills the ring and
            // 50 fills half.
            rateProgressViewItm.setCurrentDegree(in_rateInt/100f);
            rateProgressViewItm.setGradual(true);
            rateProgressViewRoi.setCurrentDegree(return_rateInt/100f);
            rateProgressViewRoi.setGradual(true);

            tvSngTimes.setText(""+data.getSng_join_count());
            // The per-format return rate is shown with a percent sign appended as-is; the rings
            // use the overall in_rate and return_rate, not these fields.
            tvSngRoi.setText(""+data.getSng_return_rate()+"%");
            tvSngItm.setText(""+data.getSng_money_count());
            tvSngPrize.setText(""+data.getSng_reward());
            tvSngReward01.setText(""+ data.getSng_first_count());
            tvSngReward02.setText(""+ data.getSng_second_count());
            tvSngReward03.setText(""+ data.getSng_third_count());

            //sng是　itm
            setRateColor(tvSngItm,data.getSng_money_count());

            tvMttTimes.setText(""+data.getMtt_join_count());
            tvMttRoi.setText(""+data.getMtt_return_rate()+"%");
            tvMttItm.setText(""+data.getMtt_money_count());
            tvMttPrize.setText(""+data.getMtt_reward());
            tvMttReward01.setText(""+data.getMtt_first_count());
            tvMttReward02.setText(""+data.getMtt_second_count());
            tvMttReward03.setText(""+data.getMtt_third_count());

            //mtt是　itm
            setRateColor(tvMttItm,data.getMtt_money_count());

        }
    }
    /**
     * Gray for a count of exactly zero and the lose color for any other value, negatives included;
     * despite the parameter name, both callers pass the paid-finish count.
     */
    public void setRateColor(TextView rateView,int joinCount){
        if(joinCount==0){ //为0时，显示灰色
            rateView.setTextColor(getResources().getColor(R.color.color_9C9CBE));
        }else{
            rateView.setTextColor(getResources().getColor(R.color.lose));
        }
    }
}
