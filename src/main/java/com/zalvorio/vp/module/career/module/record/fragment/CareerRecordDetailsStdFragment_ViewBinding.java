/*
 * Generated ButterKnife binding that assigns the fragment's two annotated views from the inflated
 * layout. The header views are not part of it, because the fragment looks those up itself.
 * findRequiredViewAsType throws when an id is missing or has the wrong type. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.zalvorio.vp.module.career.module.record.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;

public class CareerRecordDetailsStdFragment_ViewBinding<T extends CareerRecordDetailsStdFragment> implements Unbinder {
  protected T target;

  public CareerRecordDetailsStdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", PullToRefreshListView.class);
    target.layoutGamePlayerFooter = Utils.findRequiredViewAsType(source, R.id.layout_game_player_footer, "field 'layoutGamePlayerFooter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContent = null;
    target.layoutGamePlayerFooter = null;
  }
}
