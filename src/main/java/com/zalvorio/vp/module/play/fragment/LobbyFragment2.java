/*
 * Shows a pull-to-refresh list of game tables and filters it using option lists that are loaded
 * from the server. Each time the fragment resumes, it requests the filter configuration and the
 * table list. Filter changes come back either through onFilterChanged from the six filter adapters
 * or through the vacancy, open and close buttons. Both paths go through refreshLobby, which adds
 * up the filter_value of every selected option into filterValueSum and reloads the list with that
 * sum. A tap on a table either enters the table directly or opens a details screen, depending on
 * its game type. After the first successful non-empty load, a new user is also offered a gift.
 */
package com.zalvorio.vp.module.play.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.dialog.GiveDialog;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.play.adapter.LobbyFilterAdapter;
import com.zalvorio.vp.module.play.adapter.LobbyListAdapter;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.module.play.entity.LobbyFilterBean;
import com.zalvorio.vp.module.play.entity.LobbyTotalBean;
import com.zalvorio.vp.utils.GroupShareUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the FilterChangeListener of every filter adapter that loadFilterConfig creates.
 */
public class LobbyFragment2 extends BaseFragment implements LobbyFilterAdapter.FilterChangeListener {

    @BindView(R.id.view_title)
    MsgTitleView viewTitle;
    @BindView(R.id.rv_close_blind)
    RecyclerView rvCloseBlind;
    @BindView(R.id.tv_vacancy)
    TextView tvVacancy;
    @BindView(R.id.rv_close_type)
    RecyclerView rvCloseType;
    @BindView(R.id.rv_lobby)
    RecyclerView rvLobby;
    @BindView(R.id.rv_open_type)
    RecyclerView rvOpenType;
    @BindView(R.id.rv_open_blind)
    RecyclerView rvOpenBlind;
    @BindView(R.id.rv_open_member)
    RecyclerView rvOpenMember;
    @BindView(R.id.rv_open_previous)
    RecyclerView rvOpenPrevious;
    @BindView(R.id.ll_lobby_2)
    LinearLayout llLobby2;
    @BindView(R.id.ll_lobby_1)
    LinearLayout llLobby1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.fl_error)
    FrameLayout fl_error;
    //打开的过滤项目显示适配器
    private LobbyFilterAdapter typeOpenAdapter,blindOpenAdapter,memberAdapter,previousAdapter;
    //关闭的过滤项目显示适配器
    private LobbyFilterAdapter typeCloseAdapter,blindCloseAdapter;

    //盲注等级
    private List<LobbyFilterBean> blindFilters = new ArrayList<>(); //盲注
    //房间类型
    private List<LobbyFilterBean> typeFilters = new ArrayList<>(); //房间类型
    //满座配置
    private List<LobbyFilterBean> memberFilters = new ArrayList<>();
    //前后台过滤项
    private List<LobbyFilterBean> previousFilters = new ArrayList<>(); //前后台
    //适配器
    private LobbyListAdapter lobbyAdapter;
    //数据列表
    private List<GameBean> games = new ArrayList<>();
    //选中过滤项的数值之和
    private int filterValueSum = 0;
    //新用户
    private boolean isNewUser = false;
    //空位筛选是否选中
    private boolean vacancySelected = false;

    //空位筛选条件
    private List<LobbyFilterBean> emptyFilters;

    /**
     * Inflates with a null parent and stores the view in the inherited rootView field.
     */
    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_lobby2, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // initViews must already have run, because this dereferences the lobbyAdapter that
        // initViews creates.
        lobbyAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                enterGame(position);
            }
        });
        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {

            }

            // Requires iv_refresh to hold an AnimationDrawable. Any other drawable makes this cast
            // throw on the first pull.
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                AnimationDrawable frameAnim = (AnimationDrawable) iv_refresh.getDrawable();
                frameAnim.start();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int height, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean isSuccess) {
                // Stops the same frame animation that onHeaderMoving started once the refresh
                // header finishes.
                AnimationDrawable frameAnim = (AnimationDrawable) iv_refresh.getDrawable();
                frameAnim.stop();
            }

            @Override
            public void onFooterMoving(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int height, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(com.scwang.smartrefresh.layout.api.RefreshFooter footer, int height, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean isSuccess) {

            }

            // A pull-to-refresh reuses the current filterValueSum, so the filters stay applied.
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadLobbyData();
            }
        });

    }

    /**
     * 点击桌子进入对应的游戏
     */
    private void enterGame(int position) {
        // position comes from the list adapter, whose data is this same games list, so the index
        // matches the row the user tapped.
        GameBean bean = games.get(position);
        if(bean!=null){
            int game_type = bean.getGame_type();
            switch (game_type) {
                // Types 50 and 52 skip any details screen. The table engine is set up with the
                // server address, the user id as a string and the auth token, and then it joins
                // the desk by invite code. init and the setters run before enter_desk.
                case 50:
                case 52:
                    TexasAPI.init(getActivity(), TApplication.getServerInfo().getPoker_ip(), "" + TApplication.getCurrentUser().getUid(),TApplication.getServerInfo().getAuthToken());
                    TexasAPI.setPyqDelegate(new MyPokerListener(getActivity()));
                    TexasAPI.setGameType(game_type);
                    TApplication.setActivityClass(MainActivity.class);
                    TexasAPI.enter_desk(bean.getInvite_code());
                    break;
                // Type 51 opens the SNG details screen with only the invite code. Type 53 opens
                // the MTT details screen and also passes the event id. Any other type ignores the
                // tap.
                case 51:
                    Bundle bundle = new Bundle();
                    bundle.putString("invite_code",bean.getInvite_code());
                    IntentUtils.startActivity(getActivity(), GameSngDetailsActivity.class,bundle);
                    break;
                case 53:
                    Bundle bundlemtt = new Bundle();
                    bundlemtt.putString("invite_code",bean.getInvite_code());
                    bundlemtt.putInt("event_id",bean.getEventId());
                    IntentUtils.startActivity(getActivity(), GameMttDetailsActivity.class,bundlemtt);
                    break;
            }

        }
    }

    @Override
    protected void initEvents() {
        // isNewUser is read from the "registered" preference, which defaults to false. It is later
        // cleared by claimNewUserGift.
        viewTitle.setTitle("游戏大厅");
        isNewUser = SharedPrefs.getDefault().getBoolean("registered", false);
    }

    @Override
    public void initViews() {
        // The adapter wraps the games field itself. loadLobbyData clears and refills that same
        // list instead of replacing it, so notifyDataSetChanged is enough to show new rows.
        lobbyAdapter = new LobbyListAdapter(games);
        rvLobby.setAdapter(lobbyAdapter);
        rvLobby.setLayoutManager(new LinearLayoutManager(context));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The filter config and the lobby list are requested independently, and the config comes
        // back without selections, so the list request uses filterValueSum 0.
        filterValueSum = 0;
        // Clearing vacancySelected stops a later tap on close from restoring a vacancy choice made
        // before the fragment resumed.
        vacancySelected = false;
        updateFilterStyle(tvVacancy, false);
        loadFilterConfig();
        loadLobbyData();
    }

    /**
     * 加载大厅数据列表
     */
    private void loadLobbyData()
    {
        // Sends filterValueSum as it is at the moment of the call. Responses are not matched to
        // requests, so the last one to arrive wins.
        ModelFactory.getPlayModel().getHallDeskList(filterValueSum,this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objs) {
                // The refresh header is finished on both success and error, which also stops its
                // animation through onHeaderFinish.
                refreshLayout.finishRefresh();
                // objs[0] is assumed to be a non-null list of GameBean. Its rows are copied into
                // games so the adapter's list instance stays the same.
                ArrayList<GameBean> list = (ArrayList<GameBean>) objs[0];
                games.clear();
                ArrayList<GameBean> beanArrayList = new ArrayList<>();
                beanArrayList.addAll(list);
                games.addAll(beanArrayList);
                lobbyAdapter.notifyDataSetChanged();
                // An empty result shows the fl_error overlay, and a non-empty result hides it.
                if (list.size() == 0){
                    fl_error.setVisibility(View.VISIBLE);
                }else {
                    fl_error.setVisibility(View.GONE);
                }
                if (list.size() > 0){
                    // The gift flow runs only for a new user and only when tables were returned.
                    // If the user has neither present diamonds nor present gold (both 0 or less),
                    // it claims at once. Otherwise a GiveDialog shows the gold and diamond amounts
                    // and claims when clicked.
                    if (isNewUser ){
                        if (TApplication.getCurrentUser().getPresent_diamond() <=0 && TApplication.getCurrentUser().getPresent_gold() <= 0){
                            claimNewUserGift();
                        }else {
                            new GiveDialog(getActivity(), TApplication.getCurrentUser().getPresent_gold(), TApplication.getCurrentUser().getPresent_diamond(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    claimNewUserGift();
                                }
                            }).show();
                        }
                    }
                }
            }

            @Override
            public void onError(int resultCode, String message) {
                ToastUtils.showToast(context , message);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fetches the user's group and shares it. Only a non-null group clears isNewUser and persists
     * false under "registered", so the gift flow does not repeat. On an error or a null group
     * nothing changes, and the next successful lobby load tries again.
     */
    private void claimNewUserGift() {
        GroupApi pokerModel = new GroupApi();
        pokerModel.getMyGroup(this, new ResponseCallback() {
            // Each call creates a new callback, so group starts as null and stays null when
            // objs[0] is null.
            private GroupBean group;
            @Override
            public void onSuccess(Object... objs) {
                if (objs[0] != null) {
                    group = (GroupBean) objs[0];
                }
                if (group != null) {
                    GroupShareUtils.shareGroup(context, group);
                    isNewUser = false;
                    SharedPrefs.getDefault().putBoolean2("registered", isNewUser);
                }
            }

            @Override
            public void onError(int resultCode, String message) {
            }
        });
    }

    /**
     * 获取过滤配置信息，并加入过滤适配器
     */
    private void loadFilterConfig(){
        // On success, every filter list is replaced with the server's lists, and all six adapters
        // are rebuilt around them. On error only a toast appears. In that case emptyFilters keeps
        // its previous value, which is still null if the config has never loaded, and
        // onViewClicked then ignores taps.
        ModelFactory.getPlayModel().getDeskConf(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... objs) {
                //初始化【盲注，房间类型，满座，前后台，空位】筛选项
                LobbyTotalBean bean = (LobbyTotalBean) objs[0];
                // The open and collapsed blind adapters share the blindFilters list, and the two
                // type adapters share typeFilters. A selection made in one panel is therefore
                // already present in the other after resetAdapters notifies them.
                blindFilters = bean.getFilter_desk_conf().getFilter_blind();
                typeFilters = bean.getFilter_desk_conf().getFilter_type();
                memberFilters = bean.getFilter_desk_conf().getFilter_member();
                previousFilters = bean.getFilter_desk_conf().getFilter_previous();
                emptyFilters = bean.getFilter_desk_conf().getFilter_empty();

                //[关闭折叠]盲注集合数据
                blindCloseAdapter = new LobbyFilterAdapter(R.layout.adapter_open_item, blindFilters);
                rvCloseBlind.setAdapter(blindCloseAdapter);
                rvCloseBlind.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                //[关闭折叠]房间类型集合数据
                typeCloseAdapter = new LobbyFilterAdapter(R.layout.adapter_open_item, typeFilters);
                rvCloseType.setAdapter(typeCloseAdapter);
                rvCloseType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                //[开启折叠]房间类型
                typeOpenAdapter = new LobbyFilterAdapter(R.layout.adapter_open_item, typeFilters);
                rvOpenType.setAdapter(typeOpenAdapter);
                rvOpenType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                //[开启折叠]盲注集合数据
                blindOpenAdapter = new LobbyFilterAdapter(R.layout.adapter_open_item, blindFilters);
                rvOpenBlind.setAdapter(blindOpenAdapter);
                rvOpenBlind.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                //[开启折叠]满座数据
                memberAdapter = new LobbyFilterAdapter(R.layout.adapter_open_item, memberFilters);
                rvOpenMember.setAdapter(memberAdapter);
                rvOpenMember.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                //[开启折叠]前后台数据集合数据
                previousAdapter = new LobbyFilterAdapter(R.layout.adapter_open_item, previousFilters);
                rvOpenPrevious.setAdapter(previousAdapter);
                rvOpenPrevious.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                //注册过滤更新监听
                previousAdapter.setListener(LobbyFragment2.this);
                memberAdapter.setListener(LobbyFragment2.this);
                blindOpenAdapter.setListener(LobbyFragment2.this);
                typeOpenAdapter.setListener(LobbyFragment2.this);
                typeCloseAdapter.setListener(LobbyFragment2.this);
                blindCloseAdapter.setListener(LobbyFragment2.this);
            }

            @Override
            public void onError(int resultCode, String message) {
                ToastUtils.showToast(context , message);
            }
        });
    }

    @OnClick({R.id.tv_vacancy, R.id.tv_close, R.id.tv_open})
    public void onViewClicked(View view) {
        // emptyFilters is set in the same callback that creates the filter adapters. A null value
        // means the config has not loaded yet, and returning here avoids refreshLobby touching
        // adapters that do not exist.
        if (emptyFilters == null) return;
        switch (view.getId()) {
            // Opening the expanded panel clears the vacancy option but keeps vacancySelected, so
            // tv_close can restore it. For example, if vacancy is on and the user opens and then
            // closes the panel, the filter is restored and the vacancy value is added back into
            // the sum.
            case R.id.tv_open:
                llLobby1.setVisibility(View.GONE);
                llLobby2.setVisibility(View.VISIBLE);
                emptyFilters.get(0).setSelect(false);
                refreshLobby();
                break;
            case R.id.tv_vacancy:
                //仅选中专属房时不可切换空位筛选
                if (typeFilters.get(2).isSelect() && !typeFilters.get(1).isSelect()&& !typeFilters.get(0).isSelect()) return;
                if (emptyFilters.get(0).isSelect())
                    emptyFilters.get(0).setSelect(false);
                else
                    emptyFilters.get(0).setSelect(true);
                // vacancySelected mirrors the toggled option so the button style and a later
                // tv_close agree with it.
                vacancySelected = emptyFilters.get(0).isSelect();
                updateFilterStyle(tvVacancy, vacancySelected);
                refreshLobby();
                break;
            // Collapsing the panel puts back the saved vacancy choice and its button style before
            // the sum is recomputed.
            case R.id.tv_close:
                llLobby1.setVisibility(View.VISIBLE);
                llLobby2.setVisibility(View.GONE);
                emptyFilters.get(0).setSelect(vacancySelected);
                updateFilterStyle(tvVacancy, vacancySelected);
                refreshLobby();
                break;
        }
    }

    /**
     * 更新按钮样式
     */
    public void updateFilterStyle(TextView view, boolean isChecked) {
        // Selected means white text plus the view's selected state. Unselected means the grey
        // color.
        if (isChecked) {
            view.setTextColor(getColorRes(R.color.color_FFFFFF));
            view.setSelected(true);
        } else {
            view.setSelected(false);
            view.setTextColor(getColorRes(R.color.color_9C9CBE));
        }
    }

    @Override
    public int getColorRes(int resource) {
        // Uses the theme-less Resources.getColor(int).
        return getResources().getColor(resource);
    }

    @Override
    public void onFilterChanged() {
        refreshLobby();
        //通过过滤数值查询数据
    }

    /**
     * 重新计算过滤数值并重新加载
     */
    private void refreshLobby(){
        // sumSelectedFilters adds into the field, so it must start from 0 here or the old sum
        // would be counted again.
        filterValueSum = 0;
        //仅勾选专属局时，清空盲注、满座和前后台筛选
        if (typeFilters.get(2).isSelect()&&!typeFilters.get(1).isSelect()&& !typeFilters.get(0).isSelect()){
            clearFilterSelection(blindFilters);
            clearFilterSelection(memberFilters);
            clearFilterSelection(previousFilters);
        }
        // Notifies all six adapters so any selections cleared above disappear on screen in both
        // panels.
        resetAdapters();
        //累加选中过滤项的数值
        sumSelectedFilters(blindFilters);
        sumSelectedFilters(emptyFilters);
        sumSelectedFilters(typeFilters);
        sumSelectedFilters(memberFilters);
        sumSelectedFilters(previousFilters);
        loadLobbyData();
    }


    /**
     * 刷新所有过滤适配器的显示
     */
    private void resetAdapters() {
        typeCloseAdapter.notifyDataSetChanged();
        blindCloseAdapter.notifyDataSetChanged();
        blindOpenAdapter.notifyDataSetChanged();
        memberAdapter.notifyDataSetChanged();
        previousAdapter.notifyDataSetChanged();
        typeOpenAdapter.notifyDataSetChanged();
    }

    /**
     * 清空选择的过滤器
     */
    public void clearFilterSelection(List<LobbyFilterBean> filters){
        // Unselects every item in place. Because the open and collapsed adapters share these
        // lists, both panels are affected.
        for (LobbyFilterBean bean : filters){
            bean.setSelect(false);
        }
    }

    /**
     * 计算选择的过滤项对应的值
     */
    private int sumSelectedFilters(List<LobbyFilterBean> filters){
        for (int i=0;i<filters.size();i++){
            if (filters.get(i).isSelect()){
                filterValueSum += filters.get(i).getFilter_value();
            }
        }
        return filterValueSum;
    }

}
