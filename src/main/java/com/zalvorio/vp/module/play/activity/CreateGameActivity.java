/*
 * Lets the user set up a poker table in one of three modes (standard, SNG or MTT) for Texas or
 * Omaha, and then creates it through the play model or TexasAPI. The option lists for each mode
 * come from three config fetches that start in initViews. Each list is cached in SharedPrefs, and
 * the cache is read back when a fetch fails or returns nothing; the matching restore method then
 * fills the form from the last saved creation JSON or from default list entries. Every option row
 * opens one shared WheelPopup, whose confirm callback routes a numeric code to the handler that
 * writes the pick into the mode's fields and labels. Creating a table first checks the user's
 * group role and then branches by play and game type. SNG and MTT creations also store a chat
 * record and push a game message over the chat socket, and each creation path saves its settings
 * as JSON for the next visit.
 */
package com.zalvorio.vp.module.play.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.protobuf.ByteString;
import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragmentActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.base.bean.BaseBean;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.UnderLineRelativeLayout;
import com.zalvorio.vp.customview.popup.WheelPopup;
import com.zalvorio.vp.customview.dialog.BlindStructureDialog;
import com.zalvorio.vp.customview.dialog.BlindTableDialog;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.PayoutTableDialog;
import com.zalvorio.vp.customview.dialog.SingleButtonDialog;
import com.zalvorio.vp.customview.switvhbutton.SwitchButton;
import com.zalvorio.vp.customview.timepicker.TimePickerDialog;
import com.zalvorio.vp.customview.timepicker.data.TimePickerType;
import com.zalvorio.vp.customview.timepicker.listener.TimePickerListener;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.activity.BaseChatActivity;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.club.module.chat.entity.ConversationBean;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.mine.data.FriendDao;
import com.zalvorio.vp.module.mine.entity.FriendBean;
import com.zalvorio.vp.module.play.adapter.GameListAdapter;
import com.zalvorio.vp.module.play.entity.CustomGameConfig;
import com.zalvorio.vp.module.play.entity.MttCpInfoBean;
import com.zalvorio.vp.module.play.entity.SngCpInfoBean;
import com.zalvorio.vp.protobuf.ImProtoCommon;
import com.zalvorio.vp.utils.ClickFilter;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.ToastUtils;
import com.zalvorio.vp.utils.ViewHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the wheel popup, the MTT blind structure dialog and the start time
 * picker, so all three report their picks straight into this activity's fields.
 */
