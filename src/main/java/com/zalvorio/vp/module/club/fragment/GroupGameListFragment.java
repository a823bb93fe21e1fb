/*
 * Lists a group's game tables with pull-to-refresh, lets members open a table or tournament, and
 * reports how many listed games are new. initViews reads the arguments. initEvents builds the API
 * and local-store helpers and attaches the adapter to the games list, and initData wires up the
 * list and the create button. Every resume and every pull reloads the list from the server and
 * refills the same list object. For pokerType 2, the invite codes are then compared with those
 * saved in GroupDao to count new games, and the counts go to an optional GameCountListener. The
 * host activity must be a BaseChatActivity whenever pokerType is 2.
 */
package com.zalvorio.vp.module.club.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.activity.BaseChatActivity;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.entity.GroupMemberBean;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.play.adapter.GameListAdapter;
import com.zalvorio.vp.module.play.activity.CreateGameActivity;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.api.GameApi;
import com.zalvorio.vp.module.play.entity.GameBean;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;

public class GroupGameListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.tv_create_game)
    TextView tv_create_game;
    @BindView(R.id.ll_create_game)
    LinearLayout ll_create_game;
    @BindView(R.id.layout_none_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_none_icon)
    ImageView ivNoneIcon;
    @BindView(R.id.txt_none_tip)
    TextView tvNoneTip;
    private GameApi gameApi;
    /**
     * Optional; when it is null the new-game count is computed but not reported.
     */
    private GroupGameListFragment.GameCountListener countListener;
    private String groupId;
    private GameListAdapter adapter;
    /**
     * Created once in initEvents and afterwards only cleared and refilled, never reassigned, so
     * the reference handed to the adapter stays current.
     */
    private ArrayList<GameBean> games;
    private GroupDao groupApi;
    private ArrayList<GroupMemberBean> groupMembers;
    /**
     * Only value 2 turns on the group lookups, the server role check before creating a game, and
     * the new-game count.
     */
    private int pokerType;
    private String userRole;
    private String title;
    private String headUrl;
    private PullToRefreshListView listView;
    private GroupBean groupBean;

    @Override
    protected View getContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_group_game_list, null);
        return rootView;
    }

    @Override
    protected void onBeforeInit() {
        // The list is looked up directly from the root view inflated in getContentView, not
        // through a bound field.
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_chat_game_list);
    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        groupId = args.getString("fuid");
        // A missing "poker_type" entry yields 1.
        pokerType = args.getInt("poker_type", 1);
        userRole = args.getString("user_role");
        title = args.getString("title");
        headUrl = args.getString("head");
    }

    @Override
    protected void initEvents() {
        groupApi = new GroupDao();
        gameApi = new GameApi();
        games = new ArrayList();

        // Only group chats (pokerType 2) load the group record and its members from the local
        // store by group id.
        if (pokerType == 2) {
            groupBean = groupApi.findGroup(groupId);
            groupMembers = groupApi.listGroupMembers(groupId);
        }

        // Roles "1" and "2" show the create-game row and other roles hide it. An empty or missing
        // role leaves the row as the layout defines it.
        if (!TextUtils.isEmpty(userRole)) {
            if (userRole.equals("2") || userRole.equals("1")) {
                ll_create_game.setVisibility(View.VISIBLE);
            } else {
                ll_create_game.setVisibility(View.GONE);
            }
        }

        adapter = new GameListAdapter(getActivity(), games,false);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects games created or finished while another
        // screen was in front. It needs gameApi and the adapter from initEvents.
        loadGames();
    }

    @Override
    protected void initData() {
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                enterGame(i);
            }
        });

        tv_create_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Group chats ask the server for the current role first; other types open the
                // create screen directly.
                if (pokerType == 2) {
                    createGameWithAuthCheck(groupId, 0);
                } else {
                    openCreateGame(0);
                }
            }
        });
    }

    private void enterGame(int currentPos) {
        // List positions are one ahead of the games index, so tapping position 1 opens
        // games.get(0).
        GameBean item = (GameBean) games.get(currentPos - 1);
        if (item != null) {
            int gameType = item.getGame_type();
            // Types 50 and 52 enter the table in place through TexasAPI, and 51 and 53 open a
            // details screen. Any other type does nothing.
            switch (gameType) {
                case 50:
                case 52:
                    // TexasAPI is initialised with the poker server address, the user id as a
                    // string and the auth token. The listener, game type and return activity are
                    // then set before the desk is entered by invite code.
                    TexasAPI.init(getActivity(), TApplication
                                    .getServerInfo().getPoker_ip(),
                            "" + TApplication.getCurrentUser().getUid(),
                            TApplication.getServerInfo().getAuthToken());
                    MyPokerListener pyqDelegate = new MyPokerListener(
                            getActivity());
                    TexasAPI.setPyqDelegate(pyqDelegate);
                    TexasAPI.setGameType(gameType);
                    TApplication.setActivityClass(BaseChatActivity.class);
                    TexasAPI.enter_desk(item.getInvite_code());
                    break;
                case 51:
                    // SNG比赛
                    Bundle snsBundle = new Bundle();
                    snsBundle.putString("invite_code",
                            item.getInvite_code());
                    IntentUtils.startActivity(getActivity(),
                            GameSngDetailsActivity.class, snsBundle);
                    break;
                case 53:
                    // MTT比赛
                    Bundle mttBundle = new Bundle();
                    mttBundle.putString("invite_code",
                            item.getInvite_code());
                    // The MTT screen also receives the event id, which the SNG screen does not.
                    mttBundle.putInt("event_id", item.getEventId());
                    IntentUtils.startActivity(getActivity(),
                            GameMttDetailsActivity.class, mttBundle);
                    break;
            }
        }
    }

    private void openCreateGame(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString("group_name", title);
        bundle.putString("group_icon", headUrl);
        IntentUtils.startActivity(getActivity(), CreateGameActivity.class,
                bundle);
    }

    /**
     * Replaces the saved invite codes for this group with those in the current list, so they count
     * as seen. For example, saved {A, B} and listed {A, C} become saved {A, C}. An empty or null
     * list leaves the saved codes untouched.
     */
    public void uploadGameList() {
        if (games != null && games.size() > 0) {
            groupApi.deleteGameInvites(groupId);
            ArrayList<String> lastGames = new ArrayList<String>();
            for (int i = 0; i < games.size(); i++) {
                lastGames.add(games.get(i).getInvite_code());
            }
            groupApi.saveGameInvites(groupId, lastGames);
        }
    }

    /**
     * Any later successful load in a group chat reports its counts to this listener.
     */
    public void setGameCountListener(GroupGameListFragment.GameCountListener gameCountListener) {
        countListener = gameCountListener;
    }

    private void loadGames() {
        gameApi.getDeskList(groupId, false, GroupGameListFragment.this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... obj) {
                if (obj != null) {
                    // The reply carries the desk list at index 0. A null reply leaves the list,
                    // the refresh spinner and the empty view untouched.
                    ArrayList<GameBean> allgames = (ArrayList<GameBean>) obj[0];
                    games.clear();
                    games.addAll(allgames);
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();

                    updateEmptyView();

                    int newCount = 0;
                    // getActivity() returns null once the fragment is detached, and then the count
                    // step is skipped; otherwise the host is cast to BaseChatActivity.
                    if (pokerType == 2 && getActivity() != null) {

                        // When afterCreate returns 1, the current games are saved as seen and
                        // newCount stays 0.
                        if (((BaseChatActivity) getActivity()).afterCreate() == 1) {
                            //如果是建群之后第一次进入聊天，那么直接保存牌局，下次将不会再提示
                            uploadGameList();
                        } else {
                            ArrayList<String> lastGames = groupApi
                                    .listGameInvites(groupId);

                            // Counts server games whose invite code is not saved. For example,
                            // saved {A, B} and server {A, B, C, D} give newCount 2, which is
                            // reported as (4, 2). The saved set is not updated here, so these
                            // games stay new until uploadGameList runs.
                            for (GameBean item : allgames) {
                                if (!lastGames.contains(item.getInvite_code())) {
                                    newCount = newCount + 1;
                                }
                            }
                        }

                        if (countListener != null) {
                            countListener.onGameCountChanged(games.size(),
                                    newCount);
                        }
                    }
                }
            }

            @Override
            public void onError(int oid, String msg) {
                // On failure the list is emptied and the no-network empty view is shown instead of
                // the old rows.
                listView.onRefreshComplete();
                games.clear();
                adapter.notifyDataSetChanged();

                if (rlNoData != null) {
                    setLayoutEmptyView(rlNoData, tvNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_NETWORK);
                }
            }
        });
    }

    /**
     * Fetches the group's role from the server. Roles "1" and "2" open the create screen and any
     * other role gets a toast. The reply also replaces groupBean, and position is passed through
     * to openCreateGame.
     */
    private void createGameWithAuthCheck(String gid, final int position) {
        LoadingDialog.showLoading(getActivity());
        ModelFactory.getClubModel().getGroupInfo(gid, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... obj) {
                // The loading dialog is dismissed on both paths before any navigation or toast.
                LoadingDialog.dismissLoading();
                if (obj != null) {
                    groupBean=(GroupBean) obj[0];
                    if (groupBean.getGrole().equals("2") || groupBean.getGrole().equals("1")) {
                        openCreateGame(position);
                    } else {
                        ToastUtils.showToast(getActivity(), getString(
                                R.string.create_game_none_authority));
                    }
                }
            }

            @Override
            public void onError(int oid, String msg) {
                ToastUtils.showToast(getActivity(), msg);
                LoadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadGames();
    }

    /**
     * Called after each successful load. An empty list shows the no-table empty view, and a
     * non-empty one hides it.
     */
    private void updateEmptyView() {
        if (null != rlNoData) {
            if (games.size() == 0) {
                setLayoutEmptyView(rlNoData, tvNoneTip, ivNoneIcon, PullToRefreshBase.EmptyType.TYPE_N0_TABLE);
            } else {
                rlNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * listCount is the total number listed. newCount is how many of them have invite codes that
     * were not saved, and it is always 0 right after a group is created.
     */
    public interface GameCountListener {
        void onGameCountChanged(int listCount, int newCount);
    }
}
