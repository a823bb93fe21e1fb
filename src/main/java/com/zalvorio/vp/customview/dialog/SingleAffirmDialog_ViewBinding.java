/*
 * Fills the title, centre and affirm views of SingleAffirmDialog and routes taps on the affirm
 * view to target.onClick through ButterKnife's debouncing listener. Unbind clears the fields and
 * removes that click listener, and a second unbind throws.
 */
package com.zalvorio.vp.customview.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;

public class SingleAffirmDialog_ViewBinding<T extends SingleAffirmDialog> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener from the same view.
   */
  private View affirmView;

  public SingleAffirmDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // A single lookup supplies both the field and the click target, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'mTvAffirm' and method 'onClick'");
    target.mTvAffirm = Utils.castView(view, R.id.tv_affirm, "field 'mTvAffirm'", TextView.class);
    affirmView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvCenter = null;
    target.mTvAffirm = null;

    // Detaching the listener stops further taps from reaching the cleared target.
    affirmView.setOnClickListener(null);
    affirmView = null;

    this.target = null;
  }
}
