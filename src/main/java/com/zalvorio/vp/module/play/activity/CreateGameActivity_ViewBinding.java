/*
 * Wires the create-game layout into CreateGameActivity: the constructor looks up each id under
 * source, stores typed views straight into the activity's fields, and attaches listeners that
 * forward to the activity's handlers. Rows and buttons get debounced click listeners, while
 * switches and check boxes get checked-change listeners, grouped by the Std, Sng and Mtt sections.
 * Every view that gets a listener is also kept in a view* field here so that unbind can detach it.
 * unbind must run once after the constructor, and it nulls both the activity's fields and this
 * object's own references.
 */
package com.zalvorio.vp.module.play.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.UnderLineRelativeLayout;
import com.zalvorio.vp.customview.switvhbutton.SwitchButton;

/**
 * Binds the views of CreateGameActivity, routes the clickable rows to its four onViewClick
 * methods and the check boxes and switches to its three onViewCheckedChanged methods. Every view is
 * required, so a layout missing one of these ids throws while binding.
 */
public class CreateGameActivity_ViewBinding<T extends CreateGameActivity> implements Unbinder {
    /**
     * Set once by the constructor and nulled as the last step of unbind; a null value marks the
     * binding as already cleared.
     */
    protected T target;

    /**
     * The view* fields hold the raw View of every view that gets a listener. Some of these views
     * have no activity field at all, and unbind reads these fields to remove each listener.
     */
    private View viewRlGameType;

    /**
     * The next twelve fields are switches or check boxes, stored as View and cast back to
     * CompoundButton both when the listener is set and when it is cleared.
     */
    private View viewSbStdStraddle;

    private View viewSbStdMuck;

    private View viewSbStdRunMore;

    private View viewSbStdGpsIp;

    private View viewCbStdOtherSettings;

    private View viewSbSngGpsIp;

    private View viewCbSngOtherSettings;

    private View viewSbMttAddOn;

    private View viewSbMttBreak;

    private View viewSbMttGpsIp;

    private View viewCbMttAdvanceSettings;

    private View viewCbMttOtherSettings;

    /**
     * tvCreate is bound both as an activity field and here, while the two create buttons below
     * have only an entry here because the activity has no field for them.
     */
    private View viewTvCreate;

    private View viewRlDes;

    private View viewTvMttCreate;

    private View viewTvSngCreate;

    /**
     * viewRlPlayType and the section rows after it exist only so their click listeners can be
     * removed; the activity gets no field for any of them.
     */
    private View viewRlPlayType;

    /**
     * Six Std rows, then five Sng rows, then nine Mtt rows, each sending its clicks to the handler
     * of its own section.
     */
    private View viewRlStdBlinds;

    private View viewRlStdPlayer;

    private View viewRlStdLength;

    private View viewRlStdAnte;

    private View viewRlStdMinBuyIn;

    private View viewRlStdMaxBuyIn;

    private View viewRlSngEnterFree;

    private View viewRlSngStartingStacks;

    private View viewRlSngBlindStructure;

    private View viewRlSngBlindRaise;

    private View viewRlSngPlayer;

    private View viewRlMttEnterFree;

    private View viewRlMttStartTime;

    private View viewRlMttStartingStacks;

    private View viewRlMttBlindStructure;

    private View viewRlMttPayout;

    private View viewRlMttBlindRaise;

    private View viewRlMttPlayer;

    private View viewRlMttLateReg;

    private View viewRlMttRebuy;

