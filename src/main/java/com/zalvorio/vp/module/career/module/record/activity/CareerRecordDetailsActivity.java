/*
 * Shows a game record screen with two tabs, a record tab and a data tab, in one shared container,
 * switched by a radio group. onInitListeners reads the game type, poker id and played flag from
 * the launching intent, and the public getters expose them to other code. The record fragment is
 * chosen by game type the first time it is shown. showTab creates each fragment only on its first
 * selection and adds it under a tag; after that it only shows or hides the existing instances, so
 * each fragment keeps its state while the other tab is visible.
 */
package com.zalvorio.vp.module.career.module.record.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.module.career.module.record.fragment.CareerRecordDetailsDataFragment;
import com.zalvorio.vp.module.career.module.record.fragment.CareerRecordDetailsSngAndMttFragment;
import com.zalvorio.vp.module.career.module.record.fragment.CareerRecordDetailsStdFragment;

public class CareerRecordDetailsActivity extends BaseFragmentActivity {
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.tv_msg_title)
    MsgTitleView tvTitle;

    /**
     * Both fragments stay null until their tab is first shown; after that the same instances are
     * reused for every switch.
     */
    private CareerRecordDetailsDataFragment dataFragment;
    private BaseFragment recordFragment;
    /**
     * Read from the game_type intent extra; 0 when the extra is absent.
     */
    private int gameType = 0;
    private String pokerId = "";
    private boolean isPlayed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_career_record_details;
    }

    @Override
    protected void initViews() {
        // Opens on the record tab; this reads gameType, so the intent extras must already have
        // been read by this point.
        showTab(1);
    }

    @Override
    protected void initData() {
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Uses the group's checked id rather than the callback argument; any id other than
                // the two tab buttons is ignored.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_record:
                        showTab(1);
                        break;
                    case R.id.rb_data:
                        showTab(2);
                        break;
                }
            }
        });
    }

    @Override
    protected void onInitListeners() {
        gameType = getIntent().getIntExtra("game_type", 0);
        pokerId = getIntent().getStringExtra("poker_id");
        isPlayed = getIntent().getBooleanExtra("is_played", false);
        tvTitle.setLeftFinish(this);
        tvTitle.setTitleBarTransparent();
        tvTitle.setTitle(R.string.mine_record);
    }

    /**
     * 显示fragment
     *
     * @param index 1 显示牌谱, 2 显示数据
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (index) {
            case 1:
                if (recordFragment == null) {
                    // Game types 50 and 52 use the standard record fragment; 51 and 53 use the
                    // SNG/MTT fragment, which also receives the game type under the key type.
                    if (gameType == 50 || gameType == 52) {
                        recordFragment = new CareerRecordDetailsStdFragment();

                    } else if (gameType == 51 || gameType == 53) {
                        recordFragment = new CareerRecordDetailsSngAndMttFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", gameType);
                        recordFragment.setArguments(bundle);
                    }
                    transaction.add(R.id.fl_career_content, recordFragment, "record");
                } else {
                    transaction.show(recordFragment);
                }

                // The data fragment is hidden only if it was ever created, so that only the record
                // fragment stays visible.
                if (dataFragment != null) {
                    transaction.hide(dataFragment);
                }
                break;
            case 2:
                // Created once, with the game type passed in its arguments under type, and added
                // with the tag details.
                if (dataFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", gameType);
                    dataFragment = new CareerRecordDetailsDataFragment();
                    dataFragment.setArguments(bundle);

                    transaction.add(R.id.fl_career_content, dataFragment, "details");
                } else {
                    transaction.show(dataFragment);
                }

                if (recordFragment != null) {
                    transaction.hide(recordFragment);
                }
                break;
        }
        // A single commit applies the add or show together with the hide, so both fragments change
        // in one step.
        transaction.commit();
    }

    public int getGameType() {
        return gameType;
    }

    public String getPokerId() {
        return pokerId;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to views in this activity's layout after the base
        // onCreate has run.
        ButterKnife.bind(this);
    }
}
