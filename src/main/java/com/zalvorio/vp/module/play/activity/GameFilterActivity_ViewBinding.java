/*
 * Wires GameFilterActivity to its layout. It finds each view named by the activity's @BindView
 * fields by id, casts it to the field's type, and attaches debounced click listeners that forward
 * to the activity's onClick for the six ids in its @OnClick list. unbind undoes this by nulling
 * those fields and removing the listeners, and it can succeed only once.
 */
package com.zalvorio.vp.module.play.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.UnderLineRelativeLayout;
import com.zalvorio.vp.customview.switvhbutton.SwitchButton;

public class GameFilterActivity_ViewBinding<T extends GameFilterActivity> implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields. It is null after unbind.
   */
  protected T target;

  /**
   * Clickable views are kept in their own fields so that unbind can detach their listeners,
   * including for ids that have no matching field in the activity.
   */
  private View viewLayoutGameBlind;

  private View viewLayoutGamePlayer;

  private View viewLayoutGameType;

  private View viewLayoutGamePlayType;

  private View viewTvConfirm;

  private View viewTxtTitleRight;

  public GameFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.tvGameBlind = Utils.findRequiredViewAsType(source, R.id.tv_game_blind, "field 'tvGameBlind'", TextView.class);
    target.tvGamePlayer = Utils.findRequiredViewAsType(source, R.id.tv_game_player, "field 'tvGamePlayer'", TextView.class);
    target.btnHideFullTable = Utils.findRequiredViewAsType(source, R.id.btn_hide_full_table, "field 'btnHideFullTable'", SwitchButton.class);
    target.tvGameBlindTag = Utils.findRequiredViewAsType(source, R.id.tv_game_blind_tag, "field 'tvGameBlindTag'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // View gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.layout_game_blind, "field 'layoutGameBlind' and method 'onClick'");
    target.layoutGameBlind = Utils.castView(view, R.id.layout_game_blind, "field 'layoutGameBlind'", UnderLineRelativeLayout.class);
    viewLayoutGameBlind = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap cannot open and
    // close a popup together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvGamePlayerTag = Utils.findRequiredViewAsType(source, R.id.tv_game_player_tag, "field 'tvGamePlayerTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_game_player, "field 'layoutGamePlayer' and method 'onClick'");
    target.layoutGamePlayer = Utils.castView(view, R.id.layout_game_player, "field 'layoutGamePlayer'", UnderLineRelativeLayout.class);
    viewLayoutGamePlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvHideFullTableTag = Utils.findRequiredViewAsType(source, R.id.tv_hide_full_table_tag, "field 'tvHideFullTableTag'", TextView.class);
    target.tvGamePlayType = Utils.findRequiredViewAsType(source, R.id.tv_game_play_type, "field 'tvGamePlayType'", TextView.class);
    target.tvGameTypeTag = Utils.findRequiredViewAsType(source, R.id.tv_game_type_tag, "field 'tvGameTypeTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_game_type, "field 'layoutGameType' and method 'onClick'");
    target.layoutGameType = Utils.castView(view, R.id.layout_game_type, "field 'layoutGameType'", UnderLineRelativeLayout.class);
    viewLayoutGameType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // layout_game_play_type, tv_confirm and txt_title_right have no activity field. They are
    // looked up only to attach the click forwarding.
    view = Utils.findRequiredView(source, R.id.layout_game_play_type, "method 'onClick'");
    viewLayoutGamePlayType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_title_right, "method 'onClick'");
    viewTxtTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvGameType = null;
    target.tvGameBlind = null;
    target.tvGamePlayer = null;
    target.btnHideFullTable = null;
    target.tvGameBlindTag = null;
    target.layoutGameBlind = null;
    target.tvGamePlayerTag = null;
    target.layoutGamePlayer = null;
    target.tvHideFullTableTag = null;
    target.tvGamePlayType = null;
    target.tvGameTypeTag = null;
    target.layoutGameType = null;

    // The listeners are removed before the references are dropped, so these views stop holding the
    // activity through target.
    viewLayoutGameBlind.setOnClickListener(null);
    viewLayoutGameBlind = null;
    viewLayoutGamePlayer.setOnClickListener(null);
    viewLayoutGamePlayer = null;
    viewLayoutGameType.setOnClickListener(null);
    viewLayoutGameType = null;
    viewLayoutGamePlayType.setOnClickListener(null);
    viewLayoutGamePlayType = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTxtTitleRight.setOnClickListener(null);
    viewTxtTitleRight = null;

    this.target = null;
  }
}
