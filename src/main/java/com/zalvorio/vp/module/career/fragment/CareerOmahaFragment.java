/*
 * Shows one page of career totals for the gameType given in its arguments, inflating the same
 * fmt_career_data layout as CareerHoldFragment. initViews reads the type and loadData calls the
 * career repository; on success showData copies CareerUserTotal fields into the text views, parses
 * five point strings into doubles and broadcasts the coins value, and on error the message is
 * toasted. Data-type and wallet broadcasts reload the page with its own argument type while
 * needsRefresh is true. initEvents writes 50 under "sp_career_type" and attaches a
 * CareerPopupWindow to the six row layouts; hidden-state changes are logged.
 */
package com.zalvorio.vp.module.career.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.CareerPopupWindow;
import com.zalvorio.vp.module.career.entity.CareerUserTotal;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 奥马哈
 */
public class CareerOmahaFragment extends BaseFragment {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_total_head)
    TextView tvTotalHead;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.tv_d_head)
    TextView tvDHead;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_ru)
    TextView tvRu;
    @BindView(R.id.tv_ru_win)
    TextView tvRuWin;
    @BindView(R.id.tv_fan)
    TextView tvFan;
    @BindView(R.id.tv_excitong_progress)
    TextView tvExcitongProgress;
    @BindView(R.id.tv_up_the_ante)
    TextView tvUpTheAnte;
    @BindView(R.id.tv_continuous_annotation)
    TextView tvContinuousAnnotation;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.ll_6)
    LinearLayout ll6;
    @BindView(R.id.tv_carrer_data_1)
    TextView tvCarrerData1;
    @BindView(R.id.tv_carrer_data_2)
    TextView tvCarrerData2;
    @BindView(R.id.tv_carrer_data_3)
    TextView tvCarrerData3;
    @BindView(R.id.tv_carrer_data_4)
    TextView tvCarrerData4;
    @BindView(R.id.tv_carrer_data_5)
    TextView tvCarrerData5;

    /**
     * Created in initEvents and given ll1 through ll6 through showOnClick; the load and display
     * methods do not use it.
     */
    private CareerPopupWindow loadingDialog;
    /**
     * Replaced in initViews by the "gameType" argument, which CareerFragment sets to 52 for this
     * page, so the 50 here holds only before that call.
     */
    private int gameType = 50;

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_data, null);
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        // Writes 50 under the "sp_career_type" key that CareerFragment.switchGameType also writes,
        // whatever this page's own gameType is.
        SharedPrefs.getDefault().putInt2("sp_career_type", 50);
        loadingDialog = new CareerPopupWindow(getActivity());
        loadingDialog.showOnClick(ll1, ll2, ll3, ll4, ll5, ll6);
    }

    @Override
    public void initViews() {
        // getArguments() must be non-null; loadTabs supplies a bundle with 52, and 50 is the
        // fallback if the key is missing.
        gameType = getArguments().getInt("gameType", 50);
        Log.i("CareerOmahaFragment", "创建 +" + needsRefresh);
        loadData();
    }

    /**
     * Logs the new hidden state after BaseFragment has handled the change; nothing is reloaded
     * here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("CareerOmahaFragment", "onHiddenChanged +" + hidden);
    }

    private void showData(CareerUserTotal userTotal) {
        // A null response leaves every view as it was and skips the coins broadcast.
        if (userTotal != null) {
            // Concatenating with "" turns the value into a String before setText, e.g. 7 becomes
            // "7".
            tvTotalNum.setText("" + userTotal.getPlayTotal());
            tvTotalHead.setText("" + userTotal.getHandTotal());
            tvD.setText("" + userTotal.getBoardMaxWin());
            tvDHead.setText("" + userTotal.getHandMaxWin());
            tvRu.setText(userTotal.getAllintimes());
            tvRuWin.setText(userTotal.getBmaxlose());
            tvFan.setText(userTotal.getRutimes());
            tvExcitongProgress.setText("" + userTotal.getAllintimeswin());
            tvUpTheAnte.setText(userTotal.getBoardMaxWin());
            tvContinuousAnnotation.setText(userTotal.getRutimeswin());

            tvCarrerData1.setText(userTotal.getRuchiLv());
            tvCarrerData2.setText(userTotal.getWinLv());
            tvCarrerData3.setText(userTotal.getFanpaiAddMoreLv());
            tvCarrerData4.setText(userTotal.getFanpaiAddLv());
            tvCarrerData5.setText(userTotal.getJijinDu());

            List<String> pointList = new ArrayList<>();
            pointList.add(userTotal.getJijinDuPoint());
            pointList.add(userTotal.getTanpaiLvPoint());
            pointList.add(userTotal.getRuchiLvPoint());
            pointList.add(userTotal.getChixuAddLvPoint());
            pointList.add(userTotal.getRuchiWinLvPoint());

            // Null or empty strings become 0.0 and others are parsed, e.g. ["1.2", null, "", "4",
            // "0.5"] gives [1.2, 0.0, 0.0, 4.0, 0.5]; text that is not a number makes parseDouble
            // throw.
            ArrayList<Double> pointArray = new ArrayList<>();
            for (int i = 0; i < pointList.size(); i++) {
                double value = 0d;
                if (!TextUtils.isEmpty(pointList.get(i))) {
                    value = Double.parseDouble(pointList.get(i));
                }
                pointArray.add(value);
            }
            // Sent through getActivity(), so the fragment must still be attached when the
            // repository answers.
            Intent intent = new Intent("com.zalvorio.vp.coins_update");
            intent.putExtra("coins", userTotal.getCoins());
            getActivity().sendBroadcast(intent);
        }
    }

    public void loadData() {
        // Requests totals for this page's gameType.
        ModelFactory.getCareerRepo().fetchTotal(gameType, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // objects[0] must be a CareerUserTotal, or this cast throws ClassCastException.
                CareerUserTotal userTotal = (CareerUserTotal) objects[0];
                showData(userTotal);

            }

            @Override
            public void onError(int errorCode, String message) {
                // context here is not declared in this class; it comes from BaseFragment.
                ToastUtils.showToast(context, message);
            }
        });
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String act = intent.getAction();
        // Both actions reload this page with its own type from the arguments, while needsRefresh
        // is true.
        if (act.equals("com.zalvorio.vp.update_career_data_type")) {
            // The "data_type" extra from CareerFragment is ignored, so this page keeps requesting
            // its argument type, 52, even when the broadcast carries 50.
            gameType = getArguments().getInt("gameType", 50);
            if (needsRefresh) {
                loadData();
            }
        }else if (act.equals("com.zalvorio.vp.wallet.msg")) {
            gameType = getArguments().getInt("gameType", 50);
            if (needsRefresh) {
                loadData();
            }
        }
    }
}
