/*
 * Lets the user pick lobby table filters (play type, game type, blind level, seat limit and
 * whether full tables are hidden) through four wheel popups and a switch, then writes the choices
 * to SharedPrefs and finishes with RESULT_OK. Saved values and indices are read back from the same
 * prefs keys when the views are set up, so the screen reopens on the last choices. The blind and
 * seat-limit lists come from a server config request, with the last stored lists as a fallback,
 * and each gets a "全部" entry in front. Each picker's wheel callback updates a shared index/value
 * pair while its popup is open, and confirm copies that pair to the label. Some choices lock other
 * rows: game type index 2 or 3 disables the blind, player and hide-full rows, and play type index
 * 2 pins the game type.
 */
package com.zalvorio.vp.module.play.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.ModelFactory;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.TitleView;
import com.zalvorio.vp.customview.UnderLineRelativeLayout;
import com.zalvorio.vp.customview.popup.WheelPopup;
import com.zalvorio.vp.customview.switvhbutton.SwitchButton;
import com.zalvorio.vp.customview.wheelview.WheelView;
import com.zalvorio.vp.module.play.entity.CustomGameConfig;
import com.zalvorio.vp.utils.SharedPrefs;
import com.zalvorio.vp.utils.IntentUtils;

import java.util.ArrayList;