public class CreateGameActivity extends BaseFragmentActivity implements WheelPopup.OnPositionConfirmListener, BlindStructureDialog.OnStructureSelectedListener, TimePickerListener {
    /**
     * Views bound from activity_create_game. The std, sng and mtt groups share one screen, and
     * refreshTableName or the Omaha branch of handleGameTypeSelect keeps exactly one of the three
     * layouts visible.
     */
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.rl_game_type)
    UnderLineRelativeLayout rlGameType;
    @BindView(R.id.tv_game_type)
    TextView tvGameType;
    @BindView(R.id.tv_play_type)
    TextView tvPlayType;
    @BindView(R.id.layout_std)
    LinearLayout layoutStd;
    @BindView(R.id.tv_std_player)
    TextView tvStdPlayer;
    @BindView(R.id.tv_std_length)
    TextView tvStdLength;
    @BindView(R.id.tv_std_blinds)
    TextView tvStdBlinds;
    @BindView(R.id.tv_std_min_buy_in)
    TextView tvStdMinBuyIn;
    @BindView(R.id.tv_std_max_buy_in)
    TextView tvStdMaxBuyIn;
    @BindView(R.id.tv_std_ante)
    TextView tvStdAnte;
    @BindView(R.id.sb_std_straddle)
    SwitchButton sbStdStraddle;
    @BindView(R.id.sb_std_muck)
    SwitchButton sbStdMuck;
    @BindView(R.id.sb_std_run_more)
    SwitchButton sbStdRunMore;
    @BindView(R.id.sb_std_gps_ip)
    SwitchButton sbStdGpsIp;
    @BindView(R.id.cb_std_other_settings)
    CheckBox cbStdOtherSettings;
    @BindView(R.id.layout_std_other)
    LinearLayout layoutStdOther;
    @BindView(R.id.layout_sng)
    LinearLayout layoutSng;
    @BindView(R.id.tv_sng_player)
    TextView tvSngPlayer;
    @BindView(R.id.tv_sng_enter_free)
    TextView tvSngEnterFree;
    @BindView(R.id.tv_sng_starting_stacks)
    TextView tvSngStartingStacks;
    @BindView(R.id.tv_sng_blind_raise)
    TextView tvSngBlindRaise;
    /**
     * Payout preview rows for SNG, filled by updateRewardVisibility; rows two and three are hidden
     * for the smallest seat choices.
     */
    @BindView(R.id.tv_reward_01)
    TextView tvReward01;
    @BindView(R.id.tv_reward_02)
    TextView tvReward02;
    @BindView(R.id.tv_reward_03)
    TextView tvReward03;
    @BindView(R.id.sb_sng_gps_ip)
    SwitchButton sbSngGpsIp;
    @BindView(R.id.cb_sng_other_settings)
    CheckBox cbSngOtherSettings;
    @BindView(R.id.layout_sng_other)
    LinearLayout layoutSngOther;
    @BindView(R.id.layout_mtt)
    LinearLayout layoutMtt;
    @BindView(R.id.tv_mtt_start_time)
    TextView tvMttStartTime;
    @BindView(R.id.tv_mtt_player)
    TextView tvMttPlayer;
    @BindView(R.id.tv_mtt_enter_free)
    TextView tvMttEnterFree;
    @BindView(R.id.tv_mtt_starting_stacks)
    TextView tvMttStartingStacks;
    @BindView(R.id.tv_mtt_blind_raise)
    TextView tvMttBlindRaise;
    @BindView(R.id.tv_mtt_late_reg)
    TextView tvMttLateReg;
    @BindView(R.id.tv_mtt_rebuy)
    TextView tvMttRebuy;
    @BindView(R.id.sb_mtt_add_on)
    SwitchButton sbMttAddOn;
    @BindView(R.id.sb_mtt_break)
    SwitchButton sbMttBreak;
    @BindView(R.id.sb_mtt_gps_ip)
    SwitchButton sbMttGpsIp;
    @BindView(R.id.cb_mtt_advance_settings)
    CheckBox cbMttAdvanceSettings;
    @BindView(R.id.cb_mtt_other_settings)
    CheckBox cbMttOtherSettings;
    @BindView(R.id.layout_mtt_advance)
    LinearLayout layoutMttAdvance;
    @BindView(R.id.layout_mtt_other)
    LinearLayout layoutMttOther;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    /**
     * Commission row, shown for SNG and MTT by refreshTableName and hidden when Omaha is picked.
     */
    @BindView(R.id.rl_table_commission)
    UnderLineRelativeLayout rlTableCommission;
    @BindView(R.id.et_table_name)
    EditText etTableName;

    /**
     * MTT minimum count; the create button requires a whole number of at least the MTT player
     * value plus 2, and createMttRoom sends it on as the trimmed string.
     */
    @BindView(R.id.et_min_num)
    EditText etMinNum;
    @BindView(R.id.rl_min_num)
    UnderLineRelativeLayout rlMinNum;

    /**
     * MTT description; the watcher in initData shows its length against 50 in tvDesNum.
     */
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.rl_des)
    RelativeLayout rlDes;
    @BindView(R.id.tv_des_num)
    TextView tvDesNum;

    @BindView(R.id.tv_blind_table)
    TextView tvBlindTable;

    /**
     * MTT deposit; its text is shown in the confirm dialog and sent unchanged to createMttDesk.
     */
    @BindView(R.id.et_bond)
    EditText etBond;
    @BindView(R.id.rl_Bond)
    UnderLineRelativeLayout rlBond;
    @BindView(R.id.tv_game_name_tag)
    TextView tvGameNameTag;

    /**
     * Deposit label for the current standard blind, built from the depositOptions entry at the
     * blind's position.
     */
    @BindView(R.id.tv_bond)
    TextView tvBond;
    @BindView(R.id.ll_reward_02)
    LinearLayout llReward02;
    @BindView(R.id.ll_reward_03)
    LinearLayout llReward03;

    /**
     * Mode codes. Each equals the mode's position in gameTypeNames, so gameTypeIndex is both an
     * array index and a switch value in the watcher, refreshTableName and createTable.
     */
    private final int ROOM_TYPE_STD = 0;
    private final int ROOM_TYPE_SNG = 1;
    private final int ROOM_TYPE_MTT = 2;

    private final int PLAY_TEXAS = 1;
    private final int PLAY_OMAHA = 2;

    /**
     * Indexed by gameTypeIndex and playTypeIndex. Throughout this class, playTypeIndex 1 selects
     * the Omaha seat list, room ids, table name and saved config, and with it only the standard
     * mode is allowed.
     */
    private String[] gameTypeNames = {"标准局", "SNG", "MTT"};
    private String[] playTypeNames = {"德州扑克", "奥马哈"};
    private String selectedGameTypeText = gameTypeNames[0];
    private int gameTypeIndex = ROOM_TYPE_STD;
    private int playTypeIndex = 0;
    private String playTypeText;

    /**
     * Standard-mode lists filled by afterCreate. smallBigBlindOptions, depositOptions and both
     * room id arrays are all read at the same blindsIndex, so their entries must line up position
     * by position.
     */
    private String[] smallBigBlindOptions;
    private String[] timeOptions;
    private String[] depositOptions;
    private String[] texasSeatLimits;
    private String[] omahaSeatLimits;
    private String[] texasRoomIds;
    private String[] omahaRoomIds;
    /**
     * One inner list per blind option. The restore methods, onViewClickStd and applyStdValue read
     * the inner list at blindsIndex and turn it into an array with toStringArray.
     */
    private ArrayList<ArrayList<String>> maxTakeInLists;
    private ArrayList<ArrayList<String>> minTakeInLists;
    private ArrayList<ArrayList<String>> previousBetLists;

    /**
     * SNG option lists, filled by loadSngConfig from the server or the SharedPrefs cache.
     */
    private String[] sngScoreBoards;
    private String[] sngInitScoreBoards;
    private String[] sngRiseTimes;
    private String[] sngSeatLimits;

    /**
     * MTT option lists, filled by loadMttConfig; the stop-enroll and rebuy lists feed the late
     * registration and rebuy pickers.
     */
    private String[] mttScoreBoards;
    private String[] mttInitScoreBoards;
    private String[] mttRiseTimes;
    private String[] mttSeatLimits;
    private String[] mttStopEnrollLevels;
    private String[] mttRebuyTimes;

    /**
     * Popup codes passed with each list and dispatched by onConfirm: 101 to 106 go to
     * applyStdValue, 201 to 204 to applySngValue, and 301 to 306 to applyMttValue.
     */
    private final int PICKER_STD_PLAYER = 101;
    private final int PICKER_STD_LENGTH = 102;
    private final int PICKER_STD_BLINDS = 103;
    private final int PICKER_STD_MIN_BUY_IN = 104;
    private final int PICKER_STD_MAX_BUY_IN = 105;
    private final int PICKER_STD_ANTE = 106;

    private final int PICKER_SNG_PLAYER = 201;
    private final int PICKER_SNG_ENTER_FREE = 202;
    private final int PICKER_SNG_STARTING_STACKS = 203;
    private final int PICKER_SNG_BLIND_RAISE = 204;

    private final int PICKER_MTT_PLAYER = 301;
    private final int PICKER_MTT_ENTER_FREE = 302;
    private final int PICKER_MTT_STARTING_STACKS = 303;
    private final int PICKER_MTT_BLIND_RAISE = 304;
    private final int PICKER_MTT_REBUY = 305;
    private final int PICKER_MTT_LATE_REG = 306;


    /**
     * Table names are kept per mode and per play, so switching restores what was typed for that
     * choice. The text watcher on etTableName writes into the slot of the current gameTypeIndex.
     */
    private String stdTableName = "";
    private String omahaTableName = "";

    private String stdPlayerCount = "";
    private String stdLength = "";
    private String stdBlinds = "";
    /**
     * Placeholders until restoreStdState replaces them with saved or default buy-in values once
     * the standard config arrives.
     */
    private String minBuyIn = "100";
    private String maxBuyIn = "100";
    private String ante = "";

    /**
     * Lists the buy-in and ante popups show. They are rebuilt from the list-of-lists at
     * blindsIndex whenever the blinds change or the row is tapped, so a later pick indexes the
     * same list that was shown.
     */
    private String[] stdAnteOptions;
    private String[] minBuyInOptions;
    private String[] maxBuyInOptions;

    /**
     * Indices of the last picks. blindsIndex is the one other code relies on: it chooses the room
     * id, the deposit label and the per-blind ante and buy-in lists.
     */
    private int stdPlayerIndex = 0;
    private int stdLengthIndex = 0;
    private int blindsIndex = 0;
    private int minBuyInIndex = 0;
    private int maxBuyInIndex = 0;
    private int anteIndex = 0;

    /**
     * Switch states for the standard table, shared by Texas and Omaha. The restore methods load
     * them from the saved JSON of the current play, and createTexasTable sends them as 1 or 0.
     */
    private boolean stdStraddle = false;
    private boolean stdMuck = false;
    private boolean stdRunMore = false;
    private boolean stdGpsIp = false;

    /**
     * sngScoreBoardIndex and sngPlayerIndex feed the payout preview and are saved with the SNG
     * config; the other two indices only record the last pick.
     */
    private int sngScoreBoardIndex = 0;
    private int sngStartingStacksIndex = 0;
    private int sngBlindRaiseIndex = 0;
    private int sngPlayerIndex = 0;
    private String sngPlayer = "";
    private String sngScoreBoard = "";
    private String sngInitScoreBoard = "";
    private String sngRiseTime = "";
    /**
     * Holds the table name typed while the SNG mode is selected.
     */
    private String commissionTableName = "";


    private boolean sngGpsIp = false;

    /**
     * startTimeText stays null until onTimeSet accepts a time, which lets createMttRoom reject a
     * missing start. startTimeMillis is the accepted time in epoch milliseconds.
     */
    private String startTimeText;
    private long startTimeMillis; // 毫秒
    /**
     * Ten minutes, or 600000 ms. The earliest allowed MTT start is this long after the start of
     * the current minute.
     */
    private final int MIN_START_INTERVAL_MS = 10 * 60 * 1000; // 毫秒

    private String mttPlayer = "";
    private String mttScoreBoard = "";
    private String mttInitScoreBoard = "";
    private String mttRiseTime = "";
    private String mttLateRegLevel = "";
    /**
     * Rebuy value shown and sent for MTT, parsed as an int by createMttRoom.
     */
    private String mttRebuyTimes2 = "";
    private String mttTableName = "";

    private int mttScoreBoardIndex = 0;
    private int mttStartingStacksIndex = 0;
    private int mttBlindRaiseIndex = 0;
    private int mttPlayerIndex = 0;
    private int mttLateRegIndex = 0;
    private int mttRebuyIndex = 0;

    private boolean mttGpsIp = false;
    private boolean mttAddOn = false;
    private boolean mttRestMiddle = false;

    /**
     * Built once in onInitListeners. The MTT start row sets fresh bounds on it before each dialog
     * is built.
     */
    private TimePickerDialog.TimePickerBuilder timePickerBuilder;
    /**
     * A single popup reused by every option row. The code passed with each list tells onConfirm
     * which field the picked index belongs to.
     */
    private WheelPopup optionPicker;


    /**
     * Target chat for the new table: a single chat, group or discussion id depending on pokerType.
     * It is sent as group_id for standard tables, parsed as an int for the chat message, and
     * cached in SharedPrefs for onNewIntent.
     */
    public String groupId;
    public String groupName;
    public String groupIcon;

    //////////////////////////游戏相关begin
    public int pokerType = 2;

    /**
     * Blind structure sent with createMttDesk. It starts at 1 and only onStructureSelected changes
     * it.
     */
    private int blindStructureIndex = 1;

    //////////////////////////游戏相关end

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_game;
    }

    @Override
    protected void initViews() {
        // Opens the standard mode's extra settings from the start, then starts the three config
        // fetches. Their callbacks fill the lists and the form later, so each picker row checks
        // its isXxxConfigReady method before opening.
        updateStdOtherVisibility(true);
        afterCreate();
        loadSngConfig();
        loadMttConfig();
        tvGameType.setText(gameTypeNames[0]);
        tvPlayType.setText(playTypeNames[0]);
        // The standard mode starts selected, so the game type row starts without its underline, as
        // refreshTableName does for the standard mode.
        rlGameType.setLineVisible(false);
    }

    @Override
    protected void onInitListeners() {
        // Each group key falls back to the single chat key, for example group_id to fuid.
        // pokerType keeps its default of 2 when no poker_type extra is present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The group game list sends group_*; the single chat sends fuid/title/head/poker_type.
            groupId = bundle.getString("group_id", bundle.getString("fuid"));
            groupName = bundle.getString("group_name", bundle.getString("title"));
            groupIcon = bundle.getString("group_icon", bundle.getString("head"));
            pokerType = bundle.getInt("poker_type", pokerType);

            // Cached so that onNewIntent can restore the target when this activity is reused;
            // onDestroy clears the cache again.
            SharedPrefs.getDefault().putString2("create_game_gid", groupId);
            SharedPrefs.getDefault().putString2("create_game_gicon", groupIcon);
            SharedPrefs.getDefault().putString2("create_game_gname", groupName);
        }
        viewTitle.setLeftFinish(this);
        viewTitle.setTitle(R.string.create_table);

        // The time picker reports to onTimeSet and the wheel popup reports to onConfirm.
        timePickerBuilder = new TimePickerDialog.TimePickerBuilder().setType(TimePickerType.MONTH_DAY_HOUR_MIN)
                .setCallback(this);
        optionPicker = new WheelPopup(this);
        optionPicker.setConfirmListener(this);
    }

    @Override
    protected void initData() {
        etTableName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the field at 20 before the name is stored. The stored copy is trimmed, so
                // spaces at either end stay in the field but not in the per-mode slot.
                new ViewHelper().limitTextLength(this, etTableName, null, s, 20);
                String tableName1 = s.toString().trim();
                // Stores into the slot of the current mode. refreshTableName sets gameTypeIndex
                // before it calls setText, so a restored name fires this watcher and lands back in
                // the new mode's slot rather than the old one.
                switch (gameTypeIndex) {
                    case ROOM_TYPE_STD:
                        stdTableName = tableName1;
                        break;
                    case ROOM_TYPE_SNG:
                        commissionTableName = tableName1;
                        break;
                    case ROOM_TYPE_MTT:
                        mttTableName = tableName1;
                        break;
                }
                // With Omaha selected, gameTypeIndex is always 0, so the name goes into both the
                // standard slot and the Omaha slot.
                if (playTypeIndex == 1) {
                    omahaTableName = tableName1;
                }
            }

        });

        etDes.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows only the current length against 50; for example, 12 characters gives
                // （12/50）. No limit is applied here.
                tvDesNum.setText("（" + (s.length()) + "/50）");
            }

        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the target chat from the values cached in onInitListeners, using empty strings
        // when nothing was cached.
        groupId = SharedPrefs.getDefault().getString("create_game_gid", "");
        groupIcon = SharedPrefs.getDefault().getString("create_game_gicon", "");
        groupName = SharedPrefs.getDefault().getString("create_game_gname", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached target so that a later instance's onNewIntent cannot read this
        // screen's chat.
        SharedPrefs.getDefault().putString2("create_game_gid", "");
        SharedPrefs.getDefault().putString2("create_game_gicon", "");
        SharedPrefs.getDefault().putString2("create_game_gname", "");
    }

    // 标准局config
    private void afterCreate() {
        // On success with a config, every list is saved to SharedPrefs through getStringOptions,
        // getIntOptions or putList. A null config or an error reads all of them back from that
        // cache instead. In each case restoreStdState runs next and closes the screen if the
        // blind, time or Texas seat list is still empty.
        ModelFactory.getPlayModel().getPokerCustomConf(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                CustomGameConfig config = (CustomGameConfig) args[0];
                if (config != null) {
                    smallBigBlindOptions = getStringOptions("sp_std_config_small_big_blind", config.getSmallAndBigBlindArray());
                    timeOptions = getStringOptions("sp_std_config_time", config.getTimeArray());
                    depositOptions = getStringOptions("deposit", config.getDepositArray());
                    texasSeatLimits = getStringOptions("sp_std_config_seat_limit", config.getTexas_seat_limit());
                    omahaSeatLimits = getStringOptions("sp_std_config_seat_limit_omh", config.getOmaha_seat_limit());
                    texasRoomIds = getIntOptions(config.getRoomIdArray(), "sp_std_config_room_id");
                    omahaRoomIds = getIntOptions(config.getRoomIdOmahaArray(), "sp_omaha_config_room_id");
                    maxTakeInLists = config.getMaxTakeIn();
                    SharedPrefs.getDefault().putList("sp_std_config_max_take_in", config.getMaxTakeIn());
                    minTakeInLists = config.getMinTakeIn();
                    SharedPrefs.getDefault().putList("sp_std_config_min_take_in", config.getMinTakeIn());
                    previousBetLists = config.getPreviousBet();
                    SharedPrefs.getDefault().putList("sp_std_config_previous_bet", config.getPreviousBet());
                } else {
                    // No config from the server: every list comes from the cache written on an
                    // earlier success.
                    smallBigBlindOptions = getStringOptions("sp_std_config_small_big_blind", null);
                    timeOptions = getStringOptions("sp_std_config_time", null);
                    depositOptions = getStringOptions("deposit", null);
                    texasSeatLimits = getStringOptions("sp_std_config_seat_limit", null);
                    omahaSeatLimits = getStringOptions("sp_std_config_seat_limit_omh", null);
                    maxTakeInLists = SharedPrefs.getDefault().getStringLists("sp_std_config_max_take_in");
                    minTakeInLists = SharedPrefs.getDefault().getStringLists("sp_std_config_min_take_in");
                    previousBetLists = SharedPrefs.getDefault().getStringLists("sp_std_config_previous_bet");
                    texasRoomIds = getIntOptions(null, "sp_std_config_room_id");
                    omahaRoomIds = getIntOptions(null, "sp_omaha_config_room_id");
                }
                restoreStdState();
            }

            @Override
            public void onError(int errCode, String msg) {
                smallBigBlindOptions = getStringOptions("sp_std_config_small_big_blind", null);
                timeOptions = getStringOptions("sp_std_config_time", null);
                texasSeatLimits = getStringOptions("sp_std_config_seat_limit", null);
                omahaSeatLimits = getStringOptions("sp_std_config_seat_limit_omh", null);
                maxTakeInLists = SharedPrefs.getDefault().getStringLists("sp_std_config_max_take_in");
                minTakeInLists = SharedPrefs.getDefault().getStringLists("sp_std_config_min_take_in");
                previousBetLists = SharedPrefs.getDefault().getStringLists("sp_std_config_previous_bet");
                texasRoomIds = getIntOptions(null, "sp_std_config_room_id");
                omahaRoomIds = getIntOptions(null, "sp_omaha_config_room_id");
                depositOptions = getStringOptions("deposit", null);
                restoreStdState();
            }
        });
    }

    // sng config
    private void loadSngConfig() {
        // Same pattern as afterCreate for the SNG lists: save on success, read the cache on null
        // or error, then restoreSngState.
        ModelFactory.getPlayModel().getSngCustomConf(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                CustomGameConfig config = (CustomGameConfig) args[0];
                if (config != null) {
                    sngScoreBoards = getStringOptions("sng_config_score_board", config.getScoreBoardArray());
                    sngInitScoreBoards = getStringOptions("sng_config_init_score_board", config.getInitScoreBoardArray());
                    sngRiseTimes = getStringOptions("sng_config_rise_time", config.getRiseTimeArray());
                    sngSeatLimits = getStringOptions("sng_config_seat_limit", config.getSeatLimitArray());
                } else {
                    sngScoreBoards = getStringOptions("sng_config_score_board", null);
                    sngInitScoreBoards = getStringOptions("sng_config_init_score_board", null);
                    sngRiseTimes = getStringOptions("sng_config_rise_time", null);
                    sngSeatLimits = getStringOptions("sng_config_seat_limit", null);
                }
                restoreSngState();
            }

            @Override
            public void onError(int errCode, String msg) {
                sngScoreBoards = getStringOptions("sng_config_score_board", null);
                sngInitScoreBoards = getStringOptions("sng_config_init_score_board", null);
                sngRiseTimes = getStringOptions("sng_config_rise_time", null);
                sngSeatLimits = getStringOptions("sng_config_seat_limit", null);
                restoreSngState();
            }
        });
    }

    // mtt config
    private void loadMttConfig() {
        // Same pattern for the MTT lists, ending in restoreMttState, which closes the screen if
        // the fee, stack or rise list is empty.
        ModelFactory.getPlayModel().getMttCustomConf(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                CustomGameConfig config = (CustomGameConfig) args[0];
                if (config != null) {
                    mttScoreBoards = getStringOptions("mtt_config_score_board", config.getScoreBoardArray());
                    mttInitScoreBoards = getStringOptions("mtt_config_init_score_board", config.getInitScoreBoardArray());
                    mttRiseTimes = getStringOptions("mtt_config_rise_time", config.getRiseTimeArray());
                    mttSeatLimits = getStringOptions("mtt_config_seat_limit", config.getSeatLimitArray());
                    mttStopEnrollLevels = getStringOptions("mtt_config_stop_enroll_level", config.getStopEnterLevel());
                    mttRebuyTimes = getStringOptions("mtt_config_rebuy_times", config.getRebuyTimes());
                } else {
                    mttScoreBoards = getStringOptions("mtt_config_score_board", null);
                    mttInitScoreBoards = getStringOptions("mtt_config_init_score_board", null);
                    mttRiseTimes = getStringOptions("mtt_config_rise_time", null);
                    mttSeatLimits = getStringOptions("mtt_config_seat_limit", null);
                    mttStopEnrollLevels = getStringOptions("mtt_config_stop_enroll_level", null);
                    mttRebuyTimes = getStringOptions("mtt_config_rebuy_times", null);
                }
                restoreMttState();
            }

            @Override
            public void onError(int errCode, String msg) {
                mttScoreBoards = getStringOptions("mtt_config_score_board", null);
                mttInitScoreBoards = getStringOptions("mtt_config_init_score_board", null);
                mttRiseTimes = getStringOptions("mtt_config_rise_time", null);
                mttSeatLimits = getStringOptions("mtt_config_seat_limit", null);
                mttStopEnrollLevels = getStringOptions("mtt_config_stop_enroll_level", null);
                mttRebuyTimes = getStringOptions("mtt_config_rebuy_times", null);
                restoreMttState();
            }
        });
    }


    /**
     * Requires non-empty blind, time and Texas seat lists; otherwise it shows the config error
     * toast and finishes the activity.
     */
    private void restoreStdState() {
        if (smallBigBlindOptions == null || smallBigBlindOptions.length == 0
                || (timeOptions == null || timeOptions.length == 0)
                || (texasSeatLimits == null || texasSeatLimits.length == 0)) {
            ToastUtils.showToastResource(this, R.string.error_get_create_config);
            IntentUtils.finishActivity(this);
        } else {
            // Prefers the settings saved by createTexasTable under std_create_config. Missing keys
            // fall back to an empty string, 0 or false, and a JSON error leaves the fields as they
            // were and only logs.
            String json = SharedPrefs.getDefault().getString("std_create_config", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    stdBlinds = jsonObject.optString("blinds", "");
                    blindsIndex = jsonObject.optInt("blindsIndex", 0);
                    stdPlayerCount = jsonObject.optString("playerStd", "");
                    stdLength = jsonObject.optString("length", "");
                    ante = jsonObject.optString("ante", "");
                    maxBuyIn = jsonObject.optString("maxBuyIn", "");
                    minBuyIn = jsonObject.optString("minBuyIn", "");
                    stdMuck = jsonObject.optBoolean("stdMuck");
                    stdStraddle = jsonObject.optBoolean("stdStraddle");
                    stdGpsIp = jsonObject.optBoolean("stdGpsIp");
                    stdRunMore = jsonObject.optBoolean("stdRunMore");
                } catch (JSONException e) {
                    LogUtils.error("qf", "加载上次创建std牌局时的配置失败");
                }
            } else {
                // First visit: first blind and length, last seat-limit entry, and the first ante
                // and buy-in entries of the blind at index 0.
                stdBlinds = smallBigBlindOptions[0];
                blindsIndex = 0;
                stdPlayerCount = texasSeatLimits[texasSeatLimits.length - 1];
                stdLength = timeOptions[0];
                // 前注
                stdAnteOptions = toStringArray(previousBetLists.get(blindsIndex));
                ante = stdAnteOptions[0];
                // 最小买入筹码
                minBuyInOptions = toStringArray(minTakeInLists.get(blindsIndex));
                minBuyIn = minBuyInOptions[0];
                // 最大买入筹码
                maxBuyInOptions = toStringArray(maxTakeInLists.get(blindsIndex));
                maxBuyIn = maxBuyInOptions[0];
            }

            tvStdAnte.setText(ante);
            tvStdBlinds.setText(stdBlinds);
            // The deposit label takes the deposit entry at the same position as the current blind.
            // If the saved blind matches no option, the label keeps its old text.
            for (int i = 0; i < smallBigBlindOptions.length; i++) {
                if (smallBigBlindOptions[i].equals(stdBlinds)) {
                    tvBond.setText(depositOptions[i] + getString(R.string.jingjidou_des));
                }
            }
            // Units are appended only to the labels; the fields keep the bare values that
            // createTexasTable parses.
            tvStdLength.setText(stdLength + "h");
            tvStdPlayer.setText(stdPlayerCount + "人");
            tvStdMinBuyIn.setText(minBuyIn);
            tvStdMaxBuyIn.setText(maxBuyIn);
            sbStdGpsIp.setChecked(stdGpsIp);
            sbStdMuck.setChecked(stdMuck);
            sbStdStraddle.setChecked(stdStraddle);
            sbStdRunMore.setChecked(stdRunMore);

            // Only a non-empty saved name replaces the field, and setSelection puts the cursor at
            // its end.
            if (!TextUtils.isEmpty(stdTableName)) {
                etTableName.setText(stdTableName);
                etTableName.setSelection(stdTableName.length());
            }
        }

    }


    /**
     * Omaha counterpart of restoreStdState. It checks the Omaha seat list instead of the Texas
     * one, and reads omaha_create_config, whose keys carry the Omaha suffix written by
     * createTexasTable.
     */
    private void restoreOmahaState() {
        if (smallBigBlindOptions == null || smallBigBlindOptions.length == 0
                || (timeOptions == null || timeOptions.length == 0)
                || (omahaSeatLimits == null || omahaSeatLimits.length == 0)) {
            ToastUtils.showToastResource(this, R.string.error_get_create_config);
            IntentUtils.finishActivity(this);
        } else {
            String json = SharedPrefs.getDefault().getString("omaha_create_config", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    stdBlinds = jsonObject.optString("blindsOmaha", "");
                    blindsIndex = jsonObject.optInt("blindsIndexOmaha", 0);
                    stdPlayerCount = jsonObject.optString("playerOmaha", "");
                    stdLength = jsonObject.optString("lengthOmaha", "");
                    ante = jsonObject.optString("anteOmaha", "");
                    maxBuyIn = jsonObject.optString("maxBuyInOmaha", "");
                    minBuyIn = jsonObject.optString("minBuyInOmaha", "");
                    stdMuck = jsonObject.optBoolean("omahaMuck");
                    stdStraddle = jsonObject.optBoolean("omahaStraddle");
                    stdGpsIp = jsonObject.optBoolean("omahaGpsIp");
                    stdRunMore = jsonObject.optBoolean("omahaRunMore");
                } catch (JSONException e) {
                    LogUtils.error("qf", "加载上次创建omaha牌局时的配置失败");
                }
            } else {
                stdBlinds = smallBigBlindOptions[0];
                blindsIndex = 0;
                // First Omaha visit: same defaults as the standard mode, with the seat count taken
                // from the last Omaha seat-limit entry.
                stdPlayerCount = omahaSeatLimits[omahaSeatLimits.length - 1];
                stdLength = timeOptions[0];
                // 前注
                stdAnteOptions = toStringArray(previousBetLists.get(blindsIndex));
                ante = stdAnteOptions[0];
                // 最小买入筹码
                minBuyInOptions = toStringArray(minTakeInLists.get(blindsIndex));
                minBuyIn = minBuyInOptions[0];
                // 最大买入筹码
                maxBuyInOptions = toStringArray(maxTakeInLists.get(blindsIndex));
                maxBuyIn = maxBuyInOptions[0];
            }

            tvStdAnte.setText(ante);
            tvStdBlinds.setText(stdBlinds);
            for (int i = 0; i < smallBigBlindOptions.length; i++) {
                if (smallBigBlindOptions[i].equals(stdBlinds)) {
                    tvBond.setText(depositOptions[i] + getString(R.string.jingjidou_des));
                }
            }
            tvStdLength.setText(stdLength + "h");
            tvStdPlayer.setText(stdPlayerCount + "人");
            tvStdMinBuyIn.setText(minBuyIn);
            tvStdMaxBuyIn.setText(maxBuyIn);
            sbStdGpsIp.setChecked(stdGpsIp);
            sbStdMuck.setChecked(stdMuck);
            sbStdStraddle.setChecked(stdStraddle);
            sbStdRunMore.setChecked(stdRunMore);

            // Puts the Omaha name back into the field only when one was typed or saved earlier.
            if (!TextUtils.isEmpty(omahaTableName)) {
                etTableName.setText(omahaTableName);
                etTableName.setSelection(omahaTableName.length());
            }
        }

    }

    /**
     * Finishes the activity when the fee, starting-stack or blind-rise list is empty.
     */
    private void restoreSngState() {
        if (sngScoreBoards == null || sngScoreBoards.length == 0
                || (sngInitScoreBoards == null || sngInitScoreBoards.length == 0)
                || (sngRiseTimes == null || sngRiseTimes.length == 0)) {
            ToastUtils.showToastResource(this, R.string.error_get_create_config);
            IntentUtils.finishActivity(this);
        } else {
            // Loads the SNG picks saved by createSngRoom, including the two indices used by the
            // payout preview. Without saved JSON it takes the first fee, stack and rise entries
            // and the last seat entry, recording that entry's index.
            String json = SharedPrefs.getDefault().getString("sng_create_config", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    sngScoreBoard = jsonObject.optString("scoreBoardSng", "");
                    sngInitScoreBoard = jsonObject.optString("initScoreBoardSng", "");
                    sngRiseTime = jsonObject.optString("riseTimeSng", "");
                    sngPlayer = jsonObject.optString("playerSng", "");
                    sngGpsIp = jsonObject.optBoolean("sngGpsIp");
                    sngScoreBoardIndex = jsonObject.optInt("scoreBoardSngIndex", 0);
                    sngPlayerIndex = jsonObject.optInt("playerSngIndex", 0);
                } catch (JSONException e) {
                    LogUtils.error("qf", "加载上次创建sng牌局时的配置失败");
                }
            } else {
                sngScoreBoard = sngScoreBoards[0];
                sngInitScoreBoard = sngInitScoreBoards[0];
                sngRiseTime = sngRiseTimes[0];
                sngPlayer = sngSeatLimits[sngSeatLimits.length - 1];
                sngPlayerIndex = sngSeatLimits.length - 1;
            }
            // Refreshes the payout rows for the restored seat index before the labels are set.
            updateRewardVisibility(sngPlayerIndex);
            tvSngPlayer.setText(sngPlayer + "人");
            tvSngEnterFree.setText(sngScoreBoard);
            tvSngStartingStacks.setText(sngInitScoreBoard + " BB");
            tvSngBlindRaise.setText(sngRiseTime + " 分");
            sbSngGpsIp.setChecked(sngGpsIp);
        }

    }

    /**
     * Finishes the activity when the fee, starting-stack or blind-rise list is empty.
     */
    private void restoreMttState() {
        if (mttScoreBoards == null || mttScoreBoards.length == 0
                || (mttInitScoreBoards == null || mttInitScoreBoards.length == 0)
                || (mttRiseTimes == null || mttRiseTimes.length == 0)) {
            ToastUtils.showToastResource(this, R.string.error_get_create_config);
            IntentUtils.finishActivity(this);
        } else {
            // The saved MTT JSON holds no start time, so the start must be picked again on every
            // visit.
            String json = SharedPrefs.getDefault().getString("mtt_create_config", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    mttScoreBoard = jsonObject.optString("scoreBoardMtt", "");
                    mttInitScoreBoard = jsonObject.optString("initScoreBoardMtt", "");
                    mttRiseTime = jsonObject.optString("riseTimeMtt", "");
                    mttPlayer = jsonObject.optString("playerMtt", "");
                    mttLateRegLevel = jsonObject.optString("applyEndLevelMtt", "");
                    mttRebuyTimes2 = jsonObject.optString("enterAgainTimesMtt", "");
                    mttGpsIp = jsonObject.optBoolean("mttGpsIp");
                    mttAddOn = jsonObject.optBoolean("mttIsAddOn");
                    mttRestMiddle = jsonObject.optBoolean("mttIsRestMiddle");
                } catch (JSONException e) {
                    LogUtils.error("qf", "加载上次创建mtt牌局时的配置失败");
                }
            } else {
                // First visit: first entry of each list, except the seat count, which takes the
                // last entry.
                mttScoreBoard = mttScoreBoards[0];
                mttInitScoreBoard = mttInitScoreBoards[0];
                mttRiseTime = mttRiseTimes[0];
                mttPlayer = mttSeatLimits[mttSeatLimits.length - 1];
                mttLateRegLevel = mttStopEnrollLevels[0];
                mttRebuyTimes2 = mttRebuyTimes[0];
            }

            tvMttEnterFree.setText(mttScoreBoard);
            tvMttStartingStacks.setText(mttInitScoreBoard + " BB");
            tvMttPlayer.setText(mttPlayer + getString(R.string.maple));
            tvMttBlindRaise.setText(mttRiseTime + getString(R.string.min));
            tvMttLateReg.setText(mttLateRegLevel);
            tvMttRebuy.setText(mttRebuyTimes2);
            sbMttAddOn.setChecked(mttAddOn);
            sbMttBreak.setChecked(mttRestMiddle);
            sbMttGpsIp.setChecked(mttGpsIp);

        }
    }

    /**
     * Turns an Integer list into strings, so [3, 12] becomes {"3", "12"}. A non-empty source is
     * also saved under key; a null or empty source is replaced by the list cached under that key.
     */
    private String[] getIntOptions(ArrayList<Integer> source, String key) {
        Integer[] array2;
        if (source != null && source.size() > 0) {
            array2 = source.toArray(new Integer[source.size()]);
            SharedPrefs.getDefault().putList(key, source);
        } else {
            ArrayList list2 = (ArrayList) SharedPrefs.getDefault().getList(key, Integer.class);
            array2 = (Integer[]) list2.toArray(new Integer[list2.size()]);
        }
        String[] array = new String[array2.length];
        for (int i = 0; i < array2.length; i++) {
            array[i] = array2[i] + "";
        }
        return array;
    }

    /**
     * Returns the source as an array and caches it under key when it has entries; otherwise it
     * returns the list cached under that key. The key is the first parameter here but the second
     * in getIntOptions.
     */
    private String[] getStringOptions(String key, ArrayList<String> source) {
        String[] array;
        if (source != null && source.size() > 0) {
            array = source.toArray(new String[source.size()]);
            SharedPrefs.getDefault().putList(key, source);
        } else {
            ArrayList list2 = (ArrayList) SharedPrefs.getDefault().getList(key, String.class);
            array = (String[]) list2.toArray(new String[list2.size()]);
        }
        return array;
    }

    /**
     * Copies the list into an array. Null or empty input gives an empty array, so callers that
     * then read index 0 depend on the per-blind lists having entries.
     */
    private String[] toStringArray(ArrayList<String> source) {
        String[] array;
        if (source != null && source.size() != 0) {
            array = new String[source.size()];
            for (int i = 0; i < source.size(); i++) {
                array[i] = source.get(i);
            }
        } else {
            array = new String[0];
        }
        return array;
    }

    /**
     * Maps null or empty input to an empty string; other input goes through the replace step.
     * Callers pass the result to Float.parseFloat for the buy-in values.
     */
    private String sanitizeValue(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            if (content.contains("")) {
                content = content.replace("", "");
            }
        }
        return content;
    }

    /**
     * Handles the play type and game type rows, the description row, and the three create buttons
     * for MTT, SNG and standard tables.
     */
    @OnClick({R.id.rl_game_type, R.id.tv_mtt_create, R.id.tv_sng_create, R.id.tv_create, R.id.rl_play_type, R.id.rl_des})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_play_type://选择游戏种类
                // Code 2 comes back through onConfirm to handleGameTypeSelect as a play type pick.
                optionPicker.setItemsAt(2, playTypeNames, 3, 0);
                optionPicker.toggleShowing();
                break;

            case R.id.rl_game_type:
                // With Omaha selected the game type row does nothing, because Omaha has only the
                // standard mode.
                if (playTypeIndex == 1) {
                    break;
                }
                // Code 1 comes back through onConfirm to handleGameTypeSelect as a game type pick.
                optionPicker.setItemsAt(1, gameTypeNames, 4, 0);
                optionPicker.toggleShowing();
                break;
            case R.id.tv_mtt_create:
                // ClickFilter drops rapid repeat taps before any check runs.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // The MTT checks run in order: deposit present, minimum count numeric and large
                // enough, name present, no invalid XML characters, display length at most 20. The
                // first failing check shows a toast and stops.
                final String bond = etBond.getText().toString();
                if (TextUtils.isEmpty(bond)) {
                    ToastUtils.showToast(this, "请输入保证金");
                    return;
                }

                // The minimum-count field must be a whole number, and it must be at least
                // the MTT player value plus 2.
                int mtt_min_num;
                try {
                    mtt_min_num = Integer.parseInt(etMinNum.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showToastResource(this, R.string.error_min_num);
                    return;
                }
                // For example, with an MTT player value of 2 the minimum field must hold at least
                // 4, so 3 is rejected.
                if (mtt_min_num < Integer.parseInt(mttPlayer) + 2) {
                    ToastUtils.showToast(this, getString(R.string.create_mtt_min_money));
                    return;
                }

                String tableName = etTableName.getText().toString();
                if (TextUtils.isEmpty(tableName)) {
                    ToastUtils.showToastResource(this, R.string.create_game_roomname_none);
                } else {
                    if (CommonUtils.containsInvalidXmlChar(tableName)) {
                        ToastUtils.showToastResource(this, R.string.unsupport_emoji);
                    } else if (CommonUtils.getDisplayLength(tableName) > 20) {
                        ToastUtils.showToastResource(this, R.string.create_game_roomname_error);
                    } else {


                        // The last step asks for confirmation in a dialog whose text includes the
                        // entered deposit. Only its confirm button calls createTable; the action
                        // button just dismisses it.
                        final SingleButtonDialog dialog = new SingleButtonDialog(this);
                        dialog.setTitle(getString(R.string.dialog_title));
                        dialog.setContentText(getString(R.string.dialog_exit_create_mtt) + bond + getString(R.string.dialog_exit_create_mtt2));
                        dialog.setCancelable(true);
                        dialog.setActionVisible(true);
                        dialog.setActionListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissDialog();
                            }
                        });
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createTable();
                            }
                        });
                        dialog.showDialog();
                    }
                }
                break;
            case R.id.tv_sng_create:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // The SNG button skips the name checks and calls createTable as soon as the
                // repeat-tap filter passes.
                createTable();
                break;
            case R.id.tv_create:
                // The standard button first has the server check the group deposit.
                checkAndCreate();
                break;
        }
    }


    /**
     * Takes the room id for the current blind from the Texas or Omaha list and has the server
     * check the group deposit for that room. Only on success are the buy-ins compared, and max
     * must be strictly greater than min: min 100 with max 100 shows the tip toast. On error the
     * server's message is shown.
     */
    private void checkAndCreate() {
        String createRoomId = "";
        if (playTypeIndex == 0) {
            createRoomId = texasRoomIds[blindsIndex];
        } else if (playTypeIndex == 1) {
            createRoomId = omahaRoomIds[blindsIndex];
        }

        ModelFactory.getPlayModel().checkGroupDeposit(createRoomId, groupId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                if (Float.parseFloat(sanitizeValue(maxBuyIn)) > Float.parseFloat(sanitizeValue(minBuyIn))) {
                    // Here the repeat-tap filter runs after the server reply, just before
                    // createTable.
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    createTable();
                } else {
                    ToastUtils.showToastResource(CreateGameActivity.this, R.string.min_less_max_tips);
                }

            }

            @Override
            public void onError(int errCode, String msg) {
                ToastUtils.showToast(CreateGameActivity.this, msg);
            }
        });
    }

    /**
     * Each row must be a RelativeLayout whose first child is the label TextView; that label
     * becomes the popup title. No popup opens until every standard list, including both seat
     * lists, has loaded.
     */
    @OnClick({R.id.rl_std_blinds, R.id.rl_std_player,
            R.id.rl_std_length, R.id.rl_std_ante,
            R.id.rl_std_min_buy_in, R.id.rl_std_max_buy_in})
    public void onViewClickStd(View view) {
        RelativeLayout re = (RelativeLayout) view;
        TextView child = (TextView) re.getChildAt(0);
        optionPicker.setTitle(child.getText().toString());
        switch (view.getId()) {
            case R.id.rl_std_player://人数
                if (isStdConfigReady()) {
                    // The seat list follows the play: Texas for index 0, Omaha for index 1.
                    if (playTypeIndex != 1) {
                        optionPicker.setItemsAt(PICKER_STD_PLAYER, texasSeatLimits, 5, 0);
                    } else {
                        optionPicker.setItemsAt(PICKER_STD_PLAYER, omahaSeatLimits, 5, 0);
                    }
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_std_length://时长
                if (isStdConfigReady()) {
                    optionPicker.setItemsAt(PICKER_STD_LENGTH, timeOptions, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_std_blinds://盲注
                if (isStdConfigReady()) {
                    optionPicker.setItemsAt(PICKER_STD_BLINDS, smallBigBlindOptions, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_std_min_buy_in://最小买入筹码
                if (isStdConfigReady()) {
                    // The buy-in and ante lists are rebuilt for the current blind on every tap, so
                    // the index that applyStdValue receives refers to the list the popup showed.
                    minBuyInOptions = toStringArray(minTakeInLists.get(blindsIndex));
                    optionPicker.setItemsAt(PICKER_STD_MIN_BUY_IN, minBuyInOptions, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_std_max_buy_in://最大买入筹码
                if (isStdConfigReady()) {
                    maxBuyInOptions = toStringArray(maxTakeInLists.get(blindsIndex));
                    optionPicker.setItemsAt(PICKER_STD_MAX_BUY_IN, maxBuyInOptions, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_std_ante://前注
                if (isStdConfigReady()) {
                    stdAnteOptions = toStringArray(previousBetLists.get(blindsIndex));
                    optionPicker.setItemsAt(PICKER_STD_ANTE, stdAnteOptions, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
        }

    }

    @OnClick({R.id.rl_sng_enter_free, R.id.rl_sng_starting_stacks,
            R.id.rl_sng_blind_structure, R.id.rl_sng_blind_raise,
            R.id.rl_sng_player})
    public void onViewClickSng(View view) {
        // Same title rule as the standard rows: the first child of the tapped row must be the
        // label TextView.
        RelativeLayout re = (RelativeLayout) view;
        TextView child = (TextView) re.getChildAt(0);
        optionPicker.setTitle(child.getText().toString());
        switch (view.getId()) {
            case R.id.rl_sng_player://人数
                if (isSngConfigReady()) {
                    optionPicker.setItemsAt(PICKER_SNG_PLAYER, sngSeatLimits, 3, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_sng_enter_free://入局费用
                if (isSngConfigReady()) {
                    optionPicker.setItemsAt(PICKER_SNG_ENTER_FREE, sngScoreBoards, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_sng_starting_stacks://起始筹码
                if (isSngConfigReady()) {
                    optionPicker.setItemsAt(PICKER_SNG_STARTING_STACKS, sngInitScoreBoards, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_sng_blind_structure://盲注结构
                // Opens the blind table dialog without a listener, so no field here changes.
                BlindTableDialog dialog2 = new BlindTableDialog(this, 1);
                dialog2.show();
                break;
            case R.id.rl_sng_blind_raise://盲注上升
                if (isSngConfigReady()) {
                    optionPicker.setItemsAt(PICKER_SNG_BLIND_RAISE, sngRiseTimes, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
        }
    }

    @OnClick({R.id.rl_mtt_enter_free, R.id.rl_mtt_start_time, R.id.rl_mtt_starting_stacks,
            R.id.rl_mtt_blind_structure, R.id.rl_mtt_payout, R.id.rl_mtt_blind_raise, R.id.rl_mtt_player,
            R.id.rl_mtt_late_reg, R.id.rl_mtt_rebuy})
    public void onViewClickMtt(View view) {
        RelativeLayout re = (RelativeLayout) view;
        TextView child = (TextView) re.getChildAt(0);
        optionPicker.setTitle(child.getText().toString());
        switch (view.getId()) {
            case R.id.rl_mtt_enter_free://入局费用
                // Each MTT picker row opens only after the fee, stack and rise lists have loaded.
                if (isMttConfigReady()) {
                    optionPicker.setItemsAt(PICKER_MTT_ENTER_FREE, mttScoreBoards, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_mtt_start_time://开始时间
                if (isMttConfigReady()) {
                    // Bounds are recomputed on each tap. The earliest time is now plus 10 minutes
                    // and the latest is now plus 30 days, which is 2592000000 ms and needs the
                    // long literal 30L to avoid int overflow. The picker opens at the current
                    // time.
                    timePickerBuilder.setMinMillis(System.currentTimeMillis() + MIN_START_INTERVAL_MS)
                            .setMaxMillis(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000)
                            .setCurrentMillis(System.currentTimeMillis());
                    timePickerBuilder.build().showDialog(getSupportFragmentManager(), "GameStartTime");
                }
                break;
            case R.id.rl_mtt_starting_stacks://起始筹码
                if (isMttConfigReady()) {
                    optionPicker.setItemsAt(PICKER_MTT_STARTING_STACKS, mttInitScoreBoards, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_mtt_blind_structure://盲注结构
                // This dialog reports the chosen structure through onStructureSelected.
                BlindStructureDialog dialog = new BlindStructureDialog(this);
                dialog.setListener(this);
                dialog.show();
                break;
            case R.id.rl_mtt_payout://奖励结构
                // Shows the payout table; nothing is read back from it.
                PayoutTableDialog dialog2 = new PayoutTableDialog(this);
                dialog2.show();
                break;
            case R.id.rl_mtt_blind_raise://盲注上升
                if (isMttConfigReady()) {
                    optionPicker.setItemsAt(PICKER_MTT_BLIND_RAISE, mttRiseTimes, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_mtt_player://人数
                if (isMttConfigReady()) {
                    optionPicker.setItemsAt(PICKER_MTT_PLAYER, mttSeatLimits, 3, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_mtt_late_reg://接受延迟参赛
                if (isMttConfigReady()) {
                    optionPicker.setItemsAt(PICKER_MTT_LATE_REG, mttStopEnrollLevels, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
            case R.id.rl_mtt_rebuy://允许重购
                if (isMttConfigReady()) {
                    optionPicker.setItemsAt(PICKER_MTT_REBUY, mttRebuyTimes, 5, 0);
                    optionPicker.toggleShowing();
                }
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_std_other_settings, R.id.sb_std_straddle, R.id.sb_std_muck,
            R.id.sb_std_gps_ip, R.id.sb_std_run_more})
    public void onViewCheckedChangedStd(CompoundButton button, boolean checked) {
        // The checkbox opens or folds the extra section, and each switch stores its state for
        // createTexasTable and the saved config.
        switch (button.getId()) {
            case R.id.cb_std_other_settings://更多配置
                updateStdOtherVisibility(checked);
                break;
            case R.id.sb_std_straddle:
                stdStraddle = checked;
                break;
            case R.id.sb_std_muck:
                stdMuck = checked;
                break;
            case R.id.sb_std_gps_ip:
                stdGpsIp = checked;
                break;
            case R.id.sb_std_run_more:
                stdRunMore = checked;
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_sng_other_settings, R.id.sb_sng_gps_ip})
    public void onViewCheckedChangedSng(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            // The checkbox opens or folds the SNG extra section; the GPS switch stores its state
            // for createSngRoom.
            case R.id.cb_sng_other_settings:
                updateSngOtherVisibility(checked);
                break;
            case R.id.sb_sng_gps_ip:
                sngGpsIp = checked;
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_mtt_advance_settings, R.id.sb_mtt_add_on,
            R.id.sb_mtt_break, R.id.cb_mtt_other_settings, R.id.sb_mtt_gps_ip})
    public void onViewCheckedChangedMtt(CompoundButton button, boolean checked) {
        // The two checkboxes open or fold the MTT sections; the switches store the flags that
        // createMttRoom sends as 1 or 0.
        switch (button.getId()) {
            case R.id.cb_mtt_advance_settings:
                updateMttAdvanceVisibility(checked);
                break;
            case R.id.sb_mtt_add_on:
                mttAddOn = checked;
                break;
            case R.id.sb_mtt_break:
                mttRestMiddle = checked;
                break;
            case R.id.cb_mtt_other_settings:
                updateMttOtherVisibility(checked);
                break;
            case R.id.sb_mtt_gps_ip:
                mttGpsIp = checked;
                break;
        }
    }

    private void updateStdOtherVisibility(boolean checked) {
        // The label switches between the fold and more strings, and the section is visible only
        // while checked.
        cbStdOtherSettings.setText(checked ? getString(R.string.fold) : getString(R.string.more));
        layoutStdOther.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void updateSngOtherVisibility(boolean checked) {
        cbSngOtherSettings.setText(checked ? getString(R.string.fold) : getString(R.string.more));
        layoutSngOther.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void updateMttOtherVisibility(boolean checked) {
        cbMttOtherSettings.setText(checked ? getString(R.string.fold) : getString(R.string.more));
        layoutMttOther.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void updateMttAdvanceVisibility(boolean checked) {
        cbMttAdvanceSettings.setText(checked ? getString(R.string.fold) : getString(R.string.more));
        layoutMttAdvance.setVisibility(checked ? View.VISIBLE : View.GONE);
    }


    /**
     * Routes the popup result by code range: 1 to 99 for the game and play type, 101 to 199
     * standard, 201 to 299 SNG, 301 to 399 MTT. id is the index picked in the list that was shown.
     * A code of exactly 100, 200 or 300 matches no branch.
     */
    @Override
    public void onConfirm(int position, int id) {
        if (0 < position && position < 100) {
            handleGameTypeSelect(position, id);
        } else if (100 < position && position < 200) {
            applyStdValue(position, id);
        } else if (200 < position && position < 300) {
            applySngValue(position, id);
        } else if (300 < position && position < 400) {
            applyMttValue(position, id);
        }
    }

    // 处理玩法
    private void handleGameTypeSelect(int position, int id) {
        // MTT-only rows are hidden first; refreshTableName shows them again only when MTT is
        // chosen.
        rlMinNum.setVisibility(View.GONE);
        rlDes.setVisibility(View.GONE);
        rlBond.setVisibility(View.GONE);

        // Resets the game type row to its selectable look, which the Omaha branch below greys out
        // again.
        rlGameType.setLineVisible(true);
        rlTableCommission.setLineVisible(true);
        tvGameType.setTextColor(getResources().getColor(R.color.white));
        Drawable drawable2 = this.getResources().getDrawable(R.mipmap.icon_arrow_right);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tvGameType.setCompoundDrawables(null, null, drawable2, null);

        switch (position) {
            case 1:
                // Game type pick: store the mode, then let refreshTableName swap the name, form
                // and layouts.
                gameTypeIndex = id;
                selectedGameTypeText = gameTypeNames[id];
                refreshTableName(gameTypeIndex);
                break;
            case 2:
                // Play type pick: index 0 is Texas and index 1 is Omaha.
                playTypeIndex = id;
                playTypeText = playTypeNames[playTypeIndex];
                tvPlayType.setText(playTypeText);
                // Back to Texas: keep the current mode and rebuild its form and name.
                if (playTypeIndex == 0) {
                    selectedGameTypeText = gameTypeNames[gameTypeIndex];
                    refreshTableName(gameTypeIndex);
                } else {
                    // 奥马哈只有标准局
                    rlGameType.setLineVisible(false);
                    // Forces the standard mode and greys the row with no arrow, which matches the
                    // inert click in onViewClick.
                    gameTypeIndex = 0;
                    selectedGameTypeText = gameTypeNames[gameTypeIndex];
                    tvGameType.setText(selectedGameTypeText);
                    tvGameType.setTextColor(getResources().getColor(R.color.edit_color));
                    tvGameType.setCompoundDrawables(null, null, null, null);

                    // Puts the Omaha name back and loads the Omaha settings into the standard
                    // widgets that both plays share.
                    String tableName = omahaTableName;
                    etTableName.setText(tableName);
                    etTableName.setSelection(tableName.length());
                    restoreOmahaState();

                    rlTableCommission.setVisibility(View.GONE);
                    // Only the standard layout stays visible for Omaha, along with the hidden
                    // commission row.
                    layoutStd.setVisibility(playTypeIndex == 1 ? View.VISIBLE : View.GONE);
                    layoutSng.setVisibility(View.GONE);
                    layoutMtt.setVisibility(View.GONE);

                }

                break;
        }
    }

    // 更新对应玩法的房间名称
    private void refreshTableName(int index) {
        // 游戏玩法
        tvGameType.setText(selectedGameTypeText);
        // Starts empty, so a mode outside the three codes clears the field.
        String tableName = "";

        switch (gameTypeIndex) {
            case ROOM_TYPE_STD:
                // Switching to the standard mode reloads its form from the config and saved JSON,
                // which replaces any Omaha values left in the shared standard widgets.
                restoreStdState();
                tableName = stdTableName;
                rlGameType.setLineVisible(false);
                break;
            case ROOM_TYPE_SNG:
                tableName = commissionTableName;
                rlTableCommission.setLineVisible(false);

                break;
            case ROOM_TYPE_MTT:
                tableName = mttTableName;
                // MTT shows its minimum count, description and deposit rows, which
                // handleGameTypeSelect hid.
                rlMinNum.setVisibility(View.VISIBLE);
                rlDes.setVisibility(View.VISIBLE);
                rlBond.setVisibility(View.VISIBLE);

                break;
        }
        // SNG and MTT exist only for Texas, so the play type goes back to index 0.
        if (gameTypeIndex == ROOM_TYPE_SNG || gameTypeIndex == ROOM_TYPE_MTT) {
            playTypeIndex = 0;
            playTypeText = playTypeNames[playTypeIndex];
            tvPlayType.setText(playTypeText);
        }
        // Setting the text fires the watcher, which stores it back under the new mode's slot.
        etTableName.setText(tableName);
        etTableName.setSelection(tableName.length());

        // The commission row shows for SNG and MTT, and exactly one of the three mode layouts is
        // visible.
        rlTableCommission.setVisibility(index == ROOM_TYPE_SNG ? View.VISIBLE :
                index == ROOM_TYPE_MTT ? View.VISIBLE : View.GONE);
        layoutStd.setVisibility(index == ROOM_TYPE_STD ? View.VISIBLE : View.GONE);
        layoutSng.setVisibility(index == ROOM_TYPE_SNG ? View.VISIBLE : View.GONE);
        layoutMtt.setVisibility(index == ROOM_TYPE_MTT ? View.VISIBLE : View.GONE);
    }

    // 处理标准局选择
    private void applyStdValue(int position, int id) {
        // Every case stores the picked index, updates the matching field and refreshes its label.
        switch (position) {
            case PICKER_STD_LENGTH:
                stdLengthIndex = id;
                stdLength = timeOptions[id];
                tvStdLength.setText(stdLength + "h");

                break;
            case PICKER_STD_PLAYER:
                stdPlayerIndex = id;
                // The seat value comes from the same list the popup showed: Omaha for play index
                // 1, Texas otherwise.
                if (playTypeIndex == 1) {
                    stdPlayerCount = omahaSeatLimits[id];
                } else {
                    stdPlayerCount = texasSeatLimits[id];
                }
                tvStdPlayer.setText(stdPlayerCount + "人");

                break;
            case PICKER_STD_BLINDS:
                // A new blind resets the ante and both buy-ins to the first entries of that
                // blind's lists and updates the deposit label from the same index. For example,
                // blindsIndex 2 takes minTakeInLists.get(2)[0].
                blindsIndex = id;
                stdBlinds = smallBigBlindOptions[id];
                tvStdBlinds.setText(stdBlinds);
                minBuyInOptions = toStringArray(minTakeInLists.get(blindsIndex));
                minBuyIn = minBuyInOptions[0];
                maxBuyInOptions = toStringArray(maxTakeInLists.get(blindsIndex));
                maxBuyIn = maxBuyInOptions[0];
                stdAnteOptions = toStringArray(previousBetLists.get(blindsIndex));
                ante = stdAnteOptions[0];
                tvStdMinBuyIn.setText(minBuyIn);
                tvStdMaxBuyIn.setText(maxBuyIn);
                tvStdAnte.setText(ante);
                String depositStr = depositOptions[blindsIndex];
                tvBond.setText(depositStr + getString(R.string.jingjidou_des));
                break;
            case PICKER_STD_MIN_BUY_IN:
                minBuyInIndex = id;
                // Indexes minBuyInOptions, which onViewClickStd rebuilt for the current blind when
                // the popup opened.
                minBuyIn = minBuyInOptions[id];
                tvStdMinBuyIn.setText(minBuyIn);
                break;
            case PICKER_STD_MAX_BUY_IN:
                maxBuyInIndex = id;
                maxBuyIn = maxBuyInOptions[id];
                tvStdMaxBuyIn.setText(maxBuyIn);
                break;
            case PICKER_STD_ANTE:
                anteIndex = id;
                ante = stdAnteOptions[id];
                tvStdAnte.setText(ante);
                break;
        }

    }

    // 处理sng
    private void applySngValue(int position, int id) {
        switch (position) {
            case PICKER_SNG_PLAYER:
                sngPlayerIndex = id;
                sngPlayer = sngSeatLimits[id];
                tvSngPlayer.setText(sngPlayer + "人");
                // The seat choice changes both the pool and the number of paid places, so the
                // payout preview is recomputed.
                updateRewardVisibility(id);
                break;
            case PICKER_SNG_ENTER_FREE:
                sngScoreBoardIndex = id;
                sngScoreBoard = sngScoreBoards[id];
                tvSngEnterFree.setText(sngScoreBoard);
                // The fee is a factor of the pool, so the preview is recomputed with the current
                // seat index.
                updateRewardVisibility(sngPlayerIndex);
                break;
            case PICKER_SNG_STARTING_STACKS:
                sngStartingStacksIndex = id;
                sngInitScoreBoard = sngInitScoreBoards[id];
                tvSngStartingStacks.setText(sngInitScoreBoard + " BB");
                break;
            case PICKER_SNG_BLIND_RAISE:
                sngBlindRaiseIndex = id;
                sngRiseTime = sngRiseTimes[id];
                tvSngBlindRaise.setText(sngRiseTime + " 分");
                break;
        }
    }

    // 处理MTT
    private void applyMttValue(int position, int id) {
        // Each case stores the index and the string value; createMttRoom later parses the strings
        // into ints.
        switch (position) {
            case PICKER_MTT_PLAYER:
                mttPlayerIndex = id;
                mttPlayer = mttSeatLimits[id];
                tvMttPlayer.setText(mttPlayer + getString(R.string.maple));
                break;
            case PICKER_MTT_ENTER_FREE:
                mttScoreBoardIndex = id;
                mttScoreBoard = mttScoreBoards[id];
                tvMttEnterFree.setText(mttScoreBoard);
                break;
            case PICKER_MTT_STARTING_STACKS:
                mttStartingStacksIndex = id;
                mttInitScoreBoard = mttInitScoreBoards[id];
                tvMttStartingStacks.setText(mttInitScoreBoard + " BB");
                break;
            case PICKER_MTT_BLIND_RAISE:
                mttBlindRaiseIndex = id;
                mttRiseTime = mttRiseTimes[id];
                tvMttBlindRaise.setText(mttRiseTime + getString(R.string.min));
                break;
            case PICKER_MTT_REBUY:
                mttRebuyIndex = id;
                mttRebuyTimes2 = mttRebuyTimes[id];
                tvMttRebuy.setText(mttRebuyTimes2);
                break;
            case PICKER_MTT_LATE_REG:
                mttLateRegIndex = id;
                mttLateRegLevel = mttStopEnrollLevels[id];
                tvMttLateReg.setText(mttLateRegLevel);
                break;
        }
    }

    /**
     * Shows the loading dialog and fetches the group to read the user's role in it. Only roles 1
     * and 2 may create; any other role gets the no-authority toast. Omaha always creates game type
     * 52 and Texas standard 50, while SNG and MTT go to their own creators.
     */
    private void createTable() {
        LoadingDialog.showLoading(this);
        ModelFactory.getClubModel().getGroupInfo(groupId, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                GroupBean bean = (GroupBean) args[0];
                LoadingDialog.dismissLoading();
                // The null check on the bound name field skips all UI work when the view is no
                // longer available.
                if (etTableName != null) {
                    String gameName = etTableName.getText().toString();
                    if (bean.getGrole().equals("2") || (bean.getGrole().equals("1"))) {
                        if (playTypeIndex == 1) {
                            createTexasTable(52, gameName);
                        } else {
                            switch (gameTypeIndex) {
                                case ROOM_TYPE_STD:// 标准局
                                    createTexasTable(50, gameName);
                                    break;
                                case ROOM_TYPE_SNG:// sng
                                    createSngRoom(gameName);
                                    break;
                                case ROOM_TYPE_MTT:// mtt
                                    createMttRoom(gameName);
                                    break;
                            }
                        }
                    } else {
                        ToastUtils.showToast(CreateGameActivity.this, getString(R.string.create_game_none_authority));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                LoadingDialog.dismissLoading();
                if (etTableName != null) {
                    ToastUtils.showToast(CreateGameActivity.this, msg);
                }
            }
        });
    }

    // 创建了mtt
    private void createMttRoom(final String gameName) {
        // The start time must have been picked, and it must still be at least ten minutes past the
        // current minute, since time may have passed since onTimeSet accepted it.
        if (TextUtils.isEmpty(startTimeText)) {
            ToastUtils.showToastResource(this, R.string.mtt_start_time_none);
            return;
        }

        if (startTimeMillis < (currentMinuteCalendar().getTimeInMillis() + MIN_START_INTERVAL_MS)) {
            ToastUtils.showToastResource(this, R.string.game_start_time_interval);
            return;
        }

        // Description, minimum count and deposit are trimmed and sent as strings; empty minimum or
        // deposit values stop with a toast.
        final String mDes = etDes.getText().toString().trim();
        String minNumstr = etMinNum.getText().toString().trim();
        String bondStr = etBond.getText().toString().trim();


        if (TextUtils.isEmpty(minNumstr)) {
            ToastUtils.showToastResource(this, R.string.error_min_num);
            return;
        }
        if (TextUtils.isEmpty(bondStr)) {
            ToastUtils.showToastResource(this, R.string.error_bond);
            return;
        }

        // All picker strings are parsed here. The fee goes through removeEuroSign and
        // Double.parseDouble and is then cut to an int, so 12.9 becomes 12. The start time is sent
        // in seconds, so 90000 ms would become "90".
        final int mMin = Integer.parseInt(mttPlayer);
        final String startTime = String.valueOf(startTimeMillis / 1000);
        final int mLateRegLevel = Integer.parseInt(this.mttLateRegLevel);
        final int mIsAddOn = mttAddOn ? 1 : 0;
        final int mIsRestMiddle = mttRestMiddle ? 1 : 0;
        final int mIsGpsIp = mttGpsIp ? 1 : 0;
        final int mScoreboard = (int) Double.parseDouble(CommonUtils.removeEuroSign(mttScoreBoard));
        final int mInitScoreBoard = Integer.parseInt(mttInitScoreBoard);
        final int mRiseTime = Integer.parseInt(mttRiseTime);
        final int mReBuyEnd = Integer.parseInt(mttRebuyTimes2);
        LoadingDialog.showLoading(CreateGameActivity.this);

        // Routes the chat id by pokerType: 1 fills the conversation id, 2 the group id and title,
        // and 3 the discussion id. The others stay "0" or empty.
        String groupUid = "0";
        String discussionId = "0";
        String conversationId = "0";
        String title = "";
        switch (pokerType) {
            case 1:
                conversationId = groupId;
                break;
            case 2:
                groupUid = groupId;
                title = groupName;
                break;
            case 3:
                discussionId = groupId;
                break;
        }
        ModelFactory.getPlayModel().createMttDesk(minNumstr, bondStr, mDes, mMin, gameName, 0, groupUid, title, discussionId, conversationId,
                0, 0, startTime, mLateRegLevel, mIsAddOn, mIsRestMiddle, mIsGpsIp, mScoreboard, mInitScoreBoard, mRiseTime,
                1, mReBuyEnd, 0, blindStructureIndex, CreateGameActivity.this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();

                // The raw server JSON is sent as the chat game message and also parsed into the
                // bean for the details screen.
                JsonElement element = (JsonElement) args[0];
                sendMttGameMessage(element.toString());

                try {
                    MttCpInfoBean bean = (MttCpInfoBean) BaseBean.newInstance(MttCpInfoBean.class, element.toString());

                    // Saves the MTT picks for restoreMttState. The JSON holds no start time,
                    // minimum count, deposit or description, and a JSON error skips the save
                    // without a message.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("gameNameMtt", gameName);
                        jsonObject.put("scoreBoardMtt", mttScoreBoard);
                        jsonObject.put("initScoreBoardMtt", mttInitScoreBoard);
                        jsonObject.put("riseTimeMtt", mttRiseTime);
                        jsonObject.put("playerMtt", mttPlayer);
                        jsonObject.put("mttGpsIp", mttGpsIp);
                        jsonObject.put("mttIsAddOn", mttAddOn);
                        jsonObject.put("mttIsRestMiddle", mttRestMiddle);
                        jsonObject.put("applyEndLevelMtt", mttLateRegLevel);
                        jsonObject.put("enterAgainTimesMtt", mttRebuyTimes2);
                        SharedPrefs.getDefault().putString2("mtt_create_config", jsonObject.toString());
                    } catch (JSONException e) {

                    }

                    if (bean != null) {
                        // Opens the MTT details screen with the bean, its invite code and its
                        // event id.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mtt_bean", bean);
                        bundle.putString("invite_code", "" + bean.getInvite_code());
                        bundle.putInt("event_id", bean.getEvent_id());
                        IntentUtils.startActivity(CreateGameActivity.this, GameMttDetailsActivity.class, bundle);

                    } else {
                        LogUtils.error("qf", "create mtt fail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                ToastUtils.showToast(CreateGameActivity.this, msg);
                LoadingDialog.dismissLoading();
            }
        });
    }

    // 创建了sng
    private void createSngRoom(final String gameName) {
        // Parses the SNG picks as createMttRoom does, turns the GPS switch into 1 or 0, and routes
        // the chat id by pokerType.
        int isOpenGps = sngGpsIp ? 1 : 0;
        final int mScoreboard = (int) Double.parseDouble(CommonUtils.removeEuroSign(sngScoreBoard));
        final int mInitScoreboard = Integer.parseInt(sngInitScoreBoard);
        final int mRiseTime = Integer.parseInt(sngRiseTime);
        final int mPlayer = Integer.parseInt(sngPlayer);
        LoadingDialog.showLoading(CreateGameActivity.this);
        String groupUid = "0";
        String discussionId = "0";
        String conversationId = "0";
        String title = "";
        switch (pokerType) {
            case 1:
                conversationId = groupId;
                break;
            case 2:
                groupUid = groupId;
                title = groupName;
                break;
            case 3:
                discussionId = groupId;
                break;
        }
        ModelFactory.getPlayModel().createSngDesk(mPlayer, gameName, 0, groupUid, title, discussionId, conversationId, 0,
                0, isOpenGps, mScoreboard, mInitScoreboard, mRiseTime,
                0, CreateGameActivity.this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                LoadingDialog.dismissLoading();
                // As for MTT, the server JSON feeds both the chat message and the details bean.
                JsonElement element = (JsonElement) args[0];
                sendSngGameMessage(element.toString());
                try {
                    SngCpInfoBean bean = (SngCpInfoBean) BaseBean.newInstance(SngCpInfoBean.class, element.toString());
                    // Saves the SNG picks, including scoreBoardSngIndex and playerSngIndex, which
                    // restoreSngState needs for the payout preview.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("gameNameSng", gameName);
                        jsonObject.put("scoreBoardSng", sngScoreBoard);
                        jsonObject.put("scoreBoardSngIndex", sngScoreBoardIndex);
                        jsonObject.put("initScoreBoardSng", sngInitScoreBoard);
                        jsonObject.put("riseTimeSng", sngRiseTime);
                        jsonObject.put("playerSng", sngPlayer);
                        jsonObject.put("playerSngIndex", sngPlayerIndex);
                        jsonObject.put("sngGpsIp", sngGpsIp);
                        SharedPrefs.getDefault().putString2("sng_create_config", jsonObject.toString());
                    } catch (JSONException e) {

                    }

                    if (bean != null) {
                        // The status is set on the bean before it is passed to the SNG details
                        // screen with its invite code.
                        bean.setGame_status(5);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sng_bean", bean);
                        bundle.putString("invite_code", bean.getInvide_code());
                        IntentUtils.startActivity(CreateGameActivity.this, GameSngDetailsActivity.class, bundle);

                    } else {
                        LogUtils.error("qf", "create sng fail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(CreateGameActivity.this, msg);
            }
        });

    }


    /**
     * 创建德州牌局
     *
     * @param gameId
     * @param ownName
     */
    private void createTexasTable(int gameId, String ownName) {
        // Initializes TexasAPI with the poker server address, the user id and the token. The
        // listener carries the target chat only when groupId is set. Chat activities on the stack
        // are closed before the desk request goes out.
        TexasAPI.init(this, TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
        MyPokerListener myPokerListener = new MyPokerListener(this);
        if (!TextUtils.isEmpty(groupId)) {
            myPokerListener.setUid(groupId);
            myPokerListener.setTitle(groupName);
            myPokerListener.setConversaction_header(groupIcon);
            myPokerListener.setPoker_type(pokerType);
        }
        TexasAPI.setGameType(gameId);
        TexasAPI.setPyqDelegate(myPokerListener);
        ActivityStack.getInstance().finishActivity(BaseChatActivity.class);
        JSONObject object = new JSONObject();
        String nameCopy;
        try {
            // The room name is sent URL-encoded as UTF-8, so a space becomes +. If encoding fails,
            // an empty name is sent.
            nameCopy=URLEncoder.encode(ownName,"UTF-8");
        } catch (UnsupportedEncodingException e) {
           nameCopy="";
            e.printStackTrace();
        }
        try {
            object.put("room_name", nameCopy);
            object.put("must_spend", Integer.parseInt(ante.replace("", "")));
            // Length is stored in hours and sent in seconds: "1.5" gives 5400.0.
            object.put("last_time", Double.parseDouble(stdLength) * 60 * 60);
            // gameId 50 takes the Texas room id for the current blind; any other id takes the
            // Omaha one.
            object.put("room_id", Integer.parseInt(gameId == 50 ? texasRoomIds[blindsIndex] : omahaRoomIds[blindsIndex]));
            object.put("discussion_id", 0);
            // groupId must be a number here, or parseInt throws and the JSON stops being filled.
            object.put("group_id", Integer.parseInt(groupId));
            object.put("group_name", groupName);
            object.put("insurance", 1);
            object.put("straddle", stdStraddle ? 1 : 0);
            object.put("op_time", 0);
            object.put("dst_openid", 0);
            object.put("call_time", 0);
            object.put("seat_limit", Integer.parseInt(stdPlayerCount));
            // Buy-ins are sent as floats after sanitizeValue.
            object.put("carry_min", Float.parseFloat(sanitizeValue(minBuyIn)));
            object.put("carry_max", Float.parseFloat(sanitizeValue(maxBuyIn)));
            object.put("need_authority", 0);
            object.put("need_protocolpool", 0);
            object.put("need_multiplecard", stdRunMore ? 1 : 0);
            object.put("poker_type", 0);
            object.put("location_limit", stdGpsIp ? 1 : 0);
            object.put("bury_card", stdMuck ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Desk creation is handed to TexasAPI with no callback here. The settings are saved right
        // after, without waiting for a result.
        TexasAPI.create_desk(object.toString());

        // 保存本次创建配置
        try {
            JSONObject jsonObject = new JSONObject();
            // For any gameId other than 50, the keys take the Omaha suffix, so the two plays keep
            // separate saved settings that match restoreStdState and restoreOmahaState.
            jsonObject.put(gameId == 50 ? "gameNameStd" : "gameNameOmaha", ownName);
            jsonObject.put(gameId == 50 ? "blinds" : "blindsOmaha", stdBlinds);
            jsonObject.put(gameId == 50 ? "blindsIndex" : "blindsIndexOmaha", blindsIndex);
            jsonObject.put(gameId == 50 ? "playerStd" : "playerOmaha", stdPlayerCount);
            jsonObject.put(gameId == 50 ? "length" : "lengthOmaha", stdLength);
            jsonObject.put(gameId == 50 ? "ante" : "anteOmaha", ante);
            jsonObject.put(gameId == 50 ? "maxBuyIn" : "maxBuyInOmaha", maxBuyIn);
            jsonObject.put(gameId == 50 ? "minBuyIn" : "minBuyInOmaha", minBuyIn);
            jsonObject.put(gameId == 50 ? "stdMuck" : "omahaMuck", stdMuck);
            jsonObject.put(gameId == 50 ? "stdStraddle" : "omahaStraddle", stdStraddle);
            jsonObject.put(gameId == 50 ? "stdGpsIp" : "omahaGpsIp", stdGpsIp);
            jsonObject.put(gameId == 50 ? "stdRunMore" : "omahaRunMore", stdRunMore);
            SharedPrefs.getDefault().putString2(gameId == 50 ? "std_create_config" : "omaha_create_config", jsonObject.toString());
        } catch (JSONException e) {

        }
        // The screen closes once the desk request has been handed off.
        finish();
    }

    // 把下标限制在数组范围内，数组为空时返回0
    private int clampIndex(int index, String[] array) {
        int val = 0;
        if (array == null || array.length == 0) {
            return val;
        }
        // For a 3-entry array, an index of -1 gives 0 and 7 gives 2.
        val = array.length - 1;
        if (index < 0) {
            index = 0;
        }
        if (index > val) {
            index = val;
        }
        return index;
    }

    // 奖励结构
    private void updateRewardVisibility(int playerIndex) {
        // 奖励结构
        llReward02.setVisibility(playerIndex < 1 ? View.GONE : View.VISIBLE);
        // The second and third payout rows appear only for seat index 1, and for index 2 or
        // higher, respectively.
        llReward03.setVisibility(playerIndex < 2 ? View.GONE : View.VISIBLE);
        // Pool is fee times seat count at the clamped indices; for example, a fee of 10 with 6
        // seats gives 60.
        long gs = Long.parseLong(CommonUtils.removeEuroSign(sngScoreBoards[clampIndex(sngScoreBoardIndex, sngScoreBoards)]))
                * Integer.parseInt(sngSeatLimits[clampIndex(playerIndex, sngSeatLimits)]);
        DecimalFormat decimalFormat = new DecimalFormat("#");
        // The split follows the seat index, not the count: index 0 pays everything, 1 pays 60/40
        // and 2 pays 50/30/20. With a pool of 60 at index 1 the rows show 36 and 24. Higher
        // indices leave the texts unchanged, and DecimalFormat "#" rounds to a whole number.
        switch (playerIndex) {
            case 0:
                tvReward01.setText(decimalFormat.format(gs) + "");
                break;
            case 1:
                tvReward01.setText(decimalFormat.format(gs * 0.6) + "");
                tvReward02.setText(decimalFormat.format(gs * 0.4) + "");
                break;
            case 2:
                tvReward01.setText(decimalFormat.format(gs * 0.5) + "");
                tvReward02.setText(decimalFormat.format(gs * 0.3) + "");
                tvReward03.setText(decimalFormat.format(gs * 0.2) + "");
                break;
        }
    }


    private Calendar currentMinuteCalendar() {
        // Current time with seconds and milliseconds zeroed, so 14:03:45.500 becomes 14:03:00.000
        // and the ten-minute rule counts from the start of the minute.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 选择约局的时间
     *
     * @param dialog
     * @param millSeconds
     */
    @Override
    public void onTimeSet(TimePickerDialog dialog, long millSeconds) {
        // Rejects a pick earlier than the current minute plus ten minutes; with the clock at
        // 14:03:45, the earliest accepted time is 14:13:00.
        if (millSeconds < (currentMinuteCalendar().getTimeInMillis() + MIN_START_INTERVAL_MS)) {
            ToastUtils.showToastResource(this, R.string.game_start_time_interval);
            return;
        }
        Date date = new Date(millSeconds);
        // The label shows day/month/year hour:minute in the default time zone; the raw
        // milliseconds are kept for createMttRoom.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        startTimeText = dateFormat.format(date);
        startTimeMillis = millSeconds;
        tvMttStartTime.setText(startTimeText);
    }

    /**
     * 创建mtt后，将游戏信息以消息发送到聊天界面
     */
    private void sendMttGameMessage(String data) {
        // pokerType 0 means there is no chat target, so nothing is stored or sent.
        if (pokerType == 0) {
            return;
        }
        String gId = groupId;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // The outgoing game JSON copies event_name into room_name and forces poker_type to 1,
            // whatever the server returned; game_type takes the chat card's form (1 SNG, 2 MTT).
            jsonObject.put("room_name", jsonObject.optString("event_name"));
            jsonObject.remove("poker_type");
            jsonObject.put("poker_type", 1);
            jsonObject.put("game_type", GameListAdapter.deskType(jsonObject.optInt("game_type")));
            jsonObject.put("version_msgFrom", 550);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Local chat record of file type 14 for the target's chat_ table. Key type 2 marks the MTT
        // card, against 1 in the SNG version, and the event fields come from the rewritten server
        // JSON.
        ChatRecordBean bean = new ChatRecordBean();
        bean.setSendtime(System.currentTimeMillis() + "");
        bean.setText(jsonObject.toString());
        bean.setHeader(TApplication.getCurrentUser().getHead());
        bean.setSrc_type(1);
        bean.setFile_type(14);
        bean.setNickname(TApplication.getCurrentUser().getNickname());
        bean.setUid(TApplication.getCurrentUser().getUid() + "");
        bean.setStatus(0);
        bean.setId("chat_" + gId);
        bean.setPoker_id(jsonObject.optString("event_uuid"));
        bean.setEvent_id(jsonObject.optInt("event_id"));
        bean.setPoker_time(jsonObject.optString("raiseblind_time"));
        bean.setPoker_title(jsonObject.optString("event_name"));
        bean.setServiceFee(jsonObject.optString("service_fee"));
        bean.setPoker_status("0");
        bean.setPoker_type(jsonObject.optString("key_type"));
        bean.setKey_type("2");
        bean.setPoker_coins(jsonObject.optString("enter_fee"));
        bean.setScoreboard(jsonObject.optInt("scoreboard"));
        bean.setInvite_code(jsonObject.optString("invite_code"));
        bean.setRemain_time(jsonObject.optString("enroll_time"));
        bean.setPlayer_num(jsonObject.optString("all_player_num"));
        bean.setSeat_limit(jsonObject.optString("seat_limit"));
        bean.setRid(gId);
        //更新会话
        ConversationBean conversationBean = new ConversationBean();
        // Updates the conversation entry with the matching con_ and chat_ ids. It keeps the unread
        // count from MessageDao, counting an empty value as 0, and marks the entry read.
        conversationBean.setConversaton_id("con_" + gId);
        conversationBean.setTitle(groupName);
        conversationBean.setTime(bean.getSendtime());
        conversationBean.setLast_msg(getString(R.string.send_type_text_poker)+groupName);
        conversationBean.setConversation_type(pokerType);
        MessageDao messageDao = MessageDao.getInstance();
        String num = messageDao.getUnreadNum(conversationBean.getConversaton_id());
        conversationBean.setUnread_num(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num));
        conversationBean.setIs_read(true);
        conversationBean.setChat_record_tb("chat_" + gId);
        conversationBean.setChat_uid(gId);
        conversationBean.setGroup_uid(gId);
        // Group and discussion targets use the cached group icon. A single chat uses the friend's
        // header and remark, falling back to the nickname, and if the friend is not found the
        // method returns before anything is saved or sent.
        if (pokerType == 2 || pokerType == 3) {
            conversationBean.setHead_url(groupIcon);
        } else {
            FriendDao friendDao = new FriendDao();
            FriendBean friendBean = friendDao.findFriend(gId);
            if (friendBean == null){
                return;
            }
            conversationBean.setHead_url(friendBean.getHeader());
            if (TextUtils.isEmpty(friendBean.getMark())) {
                conversationBean.setTitle(friendBean.getNickname());
            } else {
                conversationBean.setTitle(friendBean.getMark());
            }
        }
        // The conversation and record are stored locally before the socket send.
        messageDao.saveConversation(conversationBean);
        messageDao.insertChatRecord(conversationBean.getChat_record_tb(), bean);
        //发送
        ImProtoCommon.MsgUserBriefInfo.Builder sourceUserinfoBuilder = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        // Source and target both take their id type from pokerType; the target id is the chat id
        // parsed as an int.
        sourceUserinfoBuilder.setCid(TApplication.getCurrentUser().getUid());
        ImProtoCommon.MsgUserBriefInfo.Builder targetUserinfoBuilder = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        targetUserinfoBuilder.setCid(Integer.parseInt(gId));
        if (pokerType == 1) {
            targetUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_SINGLE);
            sourceUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_SINGLE);
        } else if (pokerType == 2) {
            targetUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_GROUP);
            sourceUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_GROUP);
        } else if (pokerType == 3) {
            targetUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
            sourceUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
        }
        ImProtoCommon.MsgHead.Builder headBuilder = ImProtoCommon.MsgHead.newBuilder();
        headBuilder.setSourceUserinfo(sourceUserinfoBuilder);
        headBuilder.setTargetUserinfo(targetUserinfoBuilder);
        headBuilder.setMsgType(ImProtoCommon.MsgType.MSG_GAME);
        // The timestamp is in seconds, as the chat readers take it.
        headBuilder.setTimestamp((int) (System.currentTimeMillis() / 1000));

        // The game JSON travels as UTF-8 bytes in GameMsgInfo. That is wrapped as bytes in
        // SendMsgReq, which is in turn wrapped in an IMMessage whose head names the body type and
        // carries the user id.
        ImProtoCommon.GameMsgInfo.Builder gameMsgInfoBuilder = ImProtoCommon.GameMsgInfo.newBuilder();
        try {
            gameMsgInfoBuilder.setGameData(ByteString.copyFrom(jsonObject.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ImProtoCommon.SendMsgReq.Builder sendMsgReqBuilder = ImProtoCommon.SendMsgReq.newBuilder();
        sendMsgReqBuilder.setMsgHead(headBuilder);
        sendMsgReqBuilder.setMsgInfo(gameMsgInfoBuilder.build().toByteString());

        ImProtoCommon.MessageHead.Builder builder = ImProtoCommon.MessageHead.newBuilder();
        builder.setCid(Integer.parseInt(TApplication.getCurrentUser().getUid() + ""));
        builder.setMessageBodyName("SendMsgReq");
        builder.setAppFlag(1);
        ImProtoCommon.IMMessage.Builder imBuilder = ImProtoCommon.IMMessage.newBuilder();
        imBuilder.setMessageHead(builder);
        imBuilder.setMessageBody(sendMsgReqBuilder.build().toByteString());
        ChatSocketManager.getInstance().sendImMessage(imBuilder.build());

        // Two broadcasts limited to this package tell in-app screens about the updated
        // conversation and the new record.
        Intent sendIntent = new Intent("com.zalvorio.vp.send.message");
        sendIntent.putExtra("conversactionBean", conversationBean);
        sendIntent.setPackage(getPackageName());
        sendBroadcast(sendIntent);

        Intent intentGameMsg = new Intent("com.zalvorio.vp.send_game_msg");
        intentGameMsg.putExtra("recordBean", bean);
        intentGameMsg.setPackage(getPackageName());
        sendBroadcast(intentGameMsg);
    }


    /**
     * 创建sng后，将游戏信息以消息发送到聊天界面
     */
    private void sendSngGameMessage(String data) {
        // Same flow as sendMttGameMessage; nothing is stored or sent when there is no chat target.
        if (pokerType == 0) {
            return;
        }
        String gId = groupId;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // Rewrites the server JSON the same way as the MTT version before it is stored and
            // sent.
            jsonObject.put("room_name", jsonObject.optString("event_name"));
            jsonObject.remove("poker_type");
            jsonObject.put("poker_type", 1);
            jsonObject.put("game_type", GameListAdapter.deskType(jsonObject.optInt("game_type")));
            jsonObject.put("version_msgFrom", 550);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the MTT version, this record uses key type 1, a player count of "0" and no event
        // id.
        ChatRecordBean bean = new ChatRecordBean();
        bean.setSendtime(System.currentTimeMillis() + "");
        bean.setText(jsonObject.toString());
        bean.setHeader(TApplication.getCurrentUser().getHead());
        bean.setSrc_type(1);
        bean.setFile_type(14);
        bean.setNickname(TApplication.getCurrentUser().getNickname());
        bean.setUid(TApplication.getCurrentUser().getUid() + "");
        bean.setStatus(0);
        bean.setId("chat_" + gId);
        bean.setPoker_id(jsonObject.optString("event_uuid"));
        bean.setPoker_time(jsonObject.optString("raiseblind_time"));
        bean.setPoker_title(jsonObject.optString("event_name"));
        bean.setServiceFee(jsonObject.optString("service_fee"));
        bean.setPoker_status("0");
        bean.setPoker_type(jsonObject.optString("key_type"));
        bean.setKey_type("1");
        bean.setPoker_coins(jsonObject.optString("enter_fee"));
        bean.setScoreboard(jsonObject.optInt("scoreboard"));
        bean.setInvite_code(jsonObject.optString("invite_code"));
        bean.setRemain_time(jsonObject.optString("enroll_time"));
        bean.setPlayer_num("0");
        bean.setSeat_limit(jsonObject.optString("seat_limit"));
        bean.setRid(gId);
        //更新会话
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.setConversaton_id("con_" + gId);
        conversationBean.setTitle(groupName);
        conversationBean.setTime(bean.getSendtime());
        conversationBean.setLast_msg(getString(R.string.send_type_text_poker)+groupName);
        conversationBean.setConversation_type(pokerType);
        // As in the MTT version, the unread count is kept from MessageDao, counting an empty value
        // as 0.
        MessageDao messageDao = MessageDao.getInstance();
        String num = messageDao.getUnreadNum(conversationBean.getConversaton_id());
        conversationBean.setUnread_num(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num));
        conversationBean.setIs_read(true);
        conversationBean.setChat_record_tb("chat_" + gId);
        conversationBean.setChat_uid(gId);
        conversationBean.setGroup_uid(gId);
        if (pokerType == 2 || pokerType == 3) {
            conversationBean.setHead_url(groupIcon);
        } else {
            FriendDao friendDao = new FriendDao();
            // A missing friend ends the method before the conversation is saved or the message
            // sent.
            FriendBean friendBean = friendDao.findFriend(gId);
            if (friendBean == null) {
                return;
            }
            conversationBean.setHead_url(friendBean.getHeader());
            if (TextUtils.isEmpty(friendBean.getMark())) {
                conversationBean.setTitle(friendBean.getNickname());
            } else {
                conversationBean.setTitle(friendBean.getMark());
            }
        }
        messageDao.saveConversation(conversationBean);
        messageDao.insertChatRecord(conversationBean.getChat_record_tb(), bean);
        //发送
        ImProtoCommon.MsgUserBriefInfo.Builder sourceUserinfoBuilder = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        sourceUserinfoBuilder.setCid(TApplication.getCurrentUser().getUid());
        ImProtoCommon.MsgUserBriefInfo.Builder targetUserinfoBuilder = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        // Id types follow pokerType as in the MTT version, and the chat id must parse as an int.
        targetUserinfoBuilder.setCid(Integer.parseInt(gId));
        if (pokerType == 1) {
            targetUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_SINGLE);
            sourceUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_SINGLE);
        } else if (pokerType == 2) {
            targetUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_GROUP);
            sourceUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_GROUP);
        } else if (pokerType == 3) {
            targetUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
            sourceUserinfoBuilder.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
        }
        ImProtoCommon.MsgHead.Builder headBuilder = ImProtoCommon.MsgHead.newBuilder();
        headBuilder.setSourceUserinfo(sourceUserinfoBuilder);
        headBuilder.setTargetUserinfo(targetUserinfoBuilder);
        headBuilder.setMsgType(ImProtoCommon.MsgType.MSG_GAME);
        headBuilder.setTimestamp((int) (System.currentTimeMillis() / 1000));

        ImProtoCommon.GameMsgInfo.Builder gameMsgInfoBuilder = ImProtoCommon.GameMsgInfo.newBuilder();
        try {
            gameMsgInfoBuilder.setGameData(ByteString.copyFrom(jsonObject.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ImProtoCommon.SendMsgReq.Builder sendMsgReqBuilder = ImProtoCommon.SendMsgReq.newBuilder();
        sendMsgReqBuilder.setMsgHead(headBuilder);
        sendMsgReqBuilder.setMsgInfo(gameMsgInfoBuilder.build().toByteString());

        ImProtoCommon.MessageHead.Builder builder = ImProtoCommon.MessageHead.newBuilder();
        builder.setCid(Integer.parseInt(TApplication.getCurrentUser().getUid() + ""));
        builder.setMessageBodyName("SendMsgReq");
        builder.setAppFlag(1);
        ImProtoCommon.IMMessage.Builder imBuilder = ImProtoCommon.IMMessage.newBuilder();
        imBuilder.setMessageHead(builder);
        imBuilder.setMessageBody(sendMsgReqBuilder.build().toByteString());
        // The nested protobuf message is sent over the chat socket, then the same two in-app
        // broadcasts follow.
        ChatSocketManager.getInstance().sendImMessage(imBuilder.build());


        Intent sendIntent = new Intent("com.zalvorio.vp.send.message");
        sendIntent.putExtra("conversactionBean", conversationBean);
        sendIntent.setPackage(getPackageName());
        sendBroadcast(sendIntent);

        Intent intentGameMsg = new Intent("com.zalvorio.vp.send_game_msg");
        intentGameMsg.putExtra("recordBean", bean);
        intentGameMsg.setPackage(getPackageName());
        sendBroadcast(intentGameMsg);
    }

    /**
     * 选择盲注结构
     * @param structureIndex
     */
    @Override
    public void onStructureSelected(int structureIndex) {
        // The index is sent with createMttDesk. Only 1 and 2 have labels; any other value changes
        // the index but leaves the label as it was.
        blindStructureIndex = structureIndex;
        switch (structureIndex) {
            case 1:
                tvBlindTable.setText(R.string.structure_1);
                break;
            case 2:
                tvBlindTable.setText(R.string.structure_2);
                break;
        }
    }


    private boolean isStdConfigReady() {
        // Requires both the Texas and the Omaha seat lists, so a missing Omaha list also keeps the
        // Texas pickers closed.
        return smallBigBlindOptions != null && smallBigBlindOptions.length != 0
                && (timeOptions != null && timeOptions.length != 0)
                && (texasSeatLimits != null && texasSeatLimits.length != 0)
                && (omahaSeatLimits != null && omahaSeatLimits.length != 0);
    }
    private boolean isSngConfigReady() {
        // Checks the same three lists as restoreSngState.
        return sngScoreBoards != null && sngScoreBoards.length != 0
                && (sngInitScoreBoards != null && sngInitScoreBoards.length != 0)
                && (sngRiseTimes != null && sngRiseTimes.length != 0);
    }

    private boolean isMttConfigReady() {
        // Checks the same three lists as restoreMttState.
        return mttScoreBoards != null && mttScoreBoards.length != 0
                && (mttInitScoreBoards != null && mttInitScoreBoards.length != 0)
                && (mttRiseTimes != null && mttRiseTimes.length != 0);
    }

}
