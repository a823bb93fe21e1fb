/*
 * Binds the views of the record-details data layout to the fields of a
 * CareerRecordDetailsDataFragment, and wires five clickable views to its onViewClick method,
 * through ButterKnife's Unbinder contract. The constructor does every lookup from one source view:
 * it fills the target's fields and keeps its own references to the clickable views. unbind later
 * reverses both steps. The target is the state the two calls share: the constructor sets it once,
 * unbind clears it at the end, and that null value is what makes a second unbind fail.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ListViewForScrollView;

/**
 * 牌局详情
 */
public class CareerRecordDetailsDataFragment_ViewBinding<T extends CareerRecordDetailsDataFragment> implements Unbinder {
  /**
   * Fragment whose fields receive the views. It becomes null after unbind, and the guard in unbind
   * uses that to detect a repeated call.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view. The four view fields below
   * serve the same purpose for their own views.
   */
  private View viewWinMost;

  private View viewBiggestFold;

  private View viewLoseMost;

  private View viewBiggestLose;

  private View viewViewMore;

  /**
   * source must contain every listed id. ButterKnife throws as soon as a required id is missing or
   * its view is not of the requested class, which leaves the target only partly bound. target is
   * final because the anonymous listeners below capture it.
   */
  public CareerRecordDetailsDataFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder, reused for each clickable view while its listener is attached.
    View view;
    // The third argument is only the description ButterKnife puts into its error message. The four
    // numbered card images plus the No image form one group, and the same five-view pattern
    // repeats below for lose-most, give-up and lose-most-hand.
    target.ivWinMostCard1 = Utils.findRequiredViewAsType(source, R.id.iv_win_most_card_1, "field 'ivWinMostCard1'", ImageView.class);
    target.ivWinMostCard2 = Utils.findRequiredViewAsType(source, R.id.iv_win_most_card_2, "field 'ivWinMostCard2'", ImageView.class);
    target.ivWinMostCard3 = Utils.findRequiredViewAsType(source, R.id.iv_win_most_card_3, "field 'ivWinMostCard3'", ImageView.class);
    target.ivWinMostCard4 = Utils.findRequiredViewAsType(source, R.id.iv_win_most_card_4, "field 'ivWinMostCard4'", ImageView.class);
    target.ivWinMostCardNo = Utils.findRequiredViewAsType(source, R.id.iv_win_most_card_no, "field 'ivWinMostCardNo'", ImageView.class);
    target.ivLoseMostCard1 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_card_1, "field 'ivLoseMostCard1'", ImageView.class);
    target.ivLoseMostCard2 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_card_2, "field 'ivLoseMostCard2'", ImageView.class);
    target.ivLoseMostCard3 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_card_3, "field 'ivLoseMostCard3'", ImageView.class);
    target.ivLoseMostCard4 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_card_4, "field 'ivLoseMostCard4'", ImageView.class);
    target.ivLoseMostCardNo = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_card_no, "field 'ivLoseMostCardNo'", ImageView.class);
    target.ivGiveUpCard1 = Utils.findRequiredViewAsType(source, R.id.iv_give_up_card_1, "field 'ivGiveUpCard1'", ImageView.class);
    target.ivGiveUpCard2 = Utils.findRequiredViewAsType(source, R.id.iv_give_up_card_2, "field 'ivGiveUpCard2'", ImageView.class);
    target.ivGiveUpCard3 = Utils.findRequiredViewAsType(source, R.id.iv_give_up_card_3, "field 'ivGiveUpCard3'", ImageView.class);
    target.ivGiveUpCard4 = Utils.findRequiredViewAsType(source, R.id.iv_give_up_card_4, "field 'ivGiveUpCard4'", ImageView.class);
    target.ivGiveUpCardNo = Utils.findRequiredViewAsType(source, R.id.iv_give_up_card_no, "field 'ivGiveUpCardNo'", ImageView.class);
    target.ivLoseMostHandCard1 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_hand_card_1, "field 'ivLoseMostHandCard1'", ImageView.class);
    target.ivLoseMostHandCard2 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_hand_card_2, "field 'ivLoseMostHandCard2'", ImageView.class);
    target.ivLoseMostHandCard3 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_hand_card_3, "field 'ivLoseMostHandCard3'", ImageView.class);
    target.ivLoseMostHandCard4 = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_hand_card_4, "field 'ivLoseMostHandCard4'", ImageView.class);
    target.ivLoseMostHandCardNo = Utils.findRequiredViewAsType(source, R.id.iv_lose_most_hand_card_no, "field 'ivLoseMostHandCardNo'", ImageView.class);
    // Each lookup is a checked cast, so changing an element's type in the layout without changing
    // the field's type fails here at bind time rather than later.
    target.incomingRateText = Utils.findRequiredViewAsType(source, R.id.incoming_rate_text, "field 'incomingRateText'", TextView.class);
    target.winText = Utils.findRequiredViewAsType(source, R.id.win_text, "field 'winText'", TextView.class);
    target.excitingProgressText = Utils.findRequiredViewAsType(source, R.id.exciting_progress_text, "field 'excitingProgressText'", TextView.class);
    target.showdownRateText = Utils.findRequiredViewAsType(source, R.id.showdown_rate_text, "field 'showdownRateText'", TextView.class);
    target.totalBuyNumberText = Utils.findRequiredViewAsType(source, R.id.total_buy_number_text, "field 'totalBuyNumberText'", TextView.class);
    target.tvWinMostTag = Utils.findRequiredViewAsType(source, R.id.tv_win_most_tag, "field 'tvWinMostTag'", TextView.class);
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    target.tvWinMost = Utils.findRequiredViewAsType(source, R.id.tv_win_most, "field 'tvWinMost'", TextView.class);
    target.tvLoseMostTag = Utils.findRequiredViewAsType(source, R.id.tv_lose_most_tag, "field 'tvLoseMostTag'", TextView.class);
    target.tvLoseMost = Utils.findRequiredViewAsType(source, R.id.tv_lose_most, "field 'tvLoseMost'", TextView.class);
    target.tvBiggestFoldTag = Utils.findRequiredViewAsType(source, R.id.tv_biggest_fold_tag, "field 'tvBiggestFoldTag'", TextView.class);
    target.tvBiggestFold = Utils.findRequiredViewAsType(source, R.id.tv_biggest_fold, "field 'tvBiggestFold'", TextView.class);
    target.tvBiggestLoseTag = Utils.findRequiredViewAsType(source, R.id.tv_biggest_lose_tag, "field 'tvBiggestLoseTag'", TextView.class);
    target.tvBiggestLose = Utils.findRequiredViewAsType(source, R.id.tv_biggest_lose, "field 'tvBiggestLose'", TextView.class);
    target.layoutWinTag = Utils.findRequiredViewAsType(source, R.id.layout_win_tag, "field 'layoutWinTag'", LinearLayout.class);
    target.layoutWin = Utils.findRequiredViewAsType(source, R.id.layout_win, "field 'layoutWin'", LinearLayout.class);
    target.layoutLoseTag = Utils.findRequiredViewAsType(source, R.id.layout_lose_tag, "field 'layoutLoseTag'", LinearLayout.class);
    target.layoutLose = Utils.findRequiredViewAsType(source, R.id.layout_lose, "field 'layoutLose'", LinearLayout.class);
    // These three ids must be declared in the layout as the custom ListViewForScrollView class,
    // not as a plain ListView, or the cast fails.
    target.winListView = Utils.findRequiredViewAsType(source, R.id.win_list_view, "field 'winListView'", ListViewForScrollView.class);
    target.loseListView = Utils.findRequiredViewAsType(source, R.id.lose_list_view, "field 'loseListView'", ListViewForScrollView.class);
    target.winOrLoseListView = Utils.findRequiredViewAsType(source, R.id.win_or_lose_list_view, "field 'winOrLoseListView'", ListViewForScrollView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.shareFooter = Utils.findRequiredViewAsType(source, R.id.share_footer, "field 'shareFooter'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivNoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_none_icon, "field 'ivNoneIcon'", ImageView.class);
    // The field name and the id differ here: tvNoneTip is found by txt_none_tip, and rlNoneData
    // below by layout_none_data. A rename in the layout must change the id argument, not the
    // field.
    target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.txt_none_tip, "field 'tvNoneTip'", TextView.class);
    target.llRecordDetails = Utils.findRequiredViewAsType(source, R.id.ll_record_details, "field 'llRecordDetails'", LinearLayout.class);
    target.rlNoneData = Utils.findRequiredViewAsType(source, R.id.layout_none_data, "field 'rlNoneData'", RelativeLayout.class);
    target.tvTotalLose = Utils.findRequiredViewAsType(source, R.id.tv_total_lose, "field 'tvTotalLose'", TextView.class);
    target.tvTotalWin = Utils.findRequiredViewAsType(source, R.id.tv_total_win, "field 'tvTotalWin'", TextView.class);
    // findRequiredView does no cast. Its description names the handler method, so a missing id is
    // reported against onViewClick.
    view = Utils.findRequiredView(source, R.id.rl_win_most, "method 'onViewClick'");
    viewWinMost = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handed back to the main thread, so a rapid double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All five clickable views call the same method and pass the clicked view, so onViewClick
        // must tell them apart by the view's id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_biggest_fold, "method 'onViewClick'");
    viewBiggestFold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lose_most, "method 'onViewClick'");
    viewLoseMost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_biggest_lose, "method 'onViewClick'");
    viewBiggestLose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This view is bound as a plain View, with no cast, because only its click is needed.
    view = Utils.findRequiredView(source, R.id.tv_view_more, "method 'onViewClick'");
    viewViewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Reverses the constructor. It clears every bound field in the target, detaches the five
   * listeners and drops the target, so the fragment keeps no views and the views keep no route
   * back to the fragment.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call comes after target has been cleared at the end of this method, so it throws
    // here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivWinMostCard1 = null;
    target.ivWinMostCard2 = null;
    target.ivWinMostCard3 = null;
    target.ivWinMostCard4 = null;
    target.ivWinMostCardNo = null;
    target.ivLoseMostCard1 = null;
    target.ivLoseMostCard2 = null;
    target.ivLoseMostCard3 = null;
    target.ivLoseMostCard4 = null;
    target.ivLoseMostCardNo = null;
    target.ivGiveUpCard1 = null;
    target.ivGiveUpCard2 = null;
    target.ivGiveUpCard3 = null;
    target.ivGiveUpCard4 = null;
    target.ivGiveUpCardNo = null;
    target.ivLoseMostHandCard1 = null;
    target.ivLoseMostHandCard2 = null;
    target.ivLoseMostHandCard3 = null;
    target.ivLoseMostHandCard4 = null;
    target.ivLoseMostHandCardNo = null;
    target.incomingRateText = null;
    target.winText = null;
    target.excitingProgressText = null;
    target.showdownRateText = null;
    target.totalBuyNumberText = null;
    target.tvWinMostTag = null;
    target.tvWin = null;
    target.tvWinMost = null;
    target.tvLoseMostTag = null;
    target.tvLoseMost = null;
    target.tvBiggestFoldTag = null;
    target.tvBiggestFold = null;
    target.tvBiggestLoseTag = null;
    target.tvBiggestLose = null;
    target.layoutWinTag = null;
    target.layoutWin = null;
    target.layoutLoseTag = null;
    target.layoutLose = null;
    target.winListView = null;
    target.loseListView = null;
    target.winOrLoseListView = null;
    target.tvProfit = null;
    target.shareFooter = null;
    target.scrollView = null;
    target.ivNoneIcon = null;
    target.tvNoneTip = null;
    target.llRecordDetails = null;
    target.rlNoneData = null;
    target.tvTotalLose = null;
    target.tvTotalWin = null;

    // Each anonymous listener holds the target, so removing the listeners is what breaks the
    // views' link back to the fragment. Nulling the field alone would not do that.
    viewWinMost.setOnClickListener(null);
    viewWinMost = null;
    viewBiggestFold.setOnClickListener(null);
    viewBiggestFold = null;
    viewLoseMost.setOnClickListener(null);
    viewLoseMost = null;
    viewBiggestLose.setOnClickListener(null);
    viewBiggestLose = null;
    viewViewMore.setOnClickListener(null);
    viewViewMore = null;

    // Cleared last, so the guard above fires on any later call.
    this.target = null;
  }
}
