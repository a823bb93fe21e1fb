/*
 * Shows all-in results for the career type stored in CareerPrefs: profit, total, wins and losses
 * as text, and the win rate as a ring in a CircleView. initEvents sets the bundled Impact typeface
 * on the four number views and then calls loadData. loadData shows a loading dialog, asks the
 * career repository for the figures, and dismisses the dialog on either outcome. On success
 * showData copies the fields into the views; on error only a toast appears and the views keep what
 * they showed before.
 */
package com.zalvorio.vp.module.career.module.data.fragment;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.CircleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.career.CareerPrefs;
import com.zalvorio.vp.module.career.entity.AllInDate;
import com.zalvorio.vp.utils.ToastUtils;

/**
 * 全压胜率统计
 */

public class CareerDataAllInFragment extends BaseFragment {

    @BindView(R.id.rate_progress_view)
    CircleView rateProgressView;
    @BindView(R.id.tv_all_in_achievement)
    TextView tvAllInAchievement;
    @BindView(R.id.tv_all_in_count)
    TextView tvAllInCount;
    @BindView(R.id.tv_all_in_win)
    TextView tvAllInWin;
    @BindView(R.id.tv_all_in_lose)
    TextView tvAllInLose;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_data_all_in, null);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    public  void applyImpactFont(TextView textView){
        // Reads the font asset again on each call, so the four calls in initEvents read it four
        // times.
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/IMPACT.TTF");
        textView.setTypeface(mTypeface);
    }
    @Override
    protected void initEvents() {
        applyImpactFont(tvAllInAchievement);
        applyImpactFont(tvAllInCount);
        applyImpactFont(tvAllInWin);
        applyImpactFont(tvAllInLose);
        loadData();

    }

    @Override
    public void initViews() {

    }

    /**
     * all in 数据详情
     */
    private void loadData(){
        LoadingDialog.showLoading(getActivity());
        // The career type is read once per load and sent with the request, so a later change only
        // shows after a new load.
        final int  careerType = CareerPrefs.getCareerType();

        ModelFactory.getCareerRepo().fetchAllIn(careerType, CareerDataAllInFragment.this, new ResponseCallback() {
            @Override
            public void onError(int errorCode, String error) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(getActivity(),error);
            }

            @Override
            public void onSuccess(Object... args) {

                LoadingDialog.dismissLoading();
                AllInDate data = (AllInDate) args[0];
                showData(data);
            }
        });
    }

    private void showData(AllInDate allInDate){
        if(allInDate!=null){

            String  winLv = allInDate.getWinLv();
            String  profit = allInDate.getProfit();
            int  allTimes = allInDate.getAllTimes();
            int winTimes = allInDate.getWinTimes();
            int  loseTimes = allInDate.getLoseTimes();

            tvAllInAchievement.setText(profit);
            // Profit text containing a minus sign gets the win color and any other text gets the
            // lose color; the check below then turns exactly "0" white, so these two steps must
            // stay in this order.
            tvAllInAchievement.setTextColor(profit.contains("-") ? getResources().getColor(R.color.win) : getResources().getColor(R.color.lose));
            if(profit.equals("0")){
                tvAllInAchievement.setTextColor(getResources().getColor(R.color.white));
            }
            tvAllInCount.setText(""+allTimes);
            tvAllInWin.setText(""+winTimes);
            tvAllInLose.setText(""+loseTimes);
            // The rate must be an integer with an optional percent sign: "45%" becomes 45 and then
            // 0.45 for the ring.
            int winLvInt = Integer.parseInt(winLv.replace("%",""));
            rateProgressView.setGradual(true);
            rateProgressView.setCurrentDegree(winLvInt/100f);
        }
    }


}
