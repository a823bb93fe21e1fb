/*
 * Shows a tournament blind schedule: an image chosen by game type and table index, and a
 * RecyclerView listing each level's small blind, big blind and ante. initViews reads the game type
 * from the "game_type" argument. initEvents then uses it to show either mLlSng or mLlMtt and to
 * pick the image. The list is built only when updateBlindInfo receives a MttCpInfoBean. That call
 * sets the registration cutoff level and, for a running game, the current level, and both are used
 * to flag rows.
 */
package com.zalvorio.vp.module.play.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.module.play.adapter.GameBlindAdapter;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.entity.GameBlindBiz;
import com.zalvorio.vp.module.play.entity.MttCpInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GameBlindFragment extends BaseFragment {
    @BindView(R.id.iv_blind)
    ImageView ivBlind;
    @BindView(R.id.ll_sng_title)
    LinearLayout llSngTitle;
    @BindView(R.id.ll_mtt_title)
    LinearLayout llMttTitle;
    @BindView(R.id.ry_blind)
    RecyclerView mRyBlind;
    @BindView(R.id.v_blind)
    TextView mVBlind;
    @BindView(R.id.ll_sng)
    LinearLayout mLlSng;
    @BindView(R.id.ll_mtt)
    LinearLayout mLlMtt;

    /**
     * initEvents reacts only to 1 and 2; the value stays 0 when no arguments were set, and then
     * nothing is shown or hidden.
     */
    private int gameType;
    /**
     * Level at which registration stops; rows at or past it are flagged as stopped. It holds 12
     * until updateBlindInfo overwrites it from the bean.
     */
    private int stopEnrollLevel = 12;
    /**
     * Current level, 1-based to match row ranks; it is 0 until a running game is seen, so no row
     * matches it.
     */
    private int blindLevel;

    /**
     * Thirty-nine levels of small blinds, paired index for index with mttAntes; each big blind is
     * derived as double the value.
     */
    private final int[] mttSmallBlinds = new int[]{
            25, 50, 75, 75,
            100, 150, 200, 250,
            300, 400, 500, 600,
            800, 1000, 1200, 1500,
            2000, 2500, 3000, 4000,
            5000, 6000, 8000, 10000,
            12000, 15000, 20000, 25000,
            30000, 40000, 50000, 60000,
            75000, 100000, 125000, 150000,
            200000, 250000, 300000
    };
    /**
     * Fifty levels of small blinds used for table index 1; their antes are not stored but computed
     * in buildBlindList.
     */
    private final int[] sngSmallBlinds = new int[]{
            10, 15, 20, 25, 30, 40,
            50, 60, 75, 100, 125,
            150, 200, 250, 300, 400,
            500, 600, 700, 800, 1000,
            1250, 1500, 2000, 2500,
            3000, 3500, 4000, 5000,
            6000, 7000, 8000, 9000,
            10000, 12000, 14000, 16000,
            18000, 20000, 22500, 25000,
            27500, 30000, 35000, 40000,
            45000, 50000, 60000, 75000,
            100000,
    };
    /**
     * Antes kept as display strings, one per entry of mttSmallBlinds; both arrays must keep the
     * same length, since buildBlindList reads this one by the same index.
     */
    private final String[] mttAntes = new String[]{
            "0", "0", "0", "25",
            "25", "50", "50", "75",
            "75", "100", "100", "200",
            "200", "300", "400", "500",
            "500", "500", "1000", "1000",
            "1000", "1000", "2000", "3000",
            "4000", "5000", "5000", "5000",
            "10000", "10000", "15000", "20000",
            "25000", "25000", "25000", "50000",
            "50000", "75000", "75000",
    };

    /**
     * The bundle should carry the int "game_type" that initViews reads.
     */
    public static GameBlindFragment newInstance(Bundle bundle) {
        GameBlindFragment fragment = new GameBlindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        // Inflates without a parent and keeps the view in rootView, inherited from the base class.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fmt_game_blind, null);
        rootView = view;
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        // Game type 1 uses the single SNG image, which needs no table index.
        if (gameType == 1) {
            mLlSng.setVisibility(View.VISIBLE);
            mLlMtt.setVisibility(View.GONE);
            setBlindImage(1, 0);
        } else if (gameType == 2) {
            mLlSng.setVisibility(View.GONE);
            mLlMtt.setVisibility(View.VISIBLE);
            // The cast throws ClassCastException if another activity hosts the fragment; a null
            // bean leaves the image unset.
            GameMttDetailsActivity activity = (GameMttDetailsActivity) getActivity();
            MttCpInfoBean bean = activity.getMttBean();
            if (bean != null) {
                setBlindImage(2, bean.getBlind_table_index());
            }
        }
    }

    /**
     * Creates a fresh adapter and layout manager on every call, so each update replaces the whole
     * list.
     */
    private void showBlindList(int blind_table_index) {
        List<GameBlindBiz> gameBlindBizList = buildBlindList(blind_table_index);
        GameBlindAdapter gameBlindAdapter = new GameBlindAdapter(gameBlindBizList);
        mRyBlind.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRyBlind.setAdapter(gameBlindAdapter);
    }

    private List<GameBlindBiz> buildBlindList(int blindTableIndex) {
        List<GameBlindBiz> list = new ArrayList<>();
        // Table index 1 selects the 50-level SNG table; any other value, including 2, uses the MTT
        // arrays.
        if (blindTableIndex == 1) {
            for (int i = 0; i < sngSmallBlinds.length; i++) {
                // Ante starts after the ninth level and is a fifth of the small blind
                int ante = i > 8 ? sngSmallBlinds[i] / 5 : 0;
                GameBlindBiz gameBlindBiz = new GameBlindBiz();
                // Ranks are 1-based, so i + 1 is compared with blindLevel and stopEnrollLevel.
                // With stopEnrollLevel 12, rows 12 onward get the stop flag and only row 12 gets
                // the one-stop flag.
                gameBlindBiz.setRank(String.valueOf(i + 1))
                        .setSmall(String.valueOf(sngSmallBlinds[i]))
                        .setBig(String.valueOf(sngSmallBlinds[i] * 2))
                        .setFront(String.valueOf(ante))
                        .setBefore_one(i + 1 == blindLevel)
                        .setStop(i + 1 >= stopEnrollLevel)
                        .setOneStop(i + 1 == stopEnrollLevel);
                list.add(gameBlindBiz);
            }
        } else {
            for (int i = 0; i < mttSmallBlinds.length; i++) {
                GameBlindBiz gameBlindBiz = new GameBlindBiz();
                // Same row layout as the SNG branch, but the ante comes from mttAntes at the same
                // index; for example, rank 4 is 75/150 with ante 25.
                gameBlindBiz.setRank(String.valueOf(i + 1))
                        .setSmall(String.valueOf(mttSmallBlinds[i]))
                        .setBig(String.valueOf(mttSmallBlinds[i] * 2))
                        .setFront(mttAntes[i])
                        .setBefore_one(i + 1 == blindLevel)
                        .setStop(i + 1 >= stopEnrollLevel)
                        .setOneStop(i + 1 == stopEnrollLevel);
                list.add(gameBlindBiz);
            }
        }
        return list;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameType = bundle.getInt("game_type");
        }
    }

    /**
     * Only game type 2 looks at the table index; an index other than 1 or 2, or any other game
     * type, leaves the current image unchanged.
     */
    public void setBlindImage(int gameType, int blind_table_index) {
        switch (gameType) {
            case 1:
                ivBlind.setImageResource(R.mipmap.sng_blind_details);
                break;
            case 2:
                if (blind_table_index == 1) {
                    ivBlind.setImageResource(R.mipmap.mtt_blind_01_details);
                } else if (blind_table_index == 2) {
                    ivBlind.setImageResource(R.mipmap.mtt_blind_02_details);
                }
                break;
        }
    }

    public void updateBlindInfo(MttCpInfoBean bean) {
        // Status 6, or 8 and above, counts as a game in progress, the same test
        // GameInfoMttFragment uses; otherwise blindLevel keeps its previous value.
        if (bean.getGame_status() >= 8 || bean.getGame_status() == 6) {
            blindLevel = bean.getBlind_level();
        }
        stopEnrollLevel = bean.getStop_enroll_level();
        mVBlind.setText(String.format(getString(R.string.termination_of_registration_level), stopEnrollLevel));
        // Rebuilds the list so the new current level and cutoff flags show.
        showBlindList(bean.getBlind_table_index());
    }

}
