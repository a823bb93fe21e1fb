/*
 * Shows the user's collected poker hands in a two-tab pager, where each page holds a list and an
 * empty-state layout. The selected page decides the game type: 50 for the first tab and 52
 * otherwise. loadHands fetches that type's collection on resume and on every page change. Each
 * fetch replaces hands and, if the current page already exists, that page's own list copy, adapter
 * and empty view. Tapping a row opens its detail from hands. createPageView appends to the
 * parallel per-page lists, so an index into them equals a page position only while pages are
 * created in position order.
 */
package com.zalvorio.vp.module.career.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.RidPagerSlidingTabStrip;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.module.career.CareerPrefs;
import com.zalvorio.vp.module.career.adapter.PokerHandAdapter;
import com.zalvorio.vp.module.career.entity.PokerHand;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 纸牌收藏
 */
public class CardCollectionActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tv_tables)
    TextView tv_tables;
    @BindView(R.id.cardCollection_tabs)
    RidPagerSlidingTabStrip cardCollectionTabs;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Points at the list of the page created last; each page's own list is kept in recyclerViews.
     */
    RecyclerView recyclerView;
    private List<String> tabTitles;
    /**
     * Game type passed to fetchCollects and to the detail screen; 50 matches the first page shown
     * at start.
     */
    private int gameType = 50;
    /**
     * Position of the selected page; loadHands writes results only into the per-page entries at
     * this index.
     */
    private int currentPage = 0;
    /**
     * Holds the most recently loaded hands; each page's adapter is backed by its own copy in
     * handLists.
     */
    private List<PokerHand> hands = new ArrayList<>();
    /**
     * These per-page lists are appended in step by createPageView, so index i in each belongs to
     * the same page.
     */
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    private List<FrameLayout> errorLayouts = new ArrayList<>();
    private List<ArrayList<PokerHand>> handLists = new ArrayList<>();
    private List<PokerHandAdapter> pageAdapters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.card_collection_activity;
    }

    @Override
    protected void initData() {
        viewTitle.setLeftFinish(this);
        viewTitle.setTitle(R.string.favorites);
        viewTitle.setRightTxtEable(false);
        // The pager adapter reads tabTitles for its count and titles, so this relies on initViews
        // having filled tabTitles first.
        vp.setAdapter(new CardPagerAdapter());
        cardCollectionTabs.setChildWidth(80);
        cardCollectionTabs.setTitles(tabTitles, vp);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is set before loading so the callback updates the newly selected
                // page. Position 0 maps to type 50 and any other position to 52, e.g. selecting
                // position 1 loads type 52.
                currentPage = position;
                if (position == 0) {
                    gameType = 50;
                    loadHands(gameType);
                } else {
                    gameType = 52;
                    loadHands(gameType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab's collection each time the screen comes back to the foreground.
        loadHands(gameType);
    }

    @Override
    protected void initViews() {
        // The length of this string array sets how many pages the pager shows.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.card_collection_list));
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
    }

    private void loadHands(int gameType) {
        // The dialog shown here is dismissed in both the success and the error callback.
        LoadingDialog.showLoading(this);
        ModelFactory.getCareerRepo().fetchCollects(gameType, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... object) {
                LoadingDialog.dismissLoading();
                // The first result is taken as the list of hands; hands keeps it for
                // openHandDetail and the count label.
                ArrayList<PokerHand> list = (ArrayList<PokerHand>) object[0];
                hands.clear();
                hands.addAll(list);
                // A page the pager has not instantiated yet copies the hands list when it is
                // created, so only existing pages are updated here.
                if (currentPage < pageAdapters.size()) {
                handLists.get(currentPage).clear();
                handLists.get(currentPage).addAll(list);
                pageAdapters.get(currentPage).notifyDataSetChanged();
                // An empty result shows the page's error layout as its empty state; a non-empty
                // one hides it.
                if (list.size() == 0) {
                    errorLayouts.get(currentPage).setVisibility(View.VISIBLE);
                } else {
                    errorLayouts.get(currentPage).setVisibility(View.GONE);
                }
                }
                // The count comes from hands, so it reflects the last fetch of any tab, e.g. 3
                // hands puts 3 between the two strings.
                tv_tables.setText(getString(R.string.gong) + " " + hands.size() + " " + activity.getResources().getString(R.string.head));
            }

            @Override
            public void onError(int code, String error) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(CardCollectionActivity.this, error);
            }
        });
    }

    private void openHandDetail(int position) {
        // The clicked position indexes hands, the last fetched list, which matches the tapped
        // page's list when that page was the one loaded last.
        PokerHand item = hands.get(position);
        if (item == null) return;
        // Stores the position on the hand before it is serialized into the bundle for the detail
        // screen.
        item.setPosition(position);
        CareerPrefs.getCareerType();
        Bundle bundle = new Bundle();
        // The detail screen receives the hand, the current game type and a flag saying it was
        // opened from the collection list.
        bundle.putSerializable("poker_hand", item);
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("is_from_collect_list", true);
        IntentUtils.startActivity(this, PokerHandDetailsActivity.class, bundle);
    }

    private View createPageView(int position) {
        // Inflated with no parent; instantiateItem adds the view to the pager container.
        View pageView = LayoutInflater.from(this).inflate(R.layout.activity_recommend_club_list, null);
        recyclerView = (RecyclerView) pageView.findViewById(R.id.lv_recommend_club);
        // Only the page that is current at creation starts with the loaded hands; other pages
        // start empty until a fetch for them.
        ArrayList<PokerHand> pageHands = position == currentPage ? new ArrayList<>(hands) : new ArrayList<PokerHand>();
        handLists.add(pageHands);
        PokerHandAdapter adapter = new PokerHandAdapter(this, pageHands);
        pageAdapters.add(adapter);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openHandDetail(position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerViews.add(recyclerView);
        // The error frame is added last, so all four per-page lists grow by one for each created
        // page.
        errorLayouts.add((FrameLayout) pageView.findViewById(R.id.fl_error));
        return pageView;
    }

    /**
     * Serves one page per tab title and builds each page's view through createPageView.
     */
    class CardPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = createPageView(position);
            // The view itself is returned as the page key, which isViewFromObject compares
            // against.
            container.addView(pageView);
            return pageView;
        }

        /**
         * Only removes the view; the per-page lists keep their entries.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
