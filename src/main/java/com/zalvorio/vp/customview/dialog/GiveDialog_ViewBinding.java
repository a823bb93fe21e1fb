/*
 * Fills the five view fields of GiveDialog by looking up each id in the source view, and clears
 * them on unbind. Each lookup throws if the view is missing or has the wrong type, and the
 * description string names the field in that error. Unbind works once; a second call throws
 * because the target reference is already null.
 */
package com.zalvorio.vp.customview.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

public class GiveDialog_ViewBinding<T extends GiveDialog> implements Unbinder {
  protected T target;

  public GiveDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description only appears in the exception message when the id is missing or the
    // cast fails.
    target.mTvGiveBean = Utils.findRequiredViewAsType(source, R.id.tv_give_bean, "field 'mTvGiveBean'", TextView.class);
    target.mGiveBean = Utils.findRequiredViewAsType(source, R.id.give_bean, "field 'mGiveBean'", LinearLayout.class);
    target.mTvGiveDiamond = Utils.findRequiredViewAsType(source, R.id.tv_give_diamond, "field 'mTvGiveDiamond'", TextView.class);
    target.mGiveDiamend = Utils.findRequiredViewAsType(source, R.id.give_diamend, "field 'mGiveDiamend'", LinearLayout.class);
    target.mTvGiveYes = Utils.findRequiredViewAsType(source, R.id.tv_give_yes, "field 'mTvGiveYes'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so this guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGiveBean = null;
    target.mGiveBean = null;
    target.mTvGiveDiamond = null;
    target.mGiveDiamend = null;
    target.mTvGiveYes = null;

    // Dropping the reference lets the dialog be collected and marks this binding as used.
    this.target = null;
  }
}
