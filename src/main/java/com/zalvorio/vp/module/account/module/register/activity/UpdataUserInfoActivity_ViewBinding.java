/*
 * Binds UpdataUserInfoActivity's fields to views found by id in the inflated layout and routes
 * clicks on the avatar and the confirm button to its onViewClicked method. The two clickable views
 * are also kept in this object's own fields so unbind can remove their listeners after the
 * target's fields are cleared; the constructor must run before unbind, and unbind may run only
 * once.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.ClearEditText;
import com.zalvorio.vp.customview.MsgTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdataUserInfoActivity_ViewBinding<T extends UpdataUserInfoActivity> implements Unbinder {
  protected T target;

  private View photoView;

  private View confirmView;

  public UpdataUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", MsgTitleView.class);
    // Found as a plain View first so the same reference can be cast for the field and also given
    // the click listener; the message names both the field and the method for the case where the
    // id is missing.
    View cvPhotoView = Utils.findRequiredView(source, R.id.cv_photo, "field 'cvPhoto' and method 'onViewClicked'");
    target.cvPhoto = Utils.castView(cvPhotoView, R.id.cv_photo, "field 'cvPhoto'", CircleImageView.class);
    photoView = cvPhotoView;
    // Butter Knife's debouncing listener ignores a click that arrives before its re-enable step
    // for the previous click has run on the main thread, so a fast double tap reaches
    // onViewClicked once.
    cvPhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNinckName = Utils.findRequiredViewAsType(source, R.id.et_ninckName, "field 'etNinckName'", ClearEditText.class);
    View btnConfimView = Utils.findRequiredView(source, R.id.btn_confim, "field 'btnConfim' and method 'onViewClicked'");
    target.btnConfim = Utils.castView(btnConfimView, R.id.btn_confim, "field 'btnConfim'", ImageButton.class);
    confirmView = btnConfimView;
    btnConfimView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", RelativeLayout.class);
    target.tv_name_number = Utils.findRequiredViewAsType(source, R.id.tv_name_number, "field 'tv_name_number'", TextView.class);
    target.tvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'tvNameTip'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.cvPhoto = null;
    target.etNinckName = null;
    target.btnConfim = null;
    target.rgGender = null;
    target.ll_change = null;
    target.tv_name_number = null;
    target.tvNameTip = null;
    target.ll_1 = null;
    target.tv_des = null;

    // Listeners are removed through the kept views, since the target's own fields were already set
    // to null above.
    photoView.setOnClickListener(null);
    photoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
