/*
 * A horizontal tab strip, built on a RecyclerView, that mirrors which page a ViewPager shows.
 * bindPager creates a TabAdapter, whose constructor seeds the shared checkedStates map with tab 0
 * checked and every other tab unchecked. A page selection on the pager and a click on a tab's cb
 * view both rewrite that map so that only the chosen index is true, then rebind every item.
 * convert reads childWidth, in dp, to size each item, so setChildWidth should be called before
 * items are bound. The optional OnPageChangeListener receives the newly selected index on both
 * paths.
 */
package com.zalvorio.vp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseRecyclerAdapter;
import com.zalvorio.vp.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RidPagerSlidingTabStrip extends LinearLayout {

    private Context context;
    private RecyclerView recyclerView;
    private TabAdapter adapter;
    private ViewPager viewPager;
    //选择子项的集合
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    //item宽度
    private int childWidth;

    public RidPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public RidPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RidPagerSlidingTabStrip(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 以UNSPECIFIED规格重新测量recyclerView
        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // The RecyclerView is measured again after the normal pass, so it takes its full content
        // size whatever limits the parent set; this layout keeps the size that super computed.
        recyclerView.measure(width, height);
    }

    private void initView() {
        // Passing this as the root attaches the inflated views directly to this LinearLayout; the
        // layout must contain a RecyclerView with id rv.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rid_psts, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Null means no callback; both selection paths check it before calling.
     */
    public OnPageChangeListener pageChangeListener;

    public void setTitles(List<String> list, ViewPager viewPager) {
        bindPager(viewPager, list);
    }

    /**
     * Every element must be non-null, since toString is called on each one while it is copied into
     * the list.
     */
    public void setTitleArray(String[] titleArr, ViewPager viewPager) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < titleArr.length; i++) {
            list.add(titleArr[i].toString());
        }
        bindPager(viewPager, list);
    }

    private void bindPager(ViewPager viewPager, List<String> list) {
        // A new adapter re-seeds checkedStates, so tab 0 is checked again whatever page the pager
        // currently shows.
        adapter = new TabAdapter(list);
        recyclerView.setAdapter(adapter);

        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Only the pager's index becomes true and the listener hears only that index; with
                // 3 tabs and position 2, the map becomes {0:false, 1:false, 2:true} and the
                // listener gets 2.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (i == position) {
                        checkedStates.put(i, true);
                        if (null != pageChangeListener) {
                            pageChangeListener.onPageSelected(i);
                        }
                    } else {
                        checkedStates.put(i, false);
                    }
                }

                // Every item is rebound so that each one re-reads its checked state from the map.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    class TabAdapter extends BaseRecyclerAdapter<String> {
        private TabAdapter(List<String> data) {
            super(R.layout.item_rid_psts, data);
            // The first tab starts checked; an empty list leaves the map untouched.
            if (data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i == 0) {
                        checkedStates.put(i, true);
                    } else {
                        checkedStates.put(i, false);
                    }
                }
            }
        }

        @Override
        protected void convert(final BaseViewHolder holder, String data) {
            LogUtils.log("---------------测试",childWidth + ",");
            LinearLayout layoutParams = holder.getView(R.id.ll_layout);
            setItemWidth(layoutParams, childWidth);
            holder.setText(R.id.cb, data);
            // The map must hold an entry for every bound position, because a missing key would
            // unbox null here.
            holder.setChecked(R.id.cb, checkedStates.get(holder.getLayoutPosition()));

            // The first item gets the left shape, the last item gets the right shape when there
            // are at least two, and the rest get the center shape; for example 3 tabs give left,
            // center, right, and a single tab gives left only.
            if (holder.getLayoutPosition() == 0 && getData().size() >= 1) {
                holder.setBackgroundRes(R.id.cb, R.drawable.tab_select_press_left);
            } else if (holder.getLayoutPosition() == getData().size() - 1 && getData().size() >= 2) {
                holder.setBackgroundRes(R.id.cb, R.drawable.tab_select_press_right);
            } else {
                holder.setBackgroundRes(R.id.cb, R.drawable.tab_select_press_center);
            }

            // The listener is attached again on every bind and reads the holder's position at
            // click time, not at bind time.
            holder.getView(R.id.cb).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unchecked tab takes the selection, moves the pager and notifies the
                    // listener; the listener fires only when a pager is bound. Clicking the tab
                    // that is already checked leaves it true, and the rebind below redraws it as
                    // checked.
                    if (!checkedStates.get(holder.getLayoutPosition())) {
                        for (int i = 0; i < checkedStates.size(); i++) {
                            if (holder.getLayoutPosition() == i) {
                                checkedStates.put(i, true);
                                if (viewPager != null) {
                                    // setCurrentItem also makes the pager report the selection to
                                    // the listener added in bindPager, which rewrites the map the
                                    // same way.
                                    viewPager.setCurrentItem(i);
                                    if (null != pageChangeListener) {
                                        pageChangeListener.onPageSelected(i);
                                    }
                                }
                            } else {
                                checkedStates.put(i, false);
                            }
                        }
                    } else {
                        checkedStates.put(holder.getLayoutPosition(), true);
                    }

                    TabAdapter.this.notifyDataSetChanged();
                }
            });
        }

        private void setItemWidth(LinearLayout linearLayout, int width) {
            // The cast requires ll_layout to be the item's root view, so that its params come from
            // the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = dpToPx(RidPagerSlidingTabStrip.this.getContext(), width);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            linearLayout.setLayoutParams(layoutParams);
        }

        private int dpToPx(Context c, float value) {
            final float scale = c.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel; 75 dp at density 1.5 gives
            // 112.5 + 0.5 = 113.
            return (int) (value * scale + 0.5f);
        }
    }

    /**
     * This only affects items bound after the call; nothing is redrawn here.
     */
    public void setChildWidth(int childWidth) {
        this.childWidth = childWidth;
    }
}
