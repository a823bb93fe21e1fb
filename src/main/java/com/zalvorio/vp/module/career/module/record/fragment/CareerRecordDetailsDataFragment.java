/*
 * Shows the settlement statistics of one game record. It reads the record id and game type from
 * the hosting CareerRecordDetailsActivity and fetches a GameSettle from the career repository on
 * every resume. The result is spread across rate texts, four highlighted hand tiles, a win list, a
 * lose list and a per-entry win/lose list. The three Profit lists belong to the fragment and are
 * given to adapters in initViews, so each load clears and refills those same lists and notifies
 * the adapters. Tapping a tile turns the stored HandInfo into a PokerHand and opens its details,
 * while a failed or empty load swaps the details layout for an empty-state panel.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.ListViewForScrollView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.career.activity.PokerHandDetailsActivity;
import com.zalvorio.vp.module.career.activity.PokerHandListActivity;
import com.zalvorio.vp.module.career.entity.GameSettle;
import com.zalvorio.vp.module.career.entity.PokerHand;
import com.zalvorio.vp.module.career.module.record.adapter.WinLoseMappingAdapter;
import com.zalvorio.vp.module.career.module.record.adapter.WinLoseWaterAdapter;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.FontUtils2;
import com.zalvorio.vp.utils.NetworkUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CareerRecordDetailsDataFragment extends BaseFragment {
    @BindView(R.id.share_footer)
    ImageView shareFooter;
    @BindView(R.id.win_text)
    TextView winText;
    @BindView(R.id.incoming_rate_text)
    TextView incomingRateText;
    @BindView(R.id.showdown_rate_text)
    TextView showdownRateText;
    @BindView(R.id.total_buy_number_text)
    TextView totalBuyNumberText;
    @BindView(R.id.exciting_progress_text)
    TextView excitingProgressText;
    @BindView(R.id.iv_win_most_card_no)
    ImageView ivWinMostCardNo;
    @BindView(R.id.iv_win_most_card_1)
    ImageView ivWinMostCard1;
    @BindView(R.id.iv_win_most_card_2)
    ImageView ivWinMostCard2;
    @BindView(R.id.iv_win_most_card_3)
    ImageView ivWinMostCard3;
    @BindView(R.id.iv_win_most_card_4)
    ImageView ivWinMostCard4;
    @BindView(R.id.tv_win_most)
    TextView tvWinMost;
    @BindView(R.id.tv_win_most_tag)
    TextView tvWinMostTag;
    @BindView(R.id.iv_lose_most_card_no)
    ImageView ivLoseMostCardNo;
    @BindView(R.id.iv_lose_most_card_1)
    ImageView ivLoseMostCard1;
    @BindView(R.id.iv_lose_most_card_2)
    ImageView ivLoseMostCard2;
    @BindView(R.id.iv_lose_most_card_3)
    ImageView ivLoseMostCard3;
    @BindView(R.id.iv_lose_most_card_4)
    ImageView ivLoseMostCard4;
    @BindView(R.id.tv_lose_most)
    TextView tvLoseMost;
    @BindView(R.id.tv_lose_most_tag)
    TextView tvLoseMostTag;
    @BindView(R.id.tv_total_win)
    TextView tvTotalWin;
    @BindView(R.id.tv_total_lose)
    TextView tvTotalLose;
    @BindView(R.id.iv_give_up_card_no)
    ImageView ivGiveUpCardNo;
    @BindView(R.id.iv_give_up_card_1)
    ImageView ivGiveUpCard1;
    @BindView(R.id.iv_give_up_card_2)
    ImageView ivGiveUpCard2;
    @BindView(R.id.iv_give_up_card_3)
    ImageView ivGiveUpCard3;
    @BindView(R.id.iv_give_up_card_4)
    ImageView ivGiveUpCard4;
    @BindView(R.id.tv_biggest_fold)
    TextView tvBiggestFold;
    @BindView(R.id.tv_biggest_fold_tag)
    TextView tvBiggestFoldTag;
    @BindView(R.id.tv_win)
    TextView tvWin;
    @BindView(R.id.layout_win)
    LinearLayout layoutWin;
    @BindView(R.id.layout_win_tag)
    LinearLayout layoutWinTag;
    @BindView(R.id.layout_lose)
    LinearLayout layoutLose;
    @BindView(R.id.win_list_view)
    ListViewForScrollView winListView;
    @BindView(R.id.lose_list_view)
    ListViewForScrollView loseListView;
    @BindView(R.id.win_or_lose_list_view)
    ListViewForScrollView winOrLoseListView;
    @BindView(R.id.tv_biggest_lose)
    TextView tvBiggestLose;
    @BindView(R.id.tv_biggest_lose_tag)
    TextView tvBiggestLoseTag;
    @BindView(R.id.iv_lose_most_hand_card_no)
    ImageView ivLoseMostHandCardNo;
    @BindView(R.id.iv_lose_most_hand_card_1)
    ImageView ivLoseMostHandCard1;
    @BindView(R.id.iv_lose_most_hand_card_2)
    ImageView ivLoseMostHandCard2;
    @BindView(R.id.iv_lose_most_hand_card_3)
    ImageView ivLoseMostHandCard3;
    @BindView(R.id.iv_lose_most_hand_card_4)
    ImageView ivLoseMostHandCard4;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoneData;
    @BindView(R.id.ll_record_details)
    LinearLayout llRecordDetails;
    @BindView(R.id.layout_lose_tag)
    LinearLayout layoutLoseTag;

    /**
     * Read from the fragment arguments, separate from gameType, which comes from the activity;
     * bindHandCards compares this field, not gameType, with 52 when deciding whether to hide the
     * outer card slots.
     */
    private int type; //type: 类型
    private String pokerId;
    private CareerRecordDetailsActivity activity;

    private WinLoseWaterAdapter winAdapter;
    private WinLoseWaterAdapter loseAdapter;
    private WinLoseMappingAdapter winOrLoseAdapter;
    /**
     * Stays 0 until getContentView reads it from the activity; it is passed to the mapping
     * adapter, picks the placeholder drawable and is forwarded to the hand details and hand list
     * screens.
     */
    private int gameType = 0;
    /**
     * These are the same list instances the adapters were built with, so they must be cleared and
     * refilled in place; assigning new lists would leave the adapters drawing the old ones.
     */
    private List<GameSettle.Profit> loseList = new ArrayList<GameSettle.Profit>();
    private List<GameSettle.Profit> winList = new ArrayList<GameSettle.Profit>();
    private List<GameSettle.Profit> winOrLoseList = new ArrayList<GameSettle.Profit>();

    /**
     * The four hand fields are overwritten by showSettle on each successful load and read later by
     * the click handler; any of them may be null when the response lacks that hand, and a tap then
     * only shows a toast.
     */
    private GameSettle.HandInfo mostWin; /* 赢的最多的一手*/
    private GameSettle.HandInfo mostLose; /* 输的最多的一手 */
    private GameSettle.HandInfo biggestFold; /* 弃牌最大的一手*/
    private GameSettle.HandInfo biggestLose; /* 输的最大的一手 公牌*/

    Typeface typeface;
    private ViewHelper animationHelper;

    @Override
    protected View getContentView() {
        // The cast ties this fragment to CareerRecordDetailsActivity; any other host makes it
        // throw ClassCastException. pokerId and gameType are read here, before the views and
        // adapters are built, because initViews and loadSettle use them.
        animationHelper = new ViewHelper();
        activity = (CareerRecordDetailsActivity) getActivity();
        pokerId = activity.getPokerId();
        gameType = activity.getGameType();
        return rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_career_record_details_data, null);
    }

    @Override
    protected void initData() {
        // getArguments must not be null; a missing "type" key yields 0 from Bundle.getInt.
        type = getArguments().getInt("type");
    }

    @Override
    protected void initEvents() {
        // Only the three money figures get this typeface; the rate texts keep the layout font.
        typeface = FontUtils2.getImpactTypeface(getActivity());
        tvProfit.setTypeface(typeface);
        tvTotalLose.setTypeface(typeface);
        tvTotalWin.setTypeface(typeface);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refreshes the data after returning from the hand details or hand
        // list screens, and it shows the loading dialog each time.
        loadSettle();
    }

    @Override
    public void initViews() {
        // Flag 1 marks the win side and 2 the lose side, the same values setProfitList,
        // showPieChart and hideResultLayout use; the load callback relies on these adapters
        // existing before it runs.
        winAdapter = new WinLoseWaterAdapter(getActivity(), winList, 1);
        loseAdapter = new WinLoseWaterAdapter(getActivity(), loseList, 2);
        winListView.setAdapter(winAdapter);
        loseListView.setAdapter(loseAdapter);

        // gameType is fixed into the adapter here, which is why it must already be read in
        // getContentView.
        winOrLoseAdapter = new WinLoseMappingAdapter(getActivity(), winOrLoseList, gameType);
        winOrLoseListView.setAdapter(winOrLoseAdapter);
    }

    @OnClick({R.id.rl_win_most, R.id.rl_biggest_fold, R.id.rl_lose_most, R.id.rl_biggest_lose, R.id.tv_view_more})
    void onViewClick(View view) {
        // The four tiles open the stored hand for that tile, and "view more" opens the full hand
        // list for this record, sending pokerId and gameType under the same keys the details
        // screen uses for game type.
        switch (view.getId()) {
            /*查看最赢的那一手*/
            case R.id.rl_win_most:
                openHandDetails(gameType, mostWin);
                break;
             /*查看弃牌最大的一手*/
            case R.id.rl_biggest_fold:
               openHandDetails(gameType,biggestFold);
                break;
              /*查看最输的最大的一手*/
            case R.id.rl_biggest_lose:
                openHandDetails(gameType,biggestLose);
                break;
              /*查看输的最多的一手*/
            case R.id.rl_lose_most:
                openHandDetails(gameType,mostLose);
                break;
              /* 查看更多 */
            case R.id.tv_view_more:
                Bundle bundle = new Bundle();
                bundle.putString("poker_id", pokerId);
                bundle.putInt("game_type",gameType);
                IntentUtils.startActivity(getActivity(), PokerHandListActivity.class, bundle);
                break;
        }
    }

    /*
    * 加载结算数据
    * */
    private void loadSettle() {

        LoadingDialog.showLoading(getActivity());
        // The callback dismisses the loading dialog on both success and error paths, so every exit
        // path must keep that call first.
        ModelFactory.getCareerRepo().fetchSettle(pokerId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                // A null args array returns without drawing anything, so the views keep whatever
                // the previous load showed; args[0] is cast directly, and a different object type
                // would throw ClassCastException.
                if (args == null) {
                    return;
                }
                GameSettle settle = (GameSettle) args[0];
                if (settle == null) {
                    showEmptyState(3);
                    return;
                }

                // The sections are filled in this order: rate texts, the four hand tiles, the
                // profit total with the per-entry list, then the win side and finally the lose
                // side.
                showSettleInfo(settle.getSettleInfo());
                showSettle(settle);
                String profit = settle.getResultTotal();
                showProfitSummary(profit + "", settle.getWinAndLoseList());


                /*赢的流水表格及饼状图*/
                List<GameSettle.Profit> list = settle.getWinList();
                // setProfitList leaves the old rows in place when the new list is null or empty;
                // showPieChart then hides that side's layout instead.
                setProfitList(list, 1);
                showPieChart(settle.getWinList(), 1, settle.getTotalWin() + "");

                /* 输的流水表格及饼状图*/
                list = settle.getLoseList();
                setProfitList(list, 2);
                showPieChart(settle.getLoseList(), 2, settle.getTotalLose() + "");
            }

            @Override
            public void onError(int code, String message) {
                LoadingDialog.dismissLoading();
                // Only codes 1002 and 1003 change the layout, and 1002 shows the network panel
                // only when the device is offline; the toast is shown for every error code,
                // handled or not.
                switch (code) {
                    case 1002:
                        showEmptyState(0);
                        break;
                    case 1003:
                        showEmptyState(3);
                        break;
                }
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }

    /*
    * 表格信息
    * */
    private void showSettleInfo(GameSettle.SettleInfo settleInfo) {
        // A null settleInfo leaves all six texts unchanged from the previous load.
        if (settleInfo != null) {
            String inboundRate = settleInfo.getInboundRate();  /*入池率*/
            String winRate = settleInfo.getWinRate();  /*胜率*/
            String showdownRate = settleInfo.getShowdownRate(); /*摊牌率*/
            String totalHands = settleInfo.getTotalHands() + "";  /*总手数*/
            String excitedRate = settleInfo.getExcitedRate(); /* 刺激率*/
            String turnOverRate = settleInfo.getTurnOverRate();/* 周转率*/


            incomingRateText.setText(inboundRate);
            // winText receives the turnover rate, while tvWin receives the win rate; keep this
            // pairing in mind when changing the layout ids.
            winText.setText(turnOverRate);
            tvWin.setText(winRate);
            showdownRateText.setText(showdownRate);
            totalBuyNumberText.setText(totalHands);
            excitingProgressText.setText(excitedRate);
        }
    }

    /*
    * showSettle 开局记录信息
    * */
    private void showSettle(GameSettle settle) {
        // Kept in fields so that onViewClick can open the same hands later without another
        // request.
        biggestFold = settle.getMaxFold();
        biggestLose = settle.getMaxLose();
        mostLose = settle.getMostLose();
        mostWin = settle.getMostWin();

        tvTotalLose.setText(settle.getTotalLose());
        tvTotalWin.setText(settle.getTotalWin());

        bindHandCards(mostWin, tvWinMostTag, tvWinMost, ivWinMostCardNo, ivWinMostCard1, ivWinMostCard2, ivWinMostCard3, ivWinMostCard4);
        bindHandCards(biggestFold, tvBiggestFoldTag, tvBiggestFold, ivGiveUpCardNo, ivGiveUpCard1, ivGiveUpCard2, ivGiveUpCard3, ivGiveUpCard4);
        bindHandCards(mostLose, tvLoseMostTag, tvLoseMost, ivLoseMostCardNo, ivLoseMostCard1, ivLoseMostCard2, ivLoseMostCard3, ivLoseMostCard4);
        bindHandCards(biggestLose, tvBiggestLoseTag, tvBiggestLose, ivLoseMostHandCardNo,ivLoseMostHandCard1, ivLoseMostHandCard2, ivLoseMostHandCard3, ivLoseMostHandCard4);
    }

    /**
     * Fills one hand tile. A null hand only sets the placeholder image, using card_no_omaha_bg
     * when gameType is 52, and leaves the texts untouched. The description is written only when
     * non-empty. The profit colour depends on whether the chip text contains a minus sign, and
     * empty chips keep the old text in main_text_blue.
     */
    private void bindHandCards(GameSettle.HandInfo handInfo, TextView descText, TextView profitText, ImageView ivCardNo,  ImageView ivCard1, ImageView ivCard2, ImageView ivCard3, ImageView ivCard4) {
        if (handInfo == null) {
            ivCardNo.setImageResource(gameType == 52? R.drawable.card_no_omaha_bg: R.drawable.card_no_bg);
            return;
        }
        if(!TextUtils.isEmpty(handInfo.getDese())){
            descText.setText(handInfo.getDese());
        }
        String chips = handInfo.getChip(); //筹码
        if (!TextUtils.isEmpty(chips)) {
            if (chips.contains("-")) {
                profitText.setTextColor(getResources().getColor(R.color.win));
            } else {
                profitText.setTextColor(getResources().getColor(R.color.lose));
            }
            profitText.setText(chips);
        } else {
            profitText.setTextColor(getResources().getColor(R.color.main_text_blue));
        }

        // Each card integer becomes a drawable by passing its decimal string to getPokerRank and
        // the integer to getSuitIndex. The first two are converted before the size check, so a
        // one-card list would throw IndexOutOfBoundsException at get(1).
        ArrayList<Integer> cardsList = handInfo.getHandCard();
        if (cardsList != null && cardsList.size() != 0) {
            ivCardNo.setVisibility(View.GONE);
            int size = cardsList.size();
            Drawable cardDrawable1 = CommonUtils.getPokerSuitDrawable(context, CommonUtils.getPokerRank(String.valueOf(cardsList.get(0))), CommonUtils.getSuitIndex(cardsList.get(0)));
            Drawable cardDrawable2 = CommonUtils.getPokerSuitDrawable(context, CommonUtils.getPokerRank(String.valueOf(cardsList.get(1))), CommonUtils.getSuitIndex(cardsList.get(1)));
            // Two cards go into the middle slots 2 and 3 with the outer slots hidden. Four cards
            // fill all slots in order, and any other size sets no card image.
            if (size == 2) {
                ivCard2.setImageDrawable(cardDrawable1);
                ivCard3.setImageDrawable(cardDrawable2);
                ivCard1.setVisibility(View.GONE);
                ivCard4.setVisibility(View.GONE);
            } else if (size == 4) {
                Drawable cardDrawable3 = CommonUtils.getPokerSuitDrawable(context, CommonUtils.getPokerRank(String.valueOf(cardsList.get(2))), CommonUtils.getSuitIndex(cardsList.get(2)));
                Drawable cardDrawable4 = CommonUtils.getPokerSuitDrawable(context, CommonUtils.getPokerRank(String.valueOf(cardsList.get(3))), CommonUtils.getSuitIndex(cardsList.get(3)));
                ivCard1.setImageDrawable(cardDrawable1);
                ivCard2.setImageDrawable(cardDrawable2);
                ivCard3.setImageDrawable(cardDrawable3);
                ivCard4.setImageDrawable(cardDrawable4);
            }
        } else {
            if (gameType == 52){
                ivCardNo.setImageResource(R.drawable.card_no_bg);
            } else{
                ivCardNo.setImageResource(R.drawable.card_no_bg);
            }
            ivCardNo.setVisibility(View.GONE);
        }
        //如果是德州则需要隐藏两张牌
        if (type != 52) {
            // This runs after the size branches, so for any type other than 52 it also hides the
            // outer slots of a four-card hand, leaving only slots 2 and 3 visible.
            ivCard1.setVisibility(View.GONE);
            ivCard4.setVisibility(View.GONE);
        }
    }

    /*
    *根据输/赢  弃牌次数最多/输的最大那一手  查看该手的详情
    * */
    private void openHandDetails(int gameType,GameSettle.HandInfo handInfo) {
        // The gameType parameter shadows the field, but every caller passes the field. A null hand
        // shows the empty_no_data toast and starts nothing.
        if (handInfo == null) {
            ToastUtils.showToastResource(getActivity(), R.string.empty_no_data);
        } else {
            // The PokerHand is built only from the HandInfo fields plus this fragment's pokerId;
            // time is turned into text with + "", and the description becomes the note.
            PokerHand pokerHand = new PokerHand();
            pokerHand.setCid(handInfo.getCid());
            pokerHand.setTime(handInfo.getTime() + "");
            pokerHand.setChips(handInfo.getChip());
            pokerHand.setBigBlind(handInfo.getBlindBig());
            pokerHand.setSmallBlind(handInfo.getBlindSmall());
            pokerHand.setPreviousBet(handInfo.getPreviousBet());
            pokerHand.setCardList(handInfo.getHandCard());
            pokerHand.setHandId(handInfo.getHandId());
            pokerHand.setNote(handInfo.getDese());
            pokerHand.setPokerId(pokerId);

            Bundle bundle = new Bundle();
            // The details screen receives the hand as a Serializable under "poker_hand", with
            // "is_from_collect_list" set to false.
            bundle.putSerializable("poker_hand", pokerHand);
            bundle.putInt("game_type", gameType);
            bundle.putBoolean("is_from_collect_list", false);
            IntentUtils.startActivity(getActivity(), PokerHandDetailsActivity.class, bundle);
        }
    }

    /**
     * Flag 1 hides the win block and its tag row, and flag 2 the lose block and its tag row; any
     * other flag hides nothing.
     */
    private void hideResultLayout(int flag) {
        if (flag == 1) { //赢
            layoutWin.setVisibility(View.GONE);
            layoutWinTag.setVisibility(View.GONE);
        }
        if (flag == 2) { //输
            layoutLose.setVisibility(View.GONE);
            layoutLoseTag.setVisibility(View.GONE);
        }
    }

    /**
     * The new rows are copied into the adapter-backed list rather than assigned, and the adapter
     * is then notified. A flag other than 1 or 2 copies nothing.
     */
    private int setProfitList(List<GameSettle.Profit> profitList, int flag) {

        if (profitList == null || profitList.size() == 0) {
            return 0;
        }

        /*赢的堕*/
        if (flag == 1) {
            winList.clear();
            winList.addAll(profitList);
            winAdapter.notifyDataSetChanged();
        } else if (flag == 2) {
            loseList.clear();
            loseList.addAll(profitList);
            loseAdapter.notifyDataSetChanged();
        }
        return 0;
    }

    private void showPieChart(List<GameSettle.Profit> profitList, int flag, String total) {
        // An empty or null list hides that side's layout and exits before any colours or values
        // are built.
        if (profitList == null || profitList.size() == 0) {
            hideResultLayout(flag);
            return;
        }
        List<Double> values = new ArrayList<>();
        int[] colors;

        /*饼图颜色*/
        if (flag == 1) {
            // The colour palette is chosen by the same flag: win_color_array for 1 and
            // lose_color_array for any other flag.
            colors = getResources().getIntArray(R.array.win_color_array);
        } else {
            colors = getResources().getIntArray(R.array.lose_color_array);
        }

        double others = 0.f;
        // With more than five entries, the first four keep their own values and the rest are
        // summed. For example, pie data 10, 20, 30, 40, 5, 6, 7 becomes 10, 20, 30, 40, 18. With
        // five or fewer entries, each value is kept as it is.
        for (int i = 0; i < profitList.size(); i++) {
            if (profitList.size() > 5) {
                if (i < 4) {
                    values.add(Double.valueOf(profitList.get(i).getPieData()));
                } else {
                    others += profitList.get(i).getPieData();
                }
            } else {
                values.add(Double.valueOf(profitList.get(i).getPieData()));
            }
        }

        /*饼图超过 5组，则其余合并显示在图表中*/
        if (profitList.size() > 5) {
            values.add(others);
        }

    }

    /**
     * A new ViewHelper is created for each call to apply the trend styling to the profit text
     * after it is set.
     */
    private void showProfitSummary(String profit, List<GameSettle.Profit> profits) {
        // The profit text is only set when it is non-empty. Because it is built by adding "" to the
        // total, it always has at least one character.
        if (!TextUtils.isEmpty(profit)) {
            tvProfit.setText(profit);
            ViewHelper helper = new ViewHelper();
            helper.setTrendText(getActivity(), tvProfit, profit);
        }

        /*每堕盈亏柱状图数据*/
        if (profits != null) {
            // The refilled list is passed to updateMaxChip before notifyDataSetChanged, so the
            // adapter has the new entries before the rows are drawn again. A null list leaves the
            // previous rows in place.
            winOrLoseList.clear();
            winOrLoseList.addAll(profits);
            winOrLoseAdapter.updateMaxChip(winOrLoseList);
            winOrLoseAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 展示没有网络或没有数据时的图片
    * */
    private void showEmptyState(int type) {
        // Both handled cases hide the details layout and show the empty panel; case 0 does nothing
        // while a network connection is present, and any other value does nothing.
        switch (type) {
            case 0:
                if (!NetworkUtils.isConnected(getActivity())) {
                    rlNoneData.setVisibility(View.VISIBLE);
                    llRecordDetails.setVisibility(View.GONE);
                    tvNoneTip.setVisibility(View.VISIBLE);
                    tvNoneTip.setText(R.string.empty_no_network);
                    ivNoneIcon.setImageResource(R.mipmap.bg_empty_no_network);
                }

                break;
            case 3:
                rlNoneData.setVisibility(View.VISIBLE);
                llRecordDetails.setVisibility(View.GONE);
                tvNoneTip.setVisibility(View.VISIBLE);
                tvNoneTip.setText(R.string.empty_no_data);
                ivNoneIcon.setImageResource(R.mipmap.bg_no_result_search);
                break;
        }
    }


}
