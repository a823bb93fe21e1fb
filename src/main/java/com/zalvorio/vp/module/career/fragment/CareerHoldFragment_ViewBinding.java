/*
 * Connects each of CareerHoldFragment's 25 annotated fields to a view found by id in the given
 * source view. The text views, the scroll view and the six row layouts are looked up with a type
 * check, while view is looked up untyped. No click listeners are set, so unbind only has to null
 * those 25 fields and then the target. Assignment order has no effect, because each lookup is
 * independent of the others, but every id must be present in the layout the fragment inflates.
 */
package com.zalvorio.vp.module.career.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

public class CareerHoldFragment_ViewBinding<T extends CareerHoldFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup throws if its id is absent from source, and the typed lookups also throw on a
   * view of another class, so binding either fills all fields or fails.
   */
  public CareerHoldFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRu = Utils.findRequiredViewAsType(source, R.id.tv_ru, "field 'tvRu'", TextView.class);
    target.tvRuWin = Utils.findRequiredViewAsType(source, R.id.tv_ru_win, "field 'tvRuWin'", TextView.class);
    target.tvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'tvFan'", TextView.class);
    target.tvExcitongProgress = Utils.findRequiredViewAsType(source, R.id.tv_excitong_progress, "field 'tvExcitongProgress'", TextView.class);
    target.tvUpTheAnte = Utils.findRequiredViewAsType(source, R.id.tv_up_the_ante, "field 'tvUpTheAnte'", TextView.class);
    target.tvContinuousAnnotation = Utils.findRequiredViewAsType(source, R.id.tv_continuous_annotation, "field 'tvContinuousAnnotation'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvTotalHead = Utils.findRequiredViewAsType(source, R.id.tv_total_head, "field 'tvTotalHead'", TextView.class);
    // Bound as a plain View with no class check, matching the field's declared type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tvD'", TextView.class);
    target.tvDHead = Utils.findRequiredViewAsType(source, R.id.tv_d_head, "field 'tvDHead'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
    target.tvCarrerData1 = Utils.findRequiredViewAsType(source, R.id.tv_carrer_data_1, "field 'tvCarrerData1'", TextView.class);
    target.tvCarrerData2 = Utils.findRequiredViewAsType(source, R.id.tv_carrer_data_2, "field 'tvCarrerData2'", TextView.class);
    target.tvCarrerData3 = Utils.findRequiredViewAsType(source, R.id.tv_carrer_data_3, "field 'tvCarrerData3'", TextView.class);
    target.tvCarrerData4 = Utils.findRequiredViewAsType(source, R.id.tv_carrer_data_4, "field 'tvCarrerData4'", TextView.class);
    target.tvCarrerData5 = Utils.findRequiredViewAsType(source, R.id.tv_carrer_data_5, "field 'tvCarrerData5'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the inflated views so they are not
    // held after unbind.
    target.tvRu = null;
    target.tvRuWin = null;
    target.tvFan = null;
    target.tvExcitongProgress = null;
    target.tvUpTheAnte = null;
    target.tvContinuousAnnotation = null;
    target.tv1 = null;
    target.tvTotalHead = null;
    target.view = null;
    target.tv3 = null;
    target.tvTotalNum = null;
    target.scrollView = null;
    target.tvD = null;
    target.tvDHead = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.tvCarrerData1 = null;
    target.tvCarrerData2 = null;
    target.tvCarrerData3 = null;
    target.tvCarrerData4 = null;
    target.tvCarrerData5 = null;

    // Cleared last so the guard above makes this binder single-use.
    this.target = null;
  }
}
