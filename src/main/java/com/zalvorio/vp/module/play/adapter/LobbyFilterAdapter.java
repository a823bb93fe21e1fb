/*
 * Shows lobby filter chips that toggle their own selected flag on tap, redraw the row and then
 * notify an optional FilterChangeListener.
 */
package com.zalvorio.vp.module.play.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseRecyclerAdapter;
import com.zalvorio.vp.module.play.entity.LobbyFilterBean;

import java.util.List;

public class LobbyFilterAdapter extends BaseRecyclerAdapter<LobbyFilterBean> {

  /**
   * May stay null; the click handler checks it before calling.
   */
  public FilterChangeListener listener;

  public LobbyFilterAdapter(int item, List<LobbyFilterBean> data) {
    super(item, data);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final LobbyFilterBean item) {
    final TextView tvFilter = (TextView) helper.getView(R.id.tv_item);
    tvFilter.setText(item.getSimple_desc());
    // The selection drives both the TextView's selected state and explicit background and text
    // colours.
    if (item.isSelect()) {
      tvFilter.setSelected(true);
      helper.getView(R.id.fl_item).setBackgroundResource(R.drawable.tv_lobby_open_pressed_bg);
      tvFilter.setTextColor(getColor2(R.color.color_FFFFFF));
    } else {
      tvFilter.setSelected(false);
      helper.getView(R.id.fl_item).setBackgroundResource(R.drawable.tv_lobby_open_normal_bg);
      tvFilter.setTextColor(getColor2(R.color.color_9C9CBE));
    }

    tvFilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap flips the flag on the same item object that was bound, so the list data itself
        // changes before it is handed back.
        if (item.isSelect()) {
          item.setSelect(false);
        } else {
          item.setSelect(true);
        }
        // getLayoutPosition is read at tap time, so the item is written back at the row's current
        // position even if rows moved after binding. The listener runs only after setData.
        setData(helper.getLayoutPosition(), item);
        if (listener != null) {
          listener.onFilterChanged();
        }
      }
    });
  }

  public void setListener(FilterChangeListener listener) {
    this.listener = listener;
  }

  public interface FilterChangeListener {
    void onFilterChanged();
  }
}