    /**
     * target is final so the anonymous listeners below can capture it. Because fields are written
     * as target.x from this class, each of those fields in CreateGameActivity must be non-private.
     */
    public CreateGameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for every lookup that gets a listener: findRequiredView finds it,
        // castView checks the type for the activity field, and the untyped reference goes to the
        // matching view* field.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, quoting the description string. Binding stops at the first failure,
        // which leaves later fields unset and earlier listeners attached.
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        // The description names both the field and the method, so a missing rl_game_type fails
        // with a message pointing at rlGameType and onViewClick.
        view = Utils.findRequiredView(source, R.id.rl_game_type, "field 'rlGameType' and method 'onViewClick'");
        target.rlGameType = Utils.castView(view, R.id.rl_game_type, "field 'rlGameType'", UnderLineRelativeLayout.class);
        // Keeping the untyped View lets unbind call setOnClickListener(null) without knowing the
        // UnderLineRelativeLayout type.
        viewRlGameType = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on
        // the main thread. That flag is shared by all instances, so a quick second tap on any
        // debounced view is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same onViewClick receives clicks from six views (rl_game_type, tv_create,
                // rl_des, tv_mtt_create, tv_sng_create and rl_play_type), told apart only by the
                // View passed in.
                target.onViewClick(v);
            }
        });
        // Views bound with findRequiredViewAsType get no listener and no view* entry; unbind only
        // nulls their activity field.
        target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
        target.tvPlayType = Utils.findRequiredViewAsType(source, R.id.tv_play_type, "field 'tvPlayType'", TextView.class);
        // Lookups run in source order, so a layout missing several ids reports only the first one
        // reached.
        target.layoutStd = Utils.findRequiredViewAsType(source, R.id.layout_std, "field 'layoutStd'", LinearLayout.class);
        target.tvStdPlayer = Utils.findRequiredViewAsType(source, R.id.tv_std_player, "field 'tvStdPlayer'", TextView.class);
        target.tvStdLength = Utils.findRequiredViewAsType(source, R.id.tv_std_length, "field 'tvStdLength'", TextView.class);
        target.tvStdBlinds = Utils.findRequiredViewAsType(source, R.id.tv_std_blinds, "field 'tvStdBlinds'", TextView.class);
        target.tvStdMinBuyIn = Utils.findRequiredViewAsType(source, R.id.tv_std_min_buy_in, "field 'tvStdMinBuyIn'", TextView.class);
        target.tvStdMaxBuyIn = Utils.findRequiredViewAsType(source, R.id.tv_std_max_buy_in, "field 'tvStdMaxBuyIn'", TextView.class);
        target.tvStdAnte = Utils.findRequiredViewAsType(source, R.id.tv_std_ante, "field 'tvStdAnte'", TextView.class);
        // The cast to CompoundButton on the next statement requires SwitchButton to be a
        // CompoundButton subclass; otherwise binding throws ClassCastException there.
        view = Utils.findRequiredView(source, R.id.sb_std_straddle, "field 'sbStdStraddle' and method 'onViewCheckedChangedStd'");
        target.sbStdStraddle = Utils.castView(view, R.id.sb_std_straddle, "field 'sbStdStraddle'", SwitchButton.class);
        viewSbStdStraddle = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onViewCheckedChangedStd serves four switches and one check box, so it has to
                // tell them apart by buttonView; isChecked is the new state.
                target.onViewCheckedChangedStd(buttonView, isChecked);
            }
        });
        // sb_std_muck follows the same steps as the straddle switch: find, cast into the activity
        // field, keep for unbind, then attach the Std check listener.
        view = Utils.findRequiredView(source, R.id.sb_std_muck, "field 'sbStdMuck' and method 'onViewCheckedChangedStd'");
        target.sbStdMuck = Utils.castView(view, R.id.sb_std_muck, "field 'sbStdMuck'", SwitchButton.class);
        viewSbStdMuck = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedStd(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_std_run_more, "field 'sbStdRunMore' and method 'onViewCheckedChangedStd'");
        target.sbStdRunMore = Utils.castView(view, R.id.sb_std_run_more, "field 'sbStdRunMore'", SwitchButton.class);
        viewSbStdRunMore = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedStd(buttonView, isChecked);
            }
        });
        // Each Std switch gets its own listener instance, though every one of them only forwards
        // to the same method.
        view = Utils.findRequiredView(source, R.id.sb_std_gps_ip, "field 'sbStdGpsIp' and method 'onViewCheckedChangedStd'");
        target.sbStdGpsIp = Utils.castView(view, R.id.sb_std_gps_ip, "field 'sbStdGpsIp'", SwitchButton.class);
        viewSbStdGpsIp = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedStd(buttonView, isChecked);
            }
        });
        // The check box shares the Std handler with the switches; CheckBox is a CompoundButton, so
        // the same cast works.
        view = Utils.findRequiredView(source, R.id.cb_std_other_settings, "field 'cbStdOtherSettings' and method 'onViewCheckedChangedStd'");
        target.cbStdOtherSettings = Utils.castView(view, R.id.cb_std_other_settings, "field 'cbStdOtherSettings'", CheckBox.class);
        viewCbStdOtherSettings = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedStd(buttonView, isChecked);
            }
        });
        target.layoutStdOther = Utils.findRequiredViewAsType(source, R.id.layout_std_other, "field 'layoutStdOther'", LinearLayout.class);
        // The Sng section starts here with five text values and three reward texts, followed by
        // one switch and one check box that both go to onViewCheckedChangedSng.
        target.layoutSng = Utils.findRequiredViewAsType(source, R.id.layout_sng, "field 'layoutSng'", LinearLayout.class);
        target.tvSngPlayer = Utils.findRequiredViewAsType(source, R.id.tv_sng_player, "field 'tvSngPlayer'", TextView.class);
        target.tvSngEnterFree = Utils.findRequiredViewAsType(source, R.id.tv_sng_enter_free, "field 'tvSngEnterFree'", TextView.class);
        target.tvSngStartingStacks = Utils.findRequiredViewAsType(source, R.id.tv_sng_starting_stacks, "field 'tvSngStartingStacks'", TextView.class);
        target.tvSngBlindRaise = Utils.findRequiredViewAsType(source, R.id.tv_sng_blind_raise, "field 'tvSngBlindRaise'", TextView.class);
        // tvReward01 to tvReward03 are plain text fields. llReward02 and llReward03, bound near
        // the end, are separate containers, and there is no llReward01.
        target.tvReward01 = Utils.findRequiredViewAsType(source, R.id.tv_reward_01, "field 'tvReward01'", TextView.class);
        target.tvReward02 = Utils.findRequiredViewAsType(source, R.id.tv_reward_02, "field 'tvReward02'", TextView.class);
        target.tvReward03 = Utils.findRequiredViewAsType(source, R.id.tv_reward_03, "field 'tvReward03'", TextView.class);
        // sb_sng_gps_ip is a separate view from sb_std_gps_ip; each section has its own GPS/IP
        // switch and handler, so toggling one never calls another section's method.
        view = Utils.findRequiredView(source, R.id.sb_sng_gps_ip, "field 'sbSngGpsIp' and method 'onViewCheckedChangedSng'");
        target.sbSngGpsIp = Utils.castView(view, R.id.sb_sng_gps_ip, "field 'sbSngGpsIp'", SwitchButton.class);
        viewSbSngGpsIp = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only two views feed onViewCheckedChangedSng: sb_sng_gps_ip and
                // cb_sng_other_settings.
                target.onViewCheckedChangedSng(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_sng_other_settings, "field 'cbSngOtherSettings' and method 'onViewCheckedChangedSng'");
        target.cbSngOtherSettings = Utils.castView(view, R.id.cb_sng_other_settings, "field 'cbSngOtherSettings'", CheckBox.class);
        viewCbSngOtherSettings = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedSng(buttonView, isChecked);
            }
        });
        target.layoutSngOther = Utils.findRequiredViewAsType(source, R.id.layout_sng_other, "field 'layoutSngOther'", LinearLayout.class);
        // The Mtt section has seven text values, then three switches and two check boxes, all five
        // routed to onViewCheckedChangedMtt.
        target.layoutMtt = Utils.findRequiredViewAsType(source, R.id.layout_mtt, "field 'layoutMtt'", LinearLayout.class);
        target.tvMttStartTime = Utils.findRequiredViewAsType(source, R.id.tv_mtt_start_time, "field 'tvMttStartTime'", TextView.class);
        target.tvMttPlayer = Utils.findRequiredViewAsType(source, R.id.tv_mtt_player, "field 'tvMttPlayer'", TextView.class);
        target.tvMttEnterFree = Utils.findRequiredViewAsType(source, R.id.tv_mtt_enter_free, "field 'tvMttEnterFree'", TextView.class);
        target.tvMttStartingStacks = Utils.findRequiredViewAsType(source, R.id.tv_mtt_starting_stacks, "field 'tvMttStartingStacks'", TextView.class);
        target.tvMttBlindRaise = Utils.findRequiredViewAsType(source, R.id.tv_mtt_blind_raise, "field 'tvMttBlindRaise'", TextView.class);
        target.tvMttLateReg = Utils.findRequiredViewAsType(source, R.id.tv_mtt_late_reg, "field 'tvMttLateReg'", TextView.class);
        target.tvMttRebuy = Utils.findRequiredViewAsType(source, R.id.tv_mtt_rebuy, "field 'tvMttRebuy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sb_mtt_add_on, "field 'sbMttAddOn' and method 'onViewCheckedChangedMtt'");
        target.sbMttAddOn = Utils.castView(view, R.id.sb_mtt_add_on, "field 'sbMttAddOn'", SwitchButton.class);
        viewSbMttAddOn = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onViewCheckedChangedMtt receives sb_mtt_add_on, sb_mtt_break, sb_mtt_gps_ip,
                // cb_mtt_advance_settings and cb_mtt_other_settings, told apart by buttonView.
                target.onViewCheckedChangedMtt(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_mtt_break, "field 'sbMttBreak' and method 'onViewCheckedChangedMtt'");
        target.sbMttBreak = Utils.castView(view, R.id.sb_mtt_break, "field 'sbMttBreak'", SwitchButton.class);
        viewSbMttBreak = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedMtt(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_mtt_gps_ip, "field 'sbMttGpsIp' and method 'onViewCheckedChangedMtt'");
        target.sbMttGpsIp = Utils.castView(view, R.id.sb_mtt_gps_ip, "field 'sbMttGpsIp'", SwitchButton.class);
        viewSbMttGpsIp = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedMtt(buttonView, isChecked);
            }
        });
        // Both Mtt check boxes use the same handler as the three Mtt switches, not a separate one.
        view = Utils.findRequiredView(source, R.id.cb_mtt_advance_settings, "field 'cbMttAdvanceSettings' and method 'onViewCheckedChangedMtt'");
        target.cbMttAdvanceSettings = Utils.castView(view, R.id.cb_mtt_advance_settings, "field 'cbMttAdvanceSettings'", CheckBox.class);
        viewCbMttAdvanceSettings = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedMtt(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_mtt_other_settings, "field 'cbMttOtherSettings' and method 'onViewCheckedChangedMtt'");
        target.cbMttOtherSettings = Utils.castView(view, R.id.cb_mtt_other_settings, "field 'cbMttOtherSettings'", CheckBox.class);
        viewCbMttOtherSettings = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onViewCheckedChangedMtt(buttonView, isChecked);
            }
        });
        // layoutMttAdvance and layoutMttOther are looked up after the Mtt check boxes but receive
        // no listener themselves.
        target.layoutMttAdvance = Utils.findRequiredViewAsType(source, R.id.layout_mtt_advance, "field 'layoutMttAdvance'", LinearLayout.class);
        target.layoutMttOther = Utils.findRequiredViewAsType(source, R.id.layout_mtt_other, "field 'layoutMttOther'", LinearLayout.class);
        // tv_create is the only create button bound both as an activity field and to onViewClick;
        // tv_mtt_create and tv_sng_create below only get the listener.
        view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClick'");
        target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
        viewTvCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // These shared fields, from table commission to the second and third reward containers,
        // are plain lookups with no listener.
        target.rlTableCommission = Utils.findRequiredViewAsType(source, R.id.rl_table_commission, "field 'rlTableCommission'", UnderLineRelativeLayout.class);
        // The EditText fields et_table_name, et_min_num, et_des and et_bond get no text watcher
        // from this binding.
        target.etTableName = Utils.findRequiredViewAsType(source, R.id.et_table_name, "field 'etTableName'", EditText.class);
        target.etMinNum = Utils.findRequiredViewAsType(source, R.id.et_min_num, "field 'etMinNum'", EditText.class);
        target.rlMinNum = Utils.findRequiredViewAsType(source, R.id.rl_min_num, "field 'rlMinNum'", UnderLineRelativeLayout.class);
        target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
        // rl_des takes clicks through onViewClick, while et_des itself is bound above without a
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_des, "field 'rlDes' and method 'onViewClick'");
        target.rlDes = Utils.castView(view, R.id.rl_des, "field 'rlDes'", RelativeLayout.class);
        viewRlDes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvDesNum = Utils.findRequiredViewAsType(source, R.id.tv_des_num, "field 'tvDesNum'", TextView.class);
        target.tvBlindTable = Utils.findRequiredViewAsType(source, R.id.tv_blind_table, "field 'tvBlindTable'", TextView.class);
        target.etBond = Utils.findRequiredViewAsType(source, R.id.et_bond, "field 'etBond'", EditText.class);
        // The id is rl_Bond with a capital B, and the lookup matches the R.id name exactly as
        // written.
        target.rlBond = Utils.findRequiredViewAsType(source, R.id.rl_Bond, "field 'rlBond'", UnderLineRelativeLayout.class);
        target.tvGameNameTag = Utils.findRequiredViewAsType(source, R.id.tv_game_name_tag, "field 'tvGameNameTag'", TextView.class);
        target.tvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tvBond'", TextView.class);
        // llReward02 and llReward03 are the last activity fields assigned; all later lookups only
        // attach listeners.
        target.llReward02 = Utils.findRequiredViewAsType(source, R.id.ll_reward_02, "field 'llReward02'", LinearLayout.class);
        target.llReward03 = Utils.findRequiredViewAsType(source, R.id.ll_reward_03, "field 'llReward03'", LinearLayout.class);
        // With no activity field to fill, the description names only the method, and the view is
        // kept just for unbind.
        view = Utils.findRequiredView(source, R.id.tv_mtt_create, "method 'onViewClick'");
        viewTvMttCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_sng_create, like tv_mtt_create, reaches onViewClick, which therefore sees three
        // different create buttons.
        view = Utils.findRequiredView(source, R.id.tv_sng_create, "method 'onViewClick'");
        viewTvSngCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // rl_play_type goes to the general onViewClick, not to one of the section handlers.
        view = Utils.findRequiredView(source, R.id.rl_play_type, "method 'onViewClick'");
        viewRlPlayType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The six Std rows from here to rl_std_max_buy_in all call onViewClickStd, so that method
        // picks its action from the clicked View.
        view = Utils.findRequiredView(source, R.id.rl_std_blinds, "method 'onViewClickStd'");
        viewRlStdBlinds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickStd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_std_player, "method 'onViewClickStd'");
        viewRlStdPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickStd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_std_length, "method 'onViewClickStd'");
        viewRlStdLength = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickStd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_std_ante, "method 'onViewClickStd'");
        viewRlStdAnte = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickStd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_std_min_buy_in, "method 'onViewClickStd'");
        viewRlStdMinBuyIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickStd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_std_max_buy_in, "method 'onViewClickStd'");
        viewRlStdMaxBuyIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickStd(v);
            }
        });
        // The five Sng rows, enter_free through player, all call onViewClickSng and share the
        // debounce flag with every other click listener here.
        view = Utils.findRequiredView(source, R.id.rl_sng_enter_free, "method 'onViewClickSng'");
        viewRlSngEnterFree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickSng(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sng_starting_stacks, "method 'onViewClickSng'");
        viewRlSngStartingStacks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickSng(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sng_blind_structure, "method 'onViewClickSng'");
        viewRlSngBlindStructure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickSng(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sng_blind_raise, "method 'onViewClickSng'");
        viewRlSngBlindRaise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickSng(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sng_player, "method 'onViewClickSng'");
        viewRlSngPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickSng(v);
            }
        });
        // The nine Mtt rows call onViewClickMtt. Adding an Mtt row means a new block here, a new
        // view* field and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.rl_mtt_enter_free, "method 'onViewClickMtt'");
        viewRlMttEnterFree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mtt_start_time, "method 'onViewClickMtt'");
        viewRlMttStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mtt_starting_stacks, "method 'onViewClickMtt'");
        viewRlMttStartingStacks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mtt_blind_structure, "method 'onViewClickMtt'");
        viewRlMttBlindStructure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        // rl_mtt_payout is the only payout row; neither the Std nor the Sng rows have one.
        view = Utils.findRequiredView(source, R.id.rl_mtt_payout, "method 'onViewClickMtt'");
        viewRlMttPayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mtt_blind_raise, "method 'onViewClickMtt'");
        viewRlMttBlindRaise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mtt_player, "method 'onViewClickMtt'");
        viewRlMttPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mtt_late_reg, "method 'onViewClickMtt'");
        viewRlMttLateReg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
        // rl_mtt_rebuy is the last lookup, so a layout that gets past it has every required id in
        // place.
        view = Utils.findRequiredView(source, R.id.rl_mtt_rebuy, "method 'onViewClickMtt'");
        viewRlMttRebuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickMtt(v);
            }
        });
    }

    /**
     * unbind must be called at most once per binding; the second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        // Copied to a local so the fields are cleared through one reference, while this.target is
        // nulled only after everything else.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once the activity's fields are nulled, code in CreateGameActivity that touches these
        // views after unbind gets a NullPointerException rather than a stale view.
        target.viewTitle = null;
        target.rlGameType = null;
        target.tvGameType = null;
        target.tvPlayType = null;
        target.layoutStd = null;
        target.tvStdPlayer = null;
        target.tvStdLength = null;
        target.tvStdBlinds = null;
        target.tvStdMinBuyIn = null;
        target.tvStdMaxBuyIn = null;
        target.tvStdAnte = null;
        target.sbStdStraddle = null;
        target.sbStdMuck = null;
        target.sbStdRunMore = null;
        target.sbStdGpsIp = null;
        target.cbStdOtherSettings = null;
        target.layoutStdOther = null;
        target.layoutSng = null;
        target.tvSngPlayer = null;
        target.tvSngEnterFree = null;
        target.tvSngStartingStacks = null;
        target.tvSngBlindRaise = null;
        target.tvReward01 = null;
        target.tvReward02 = null;
        target.tvReward03 = null;
        target.sbSngGpsIp = null;
        target.cbSngOtherSettings = null;
        target.layoutSngOther = null;
        target.layoutMtt = null;
        target.tvMttStartTime = null;
        target.tvMttPlayer = null;
        target.tvMttEnterFree = null;
        target.tvMttStartingStacks = null;
        target.tvMttBlindRaise = null;
        target.tvMttLateReg = null;
        target.tvMttRebuy = null;
        target.sbMttAddOn = null;
        target.sbMttBreak = null;
        target.sbMttGpsIp = null;
        target.cbMttAdvanceSettings = null;
        target.cbMttOtherSettings = null;
        target.layoutMttAdvance = null;
        target.layoutMttOther = null;
        // tvCreate is nulled with the other activity fields here, while its click listener is
        // cleared further down through viewTvCreate.
        target.tvCreate = null;
        target.rlTableCommission = null;
        target.etTableName = null;
        target.etMinNum = null;
        target.rlMinNum = null;
        target.etDes = null;
        target.rlDes = null;
        target.tvDesNum = null;
        target.tvBlindTable = null;
        target.etBond = null;
        target.rlBond = null;
        target.tvGameNameTag = null;
        target.tvBond = null;
        target.llReward02 = null;
        target.llReward03 = null;

        // Listeners are removed before each reference is dropped. Every view* field is non-null
        // here, because the constructor either assigned all of them or threw, leaving no binding
        // to unbind.
        viewRlGameType.setOnClickListener(null);
        viewRlGameType = null;
        ((CompoundButton) viewSbStdStraddle).setOnCheckedChangeListener(null);
        viewSbStdStraddle = null;
        ((CompoundButton) viewSbStdMuck).setOnCheckedChangeListener(null);
        viewSbStdMuck = null;
        ((CompoundButton) viewSbStdRunMore).setOnCheckedChangeListener(null);
        viewSbStdRunMore = null;
        ((CompoundButton) viewSbStdGpsIp).setOnCheckedChangeListener(null);
        viewSbStdGpsIp = null;
        ((CompoundButton) viewCbStdOtherSettings).setOnCheckedChangeListener(null);
        viewCbStdOtherSettings = null;
        ((CompoundButton) viewSbSngGpsIp).setOnCheckedChangeListener(null);
        viewSbSngGpsIp = null;
        ((CompoundButton) viewCbSngOtherSettings).setOnCheckedChangeListener(null);
        viewCbSngOtherSettings = null;
        ((CompoundButton) viewSbMttAddOn).setOnCheckedChangeListener(null);
        viewSbMttAddOn = null;
        ((CompoundButton) viewSbMttBreak).setOnCheckedChangeListener(null);
        viewSbMttBreak = null;
        ((CompoundButton) viewSbMttGpsIp).setOnCheckedChangeListener(null);
        viewSbMttGpsIp = null;
        ((CompoundButton) viewCbMttAdvanceSettings).setOnCheckedChangeListener(null);
        viewCbMttAdvanceSettings = null;
        ((CompoundButton) viewCbMttOtherSettings).setOnCheckedChangeListener(null);
        viewCbMttOtherSettings = null;
        // The remaining views all carry debounced click listeners, cleared in the order they were
        // attached.
        viewTvCreate.setOnClickListener(null);
        viewTvCreate = null;
        viewRlDes.setOnClickListener(null);
        viewRlDes = null;
        // The two create buttons without activity fields are released here through their view*
        // references, which are the only handle this class has on them.
        viewTvMttCreate.setOnClickListener(null);
        viewTvMttCreate = null;
        viewTvSngCreate.setOnClickListener(null);
        viewTvSngCreate = null;
        viewRlPlayType.setOnClickListener(null);
        viewRlPlayType = null;
        viewRlStdBlinds.setOnClickListener(null);
        viewRlStdBlinds = null;
        viewRlStdPlayer.setOnClickListener(null);
        viewRlStdPlayer = null;
        viewRlStdLength.setOnClickListener(null);
        viewRlStdLength = null;
        viewRlStdAnte.setOnClickListener(null);
        viewRlStdAnte = null;
        viewRlStdMinBuyIn.setOnClickListener(null);
        viewRlStdMinBuyIn = null;
        viewRlStdMaxBuyIn.setOnClickListener(null);
        viewRlStdMaxBuyIn = null;
        // The Sng and then Mtt rows follow the same two steps: clear the listener, then drop the
        // reference.
        viewRlSngEnterFree.setOnClickListener(null);
        viewRlSngEnterFree = null;
        viewRlSngStartingStacks.setOnClickListener(null);
        viewRlSngStartingStacks = null;
        viewRlSngBlindStructure.setOnClickListener(null);
        viewRlSngBlindStructure = null;
        viewRlSngBlindRaise.setOnClickListener(null);
        viewRlSngBlindRaise = null;
        viewRlSngPlayer.setOnClickListener(null);
        viewRlSngPlayer = null;
        // The nine Mtt rows end the sequence, and rl_mtt_rebuy is released last, matching its
        // place as the last lookup in the constructor.
        viewRlMttEnterFree.setOnClickListener(null);
        viewRlMttEnterFree = null;
        viewRlMttStartTime.setOnClickListener(null);
        viewRlMttStartTime = null;
        viewRlMttStartingStacks.setOnClickListener(null);
        viewRlMttStartingStacks = null;
        viewRlMttBlindStructure.setOnClickListener(null);
        viewRlMttBlindStructure = null;
        viewRlMttPayout.setOnClickListener(null);
        viewRlMttPayout = null;
        viewRlMttBlindRaise.setOnClickListener(null);
        viewRlMttBlindRaise = null;
        viewRlMttPlayer.setOnClickListener(null);
        viewRlMttPlayer = null;
        viewRlMttLateReg.setOnClickListener(null);
        viewRlMttLateReg = null;
        viewRlMttRebuy.setOnClickListener(null);
        viewRlMttRebuy = null;

        // Cleared last, so the guard above only trips once every listener and field has been
        // released.
        this.target = null;
    }
}
