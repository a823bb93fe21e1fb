/*
 * Shows a player's game-record summary and game list for a data type fixed at creation, filtered
 * by a time range chosen with radio tabs. newInstance stores the type in the arguments; initViews
 * reads it, sets the three column labels and builds the adapter over recordItems. Checking the
 * default tab in initEvents fires the tab listener, which makes the first request; pull-down
 * refresh and a matching broadcast reload from the first page. A successful request fills the
 * three counters according to the data type and refills recordItems, while a failed one clears the
 * list and shows the no-network view. Tapping a row opens the details screen for that game.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.career.CareerPrefs;
import com.zalvorio.vp.module.career.entity.Pokerrecord;
import com.zalvorio.vp.module.career.entity.RecordItem;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.career.module.record.adapter.RecordItemAdapter;
import com.zalvorio.vp.utils.FontUtils2;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CareerRecordStdFragment extends BaseFragment {
    /**
     * Loaded in initEvents and applied to the three counter views.
     */
    Typeface typeface;

    @BindView(R.id.tv_game_count)
    TextView   tvGameCount;
    @BindView(R.id.tv_game_profit)
    TextView   tvGameProfit;
    @BindView(R.id.tv_game_hand)
    TextView   tvGameHand;
    @BindView(R.id.rb_data_7)
    RadioButton    rbData7;
    @BindView(R.id.rb_data_30)
    RadioButton    rbData30;
    /**
     * Despite its field name, this button is the rb_data_today tab, which sets timeRange to 1.
     */
    @BindView(R.id.rb_data_today)
    RadioButton    rbDataAll;
    @BindView(R.id.rg_data_tab)
    RadioGroup rgDataTab;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    private ViewHelper numberTextHelper;//UI工具
    /**
     * Holds 1, 7 or 30, set by the tab listener and sent with every fetchPokerRecord call.
     */
    private int timeRange = 1;//时间范围
    private int pageIndex = 1;//页
    /**
     * Starts at 0, and every caller shown here sets it to 1 before calling requestRecords, which
     * selects the first-page path.
     */
    private int resetPage;//重置页码，重置为1
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;//空数据提示布局
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;//提示图标
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;//提示文本
    private RecordItemAdapter recordAdapter;
    private int dataType;//数据类型
    /**
     * Backs recordAdapter; it is refilled in place, and onItemClick indexes it directly.
     */
    private ArrayList<RecordItem> recordItems = new ArrayList<>();

    /**
     * 标准赛相关牌局
     */
    public static CareerRecordStdFragment newInstance(int dataType) {
        CareerRecordStdFragment fragment = new CareerRecordStdFragment();
        Bundle args = new Bundle();
        // Stored under "type", which initViews reads back; the fragment must be created here, or
        // getArguments() returns null there.
        args.putInt("type", dataType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_record_std, null);
        return rootView;
    }


    @Override
    protected void initData() {
        rgDataTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed leaves timeRange unchanged but still reloads.
                switch (checkedId) {
                    case R.id.rb_data_today:
                        timeRange = 1;
                        break;
                    case R.id.rb_data_7:
                        timeRange = 7;
                        break;
                    case R.id.rb_data_30:
                        timeRange = 30;
                        break;
                    default:
                        break;
                }
                resetPage = 1;
                requestRecords();

            }
        });
        // The mode set in initViews is pull-from-start only, so only onPullDownToRefresh is driven
        // by the user.
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                resetPage = 1;
                requestRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This offsets the click position by exactly one row, while the details fragment
                // subtracts the list's actual header count.
                openRecordDetail(position - 1);
            }
        });
    }

    @Override
    protected void initEvents() {
        // The helper is created before the tab is checked, because the request started by that
        // check colors the profit text with it on success.
        numberTextHelper = new ViewHelper();
        //默认选中第二个时间选项并触发请求
        rgDataTab.check(rgDataTab.getChildAt(1).getId());
        typeface = FontUtils2.getImpactTypeface(getActivity());
        tvGameCount.setTypeface(typeface);
        tvGameProfit.setTypeface(typeface);
        tvGameHand.setTypeface(typeface);

    }

    /**
     * 绑定视图
     */
    @Override
    public void initViews() {
        // Picks the labels: 50 and any unlisted type share the count, profit and hands labels; 51
        // and 53 both start with a championship count and differ in the other two labels.
        dataType = getArguments().getInt("type");
        if (dataType == 50) {
            tv1.setText(getString(R.string.jushu));
            tv2.setText(getString(R.string.profit));
            tv3.setText(getString(R.string.hands_playeds));
        } else if (dataType == 51) {
            tv1.setText(getString(R.string.number_of_championships));
            tv2.setText(getString(R.string.the_times_of_the_Asian_Army));
            tv3.setText(getString(R.string.number_of_season));
        } else if (dataType == 53) {
            tv1.setText(getString(R.string.number_of_championships));
            tv2.setText(getString(R.string.number_three));
            tv3.setText(getString(R.string.get_bonus));
        } else {
            tv1.setText(getString(R.string.jushu));
            tv2.setText(getString(R.string.profit));
            tv3.setText(getString(R.string.hands_playeds));
        }
        recordAdapter = new RecordItemAdapter(getActivity(), recordItems, dataType);
        lvContent.setAdapter(recordAdapter);
        lvContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * 打开战绩详情
     *
     * @param position 点击item位置
     */
    private void openRecordDetail(int position) {
        // A null entry is skipped; the details screen receives the game type, the poker id and
        // is_played set to true.
        RecordItem recordItem = recordItems.get(position);
        if (recordItem != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("game_type", recordItem.getGame_type());
            bundle.putString("poker_id", recordItem.getPokerid());
            bundle.putBoolean("is_played", true);
            IntentUtils.startActivity(getActivity(), CareerRecordDetailsActivity.class, bundle);
        }
    }

    /**
     * 根据数据类型和数据统计时间范围请求战绩记录列表
     */
    public void requestRecords() {
        // With resetPage at 1, pageIndex returns to 1 and the success handler clears recordItems
        // before appending; otherwise pageIndex advances and new records append to the current
        // list.
        if (resetPage == 1) {
            pageIndex = 1;//列表页码重置
        } else {
            pageIndex++;//列表加载下一页
        }
        CareerPrefs.getCareerType();
        LoadingDialog.showLoading(getActivity());
        ModelFactory.getCareerModel().fetchPokerRecord(dataType, timeRange,
                CareerRecordStdFragment.this, new ResponseCallback() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(Object... objects) {
                        LoadingDialog.dismissLoading();
                        String profit = "";
                        int totalHands = 0;
                        int pokersNum = 0;
                        List<RecordItem> record = new ArrayList<>();
                        Pokerrecord pokerrecord = (Pokerrecord) objects[0];
                        // A null summary shows "0" in all three counters and leaves record as an
                        // empty list, so a first-page load ends with an empty list and the no-data
                        // view.
                        if (pokerrecord != null) {
                            profit = pokerrecord.getTotalcoin() + "";
                            totalHands = pokerrecord.getCount_hand();
                            pokersNum = pokerrecord.getPlayers_num();
                            // Type 50 and unlisted types show profit, hands and game count, with
                            // profit passed through the coloring helper. Types 51 and 53 fill the
                            // same three views with cup counts in a fixed draw color.
                            if (dataType == 50) {
                                tvGameProfit.setText(profit + "");
                                numberTextHelper.setColoredText(getActivity(), tvGameProfit, profit);
                                tvGameHand.setText(totalHands + "");
                                tvGameCount.setText(pokersNum + "");

                            } else if (dataType == 51) {
                                tvGameProfit.setTextColor(getResources().getColor(R.color.draw));
                                tvGameCount.setText(pokerrecord.getCup_s1() + "");
                                tvGameProfit.setText(pokerrecord.getCup_s2() + "");
                                tvGameHand.setText(pokerrecord.getCup_s3() + "");
                            } else if (dataType == 53) {
                                tvGameProfit.setTextColor(getResources().getColor(R.color.draw));
                                tvGameCount.setText(pokerrecord.getCup_m1() + "");
                                tvGameProfit.setText(pokerrecord.getCup_m2() + "");
                                tvGameHand.setText(pokerrecord.getCup_m3() + "");
                            } else {
                                numberTextHelper.setColoredText(getActivity(), tvGameProfit, profit);
                                tvGameProfit.setText(profit);
                                tvGameHand.setText(totalHands + "");
                                tvGameCount.setText(pokersNum + "");
                            }
                            record = pokerrecord.getRecord();
                        } else {
                            tvGameCount.setText("0");
                            tvGameProfit.setText("0");
                            numberTextHelper.setColoredText(getActivity(), tvGameProfit, "0");
                            tvGameHand.setText("0");
                        }
                        lvContent.onRefreshComplete();

                        // Clearing happens only on a first-page load, after the counters are
                        // already updated, so the adapter is notified once with the final
                        // contents.
                        if (resetPage == 1) {
                            recordItems.clear();
                        }
                        recordItems.addAll(record);
                        recordAdapter.notifyDataSetChanged();
                        updateEmptyState();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        LoadingDialog.dismissLoading();
                        lvContent.onRefreshComplete();
                        ToastUtils.showToast(getActivity(), error);
                        // Any error empties the list and shows the no-network view, whatever the
                        // status code.
                        recordItems.clear();
                        recordAdapter.notifyDataSetChanged();
                        setLayoutEmptyView(rlNoData, tvNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
                    }
                });

    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        // Only this action reloads, and it starts again from the first page with the current data
        // type and time range.
        if (action.equals("com.zalvorio.vp.update_career_data_type")) {
            resetPage = 1;
            requestRecords();
        }

    }


    /**
     * 更新空数据状态
     */
    private void updateEmptyState() {
        // Shows the block first; an empty list then sets it to the no-data view, while a non-empty
        // list hides it again.
        rlNoData.setVisibility(View.VISIBLE);
        if (rlNoData != null) {
            if (recordItems.size() <= 0) {
                setLayoutEmptyView(rlNoData, tvNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_DATA);
            } else {
                rlNoData.setVisibility(View.GONE);
            }
        }
    }
}
