/*
 * Wires a SettingsActivity to its layout. It assigns the seven view fields by id, sends taps on
 * four views to onViewClick and sends check changes on the three switches to onCheckedChanged.
 * Each view that carries a listener is also kept in a private field, so unbind can detach the
 * listener before dropping the view. unbind nulls the activity's fields, clears those listeners
 * and then forgets the target, after which a second call throws.
 */
package com.zalvorio.vp.module.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.TitleView;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view with a listener so unbind can remove it; titleView and
   * tvCheckLangue have no listener and are not kept.
   */
  private View viewTvSafe;

  private View viewSwitchBtnGameVideo;

  private View viewSwitchBtnMessageNotice;

  private View viewSwitchBtnMessageShake;

  private View viewTvCheckVision;

  private View viewTvLogout;

  private View viewLlCheckLangue;

  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A lookup throws when its view is missing or has another type, and the description names the
    // field or method involved.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_safe, "field 'tvSafe' and method 'onViewClick'");
    target.tvSafe = Utils.castView(view, R.id.tv_safe, "field 'tvSafe'", TextView.class);
    viewTvSafe = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The switches get a plain check-change listener with no debouncing, so every toggle reaches
    // onCheckedChanged with its new state.
    view = Utils.findRequiredView(source, R.id.switch_btn_game_video, "field 'switchBtnGameVideo' and method 'onCheckedChanged'");
    target.switchBtnGameVideo = Utils.castView(view, R.id.switch_btn_game_video, "field 'switchBtnGameVideo'", CheckBox.class);
    viewSwitchBtnGameVideo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn_message_notice, "field 'switchBtnMessageNotice' and method 'onCheckedChanged'");
    target.switchBtnMessageNotice = Utils.castView(view, R.id.switch_btn_message_notice, "field 'switchBtnMessageNotice'", CheckBox.class);
    viewSwitchBtnMessageNotice = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn_message_shake, "field 'switchBtnMessageShake' and method 'onCheckedChanged'");
    target.switchBtnMessageShake = Utils.castView(view, R.id.switch_btn_message_shake, "field 'switchBtnMessageShake'", CheckBox.class);
    viewSwitchBtnMessageShake = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_vision, "field 'tvCheckVision' and method 'onViewClick'");
    target.tvCheckVision = Utils.castView(view, R.id.tv_check_vision, "field 'tvCheckVision'", TextView.class);
    viewTvCheckVision = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tvCheckLangue is bound as a field only; language clicks go through the ll_check_langue
    // container instead.
    target.tvCheckLangue = Utils.findRequiredViewAsType(source, R.id.tv_check_langue, "field 'tvCheckLangue'", TextView.class);
    // tv_logout and ll_check_langue have no field on the activity, so only this binding holds
    // these views.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClick'");
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_langue, "method 'onViewClick'");
    viewLlCheckLangue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are nulled first; the saved views below are still available for
    // detaching their listeners.
    target.titleView = null;
    target.tvSafe = null;
    target.switchBtnGameVideo = null;
    target.switchBtnMessageNotice = null;
    target.switchBtnMessageShake = null;
    target.tvCheckVision = null;
    target.tvCheckLangue = null;

    // Every listener set in the constructor is removed here, click listeners through
    // setOnClickListener(null) and check listeners through setOnCheckedChangeListener(null).
    viewTvSafe.setOnClickListener(null);
    viewTvSafe = null;
    ((CompoundButton) viewSwitchBtnGameVideo).setOnCheckedChangeListener(null);
    viewSwitchBtnGameVideo = null;
    ((CompoundButton) viewSwitchBtnMessageNotice).setOnCheckedChangeListener(null);
    viewSwitchBtnMessageNotice = null;
    ((CompoundButton) viewSwitchBtnMessageShake).setOnCheckedChangeListener(null);
    viewSwitchBtnMessageShake = null;
    viewTvCheckVision.setOnClickListener(null);
    viewTvCheckVision = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewLlCheckLangue.setOnClickListener(null);
    viewLlCheckLangue = null;

    // Clearing target last marks the binding as used up, which the check at the top relies on.
    this.target = null;
  }
}