public class GameFilterActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_game_type)
    TextView tvGameType;
    @BindView(R.id.tv_game_blind)
    TextView tvGameBlind;
    @BindView(R.id.tv_game_player)
    TextView tvGamePlayer;
    @BindView(R.id.btn_hide_full_table)
    SwitchButton btnHideFullTable;
    @BindView(R.id.tv_game_blind_tag)
    TextView tvGameBlindTag;
    @BindView(R.id.layout_game_blind)
    UnderLineRelativeLayout layoutGameBlind;
    @BindView(R.id.tv_game_player_tag)
    TextView tvGamePlayerTag;
    @BindView(R.id.layout_game_player)
    UnderLineRelativeLayout layoutGamePlayer;
    @BindView(R.id.tv_hide_full_table_tag)
    TextView tvHideFullTableTag;
    @BindView(R.id.tv_game_play_type)
    TextView tvGamePlayType;
    @BindView(R.id.tv_game_type_tag)
    TextView tvGameTypeTag;
    @BindView(R.id.layout_game_type)
    UnderLineRelativeLayout layoutGameType;
    /**
     * Position matters here: index 1 is the game type that play type 2 forces, and indices 2 and 3
     * are the ones that disable the blind and player rows.
     */
    private String[] gameTypeOptions = {  "全部" ,
                                         "标准局",
                                         "SNG",
                                         "MTT" };
    /**
     * Index 2 is the entry that locks the game type picker.
     */
    private String[] playTypeOptions = {  "全部" ,
                                         "德州扑克",
                                         "奥马哈" };
    /**
     * Index into playTypeOptions, persisted under filter_game_play_type when the user confirms.
     */
    private int playTypeIndex = 0;
    /**
     * Filled by requestGameConfig through buildOptions, so element 0 is always "全部" and a
     * blindIndex of 0 means no blind filter.
     */
    private String[] blindOptions;
    private String[] seatLimitOptions;
    private WheelPopup gameTypePicker;
    private WheelPopup blindPicker;
    private WheelPopup playerPicker;
    private WheelPopup playTypePicker;
    /**
     * Each value string mirrors the option at its matching index. Both are saved: the string is
     * shown on the label, and the index restores the wheel position.
     */
    private String gameTypeValue;
    private String blindValue, playerValue;
    private int gameTypeIndex = 0, playerIndex = 0, blindIndex = 0;
    private final int maxPlayers = 3;
    private boolean hideFullTable=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the click listeners through
        // GameFilterActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_filter;
    }

    @Override
    protected void initData() {
        titleView.setLeftFinish(this);
        titleView.setTitle(R.string.filter);
        // Passing false keeps the current field values and only repaints the labels and enabled
        // states from them.
        resetFilter(false);
    }

    @Override
    protected void initViews() {
        // Starts the async fetch. The blind and seat-limit pickers get their items in its
        // callbacks, not here.
        requestGameConfig();
        // These keys and defaults must match the ones written in saveAndClose and resetFilter, or
        // the restored selections will not match what was saved.
        hideFullTable = SharedPrefs.getDefault().getBoolean("filter_is_hide_full",false);
        gameTypeValue = SharedPrefs.getDefault().getString("filter_game_type", "全部");
        playerValue = SharedPrefs.getDefault().getString("filter_player", "全部");
        blindValue = SharedPrefs.getDefault().getString("filter_blind", "全部");
        gameTypeIndex = SharedPrefs.getDefault().getInt("filter_game_type_index", 0);
        playerIndex = SharedPrefs.getDefault().getInt("filter_player_index", 0);
        blindIndex = SharedPrefs.getDefault().getInt("filter_blind_index", 0);
        playTypeIndex = SharedPrefs.getDefault().getInt("filter_game_play_type", 0);
        playTypePicker = new WheelPopup(this);
        gameTypePicker = new WheelPopup(this);
        blindPicker = new WheelPopup(this);
        playerPicker = new WheelPopup(this);
        //set items
        playTypePicker.setItems(playTypeOptions,3,playTypeIndex);
        gameTypePicker.setItems(gameTypeOptions, 3, gameTypeIndex);
        playerPicker.setItems(seatLimitOptions, 3, playerIndex);
    }

    private void updatePlayTypeText() {
        tvGamePlayType.setText(playTypeOptions[playTypeIndex]);
    }

    @Override
    protected void onInitListeners() {
        btnHideFullTable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideFullTable = isChecked;
            }
        });
        playTypePicker.setPickerListener(new WheelPopup.OnPickerListener() {
            @Override
            public void onWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
                // Reads the wheel's current item instead of newIndex. The label changes only on
                // confirm.
                playTypeIndex = wheelView.getCurrentItem();
            }

            @Override
            public void onConfirm() {
                updatePlayTypeText();
                // This runs after the label update. It also resets the game type to index 0 or 1
                // and re-enables the blind and player rows, which discards any earlier game type
                // pick.
                updateGameTypeByPlayType();
            }
        });
        gameTypePicker.setPickerListener(new WheelPopup.OnPickerListener() {
            @Override
            public void onWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
                // This guard lets only this popup's own wheel change the game type state.
                if (gameTypePicker.getWheelView() == wheelView) {
                    int index = wheelView.getCurrentItem();
                    gameTypeIndex = index;
                    // If the wheel reports an index outside the array, gameTypeIndex still takes
                    // the raw value, but gameTypeValue keeps its last valid entry.
                    if (index >= 0 && index < gameTypeOptions.length) {
                        gameTypeValue = gameTypeOptions[index];
                    }
                }
            }

            @Override
            public void onConfirm() {
                tvGameType.setText(gameTypeValue);
                // Indices 2 and 3 (SNG, MTT) grey out and disable the blind, player and hide-full
                // rows. Any other choice enables them again.
                if (gameTypeIndex == 2 || gameTypeIndex == 3) {
                    setBlindPlayerDisabled(true);
                } else {
                    setBlindPlayerDisabled(false);
                }
            }
        });

        blindPicker.setPickerListener(new WheelPopup.OnPickerListener() {
            @Override
            public void onWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
                if (blindPicker.getWheelView() == wheelView) {
                    int index = wheelView.getCurrentItem();
                    blindIndex = index;
                    // Index 0 is the "全部" entry that buildOptions puts in front, so wheel index k
                    // maps to server blind entry k-1.
                    if (index >= 0 && index < blindOptions.length) {
                        blindValue = blindOptions[index];
                    }
                }
            }

            @Override
            public void onConfirm() {
                tvGameBlind.setText(blindValue);
            }
        });



        playerPicker.setPickerListener(new WheelPopup.OnPickerListener() {
            @Override
            public void onWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
                if (playerPicker.getWheelView() == wheelView) {
                    int index = wheelView.getCurrentItem();
                    playerIndex = index;
                    // Uses the same offset by one as the blind wheel, because seatLimitOptions
                    // also starts with "全部".
                    if (index >= 0 && index < seatLimitOptions.length) {
                        playerValue = seatLimitOptions[index];
                    }
                }
            }

            @Override
            public void onConfirm() {
                tvGamePlayer.setText(playerValue);
            }
        });
    }

    // Play type 2 fixes the game type to the standard game and locks its picker
    private void updateGameTypeByPlayType() {

        // Example: confirming play type 2 sets index 1 and disables the row, while confirming 0 or
        // 1 resets the game type to index 0 and enables the row.
        if (playTypeIndex == 2) {
            gameTypeIndex = 1;
            tvGameType.setText(gameTypeOptions[gameTypeIndex]);
            setGameTypeEnabled(false);
        } else {
            gameTypeIndex = 0;
            tvGameType.setText(gameTypeOptions[gameTypeIndex]);
            setGameTypeEnabled(true);
        }
        // Kept in step with the forced index so that saveAndClose stores a matching string and
        // index.
        gameTypeValue = gameTypeOptions[gameTypeIndex];
        // The forced game type is never index 2 or 3, so this call always leaves the blind and
        // player rows enabled.
        setBlindPlayerDisabled(false);
    }

    @OnClick({R.id.tv_confirm, R.id.layout_game_type, R.id.layout_game_blind, R.id.layout_game_player,
            R.id.layout_game_play_type, R.id.txt_title_right})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_game_play_type:

                playTypePicker.toggleShowing();
                break;
            case R.id.layout_game_type:

                gameTypePicker.toggleShowing();
                break;
            case R.id.layout_game_blind:

                blindPicker.toggleShowing();
                break;
            case R.id.layout_game_player:
                playerPicker.toggleShowing();
                break;
            case R.id.tv_confirm:
                saveAndClose();
                break;
        }
    }


    private void requestGameConfig() {
        ModelFactory.getPlayModel().getPokerCustomConf(this,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... result) {

                        // A null entity takes the same stored-list fallback as onError.
                        CustomGameConfig entity = (CustomGameConfig) result[0];
                        if (entity != null) {
                            blindOptions = buildOptions("sp_std_config_small_big_blind", entity.getSmallAndBigBlindArray());
                            seatLimitOptions = buildOptions("sp_std_config_seat_limit", entity.getSeatLimitArray());
                        } else {
                            blindOptions = buildOptions("sp_std_config_small_big_blind", null);
                            seatLimitOptions = buildOptions("sp_std_config_seat_limit", null);
                        }
                        // Reapplies the saved indices so each wheel opens on the persisted choice.
                        blindPicker.setItems(blindOptions, 5, blindIndex);
                        playerPicker.setItems(seatLimitOptions, 3, playerIndex);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed request still fills both pickers, using the lists cached by an
                        // earlier successful response.
                        blindOptions = buildOptions("sp_std_config_small_big_blind", null);
                        seatLimitOptions = buildOptions("sp_std_config_seat_limit", null);
                        blindPicker.setItems(blindOptions, 5, blindIndex);
                        playerPicker.setItems(seatLimitOptions, 3, playerIndex);
                    }
                });
    }

    /**
     * Builds the wheel items for one config list. A non-empty server list is used and cached under
     * key; otherwise the cached list from an earlier run is read. The result is that list with
     * "全部" inserted at index 0. For example, server ["1/2","5/10"] gives ["全部","1/2","5/10"], so
     * wheel index i corresponds to source[i-1].
     */
    private String[] buildOptions(String key, ArrayList<String> array) {
        String[] source = null;
        if (array != null && array.size() > 0) {
            source = array.toArray(new String[array.size()]);
            SharedPrefs.getDefault().putList(key, array);
        } else {
            ArrayList<String> list = (ArrayList<String>) SharedPrefs.getDefault().getList(key, String.class);
            source = list.toArray(new String[list.size()]);
        }
        int len = source.length + 1;
        String[] options = new String[len];
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                options[i] = "全部";
            } else {
                options[i] = source[i - 1];
            }
        }
        return options;
    }

    /**
     * With isResetStorage true, resets every filter except the play type to its default and writes
     * those defaults to prefs before refreshing the views. With false, it only refreshes the views
     * from the current fields.
     */
    private void resetFilter(boolean isResetStorage) {
        if (isResetStorage) {
            gameTypeValue = "全部";
            playerValue = "全部";
            blindValue = "全部";
            gameTypeIndex = 0;
            playerIndex = 0;
            blindIndex = 0;
            hideFullTable = false;
            SharedPrefs.getDefault().putBoolean2("filter_is_hide_full",hideFullTable);
            SharedPrefs.getDefault().putString2("filter_blind", blindValue);
            SharedPrefs.getDefault().putString2("filter_player", playerValue);
            SharedPrefs.getDefault().putString2("filter_game_type", gameTypeValue);
            SharedPrefs.getDefault().putInt2("filter_blind_index", blindIndex);
            SharedPrefs.getDefault().putInt2("filter_player_index", playerIndex);
            SharedPrefs.getDefault().putInt2("filter_game_type_index", gameTypeIndex);
        }
        // The game type label is looked up in the array by index. The blind and player labels use
        // the stored strings, because their option arrays arrive asynchronously.
        tvGameType.setText(gameTypeOptions[gameTypeIndex]);
        tvGameBlind.setText(blindValue);
        tvGamePlayer.setText(playerValue);
        btnHideFullTable.setChecked(hideFullTable);

        // Reapplies the lock states implied by the restored indices, using the same rules as the
        // pickers' confirm handlers.
        if (gameTypeIndex == 2 || gameTypeIndex == 3) {
            setBlindPlayerDisabled(true);
        }
        updatePlayTypeText();
        if (playTypeIndex == 2) {
            setGameTypeEnabled(false);
        }
    }

    /**
     * Besides enabling or disabling the two rows and the switch, it swaps the tag and value
     * colours to lobby_game_pause and the arrow to icon_arrow_no_right so the rows look inactive.
     * Passing false restores the normal colours and arrow.
     */
    private void setBlindPlayerDisabled(boolean isDisable) {
        layoutGameBlind.setEnabled(!isDisable);
        layoutGamePlayer.setEnabled(!isDisable);
        btnHideFullTable.setEnabled(!isDisable);
        tvGameBlindTag.setTextColor(isDisable ? getResources().getColor(R.color.lobby_game_pause)
                : getResources().getColor(R.color.item_text_sub));
        tvGamePlayerTag.setTextColor(isDisable ? getResources().getColor(R.color.lobby_game_pause)
                : getResources().getColor(R.color.item_text_sub));
        tvHideFullTableTag.setTextColor(isDisable ? getResources().getColor(R.color.lobby_game_pause)
                : getResources().getColor(R.color.item_text_sub));
        tvGameBlind.setTextColor(isDisable ? getResources().getColor(R.color.lobby_game_pause)
                : getResources().getColor(R.color.main_text_grey));
        tvGamePlayer.setTextColor(isDisable ? getResources().getColor(R.color.lobby_game_pause)
                : getResources().getColor(R.color.main_text_grey));
        Drawable img = null;
        if (isDisable) {
            img = getResources().getDrawable(R.mipmap.icon_arrow_no_right);
        } else {
            img = getResources().getDrawable(R.mipmap.icon_arrow_right);
        }
        tvGameBlind.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        tvGamePlayer.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
    }


    /**
     * Does the same job as setBlindPlayerDisabled for the game type row, but with the flag
     * inverted: true enables the row.
     */
    public void setGameTypeEnabled(boolean isEnable) {

        layoutGameType.setEnabled(isEnable);
        tvGameTypeTag.setTextColor(isEnable ? getResources().getColor(R.color.item_text_sub)
                : getResources().getColor(R.color.lobby_game_pause));
        tvGameType.setTextColor(isEnable ? getResources().getColor(R.color.main_text_grey)
                : getResources().getColor(R.color.lobby_game_pause));
        Drawable img = null;
        if (isEnable) {
            img = getResources().getDrawable(R.mipmap.icon_arrow_right);
        } else {
            img = getResources().getDrawable(R.mipmap.icon_arrow_no_right);
        }
        tvGameType.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
    }


    /**
     * Writes every filter field, including the play type, to the keys that initViews reads. It
     * then returns RESULT_OK with an empty intent, so the result carries no filter data of its
     * own.
     */
    private void saveAndClose() {
        SharedPrefs.getDefault().putBoolean2("filter_is_hide_full",hideFullTable);
        SharedPrefs.getDefault().putString2("filter_blind", blindValue);
        SharedPrefs.getDefault().putString2("filter_player", playerValue);
        SharedPrefs.getDefault().putString2("filter_game_type", gameTypeValue);
        SharedPrefs.getDefault().putInt2("filter_blind_index", blindIndex);
        SharedPrefs.getDefault().putInt2("filter_player_index", playerIndex);
        SharedPrefs.getDefault().putInt2("filter_game_type_index", gameTypeIndex);
        SharedPrefs.getDefault().putInt2("filter_game_play_type", playTypeIndex);
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        IntentUtils.finishActivity(this);
    }

}
