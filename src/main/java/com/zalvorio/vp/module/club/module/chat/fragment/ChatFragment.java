/*
 * Runs a chat screen with one peer, group or discussion, identified by peerUid and chatType,
 * backed by local tables named "chat_" + peerUid. Text, image and voice messages are first saved
 * locally and shown with status 0, then wrapped as protobuf SendMsgReq inside an IMMessage and
 * handed to ChatSocketManager. The send callbacks move the matching record, found by send time, to
 * status 2 on success or 1 on failure. Images and voice are uploaded through AccountApi before
 * sending, and broadcasts deliver incoming messages and close the screen. Two scheduled executors
 * poll game status every 10 seconds and post results to uiHandler so views change on the main
 * thread.
 */
package com.zalvorio.vp.module.club.module.chat.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseFragment;
import com.zalvorio.vp.callback.MessageSendCallback;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.core.net.codec.ChatSocketManager;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.DragLayout;
import com.zalvorio.vp.customview.dialog.MessageDialog;
import com.zalvorio.vp.customview.emoji.Emojicon;
import com.zalvorio.vp.customview.emoji.EmojiconsHelper;
import com.zalvorio.vp.customview.photopicker.PhotoPicker;
import com.zalvorio.vp.customview.photopicker.bean.PhotoItem;
import com.zalvorio.vp.customview.photopicker.ui.ImageGridActivity;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.manager.AppSettings;
import com.zalvorio.vp.manager.VoiceRecorder;
import com.zalvorio.vp.module.MainActivity;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.account.api.AccountApi;
import com.zalvorio.vp.module.club.adapter.ChatTextWatcher;
import com.zalvorio.vp.module.club.activity.ClubDetailsActivity;
import com.zalvorio.vp.module.club.activity.GameListActivity;
import com.zalvorio.vp.module.club.entity.GroupMemberBean;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.club.module.chat.adapter.ChatMoreAdapter;
import com.zalvorio.vp.module.club.module.chat.adapter.ChatRecordAdapter;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.club.module.chat.entity.ConversationBean;
import com.zalvorio.vp.module.club.module.chat.entity.SendMsgBean;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.mine.entity.UploadBean;
import com.zalvorio.vp.module.play.activity.CreateGameActivity;
import com.zalvorio.vp.module.play.api.GameApi;
import com.zalvorio.vp.module.play.entity.GameStatusBean;
import com.zalvorio.vp.protobuf.ImProtoCommon;
import com.zalvorio.vp.utils.AppUtils;
import com.zalvorio.vp.utils.BitmapUtils;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.KeyboardUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements MessageSendCallback so this fragment hears each send outcome. Every SendMsgBean built
 * here registers this fragment as its listener.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, MessageSendCallback {
    private Activity activity;

    private ImageView  emotionToggle;
    private ImageView  moreToggle;
    private ImageView  voiceToggle;
    private EditText   inputField;
    private LinearLayout bottomLayout;
    private FrameLayout  emojiContainer;
    private DragLayout   dragLayout;
    private Button       sendButton;

    private TextView      voiceButton;
    private ImageView     voiceIcon;
    private ImageView     voiceLevelImage;
    private ImageView     voiceCancelIcon;
    private TextView      voiceTipText;
    private RelativeLayout voiceIndicator;
    private GridView       moreGrid;

    private TApplication application;
    /**
     * Panel state flags kept in step with the views by the show/hide helpers and onClick; at most
     * the voice button, emoji panel or more grid is meant to be active at once.
     */
    private boolean isVoiceMode      = false;
    private boolean isEmotionShown   = false;
    private boolean isMoreShown      = false;

    /**
     * Indexed directly by the level the VoiceRecorder reports, so the listener expects levels 0 to
     * 6; any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] voiceLevelIcons = {
            R.mipmap.chat_voice_level01,
            R.mipmap.chat_voice_level02,
            R.mipmap.chat_voice_level03,
            R.mipmap.chat_voice_level04,
            R.mipmap.chat_voice_level05,
            R.mipmap.chat_voice_level06,
            R.mipmap.chat_voice_level07
    };

    /**
     * The list shared by reference with ChatRecordAdapter. Paging prepends to it, sends and
     * broadcasts append to it, and send callbacks change record status in place, each followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ChatRecordBean> records;
    private PullToRefreshListView   recordList;
    private ChatRecordAdapter       chatAdapter;

    private MessageDao messageStore;
    private AccountApi     fileUploader;

    private GroupDao groupMemberCache;
    private GameApi          gameService;
    private ChatSocketManager    messageSender;

    private VoiceRecorder voiceRecorder;
    /**
     * Window Y coordinate computed once in initEvents; a voice touch whose Y is above it switches
     * to the cancel state.
     */
    private int           cancelThresholdY;
    private boolean       isRecording;

    private String  title;
    private String  headUrl;
    /**
     * Starts as an empty string so the equals calls here do not throw before initViews replaces it
     * with the "chater_uid" extra.
     */
    private String  peerUid = "";
    /**
     * Timestamp plus ".t", set on each ACTION_DOWN and resolved under StoragePaths.recPath when
     * the finger lifts.
     */
    private String  recordFileName;
    private int     chatType;
    /**
     * History page index, 0 for the first load and incremented by each pull-to-refresh.
     */
    private int     historyPage;
    /**
     * Read from the fragment arguments under "kefu"; a value of 1 hides the voice toggle.
     */
    private int     kefuFlag;
    /**
     * A value of 1 makes the back action start MainActivity instead of finishing the activity.
     */
    private int     intentFlag;
    /**
     * Set while a pending-record status request is in flight so the next scheduled tick returns at
     * once instead of sending a second overlapping request.
     */
    private boolean isPendingPolling;
    /**
     * Shared by refreshGameCount and startGameStatusPolling so only one desk-list request runs at
     * a time; each callback path clears it.
     */
    private boolean isFetchingGames;
    /**
     * isBackgrounded and isStopped are always set together by onPause and cleared together by
     * onResume; they pause the two polling tasks respectively.
     */
    private boolean isBackgrounded;
    private boolean isStopped;

    /**
     * Created only for chatType 3; null otherwise, which onDestroy checks before shutting it down.
     */
    private ScheduledExecutorService gameStatusExecutor;
    private ScheduledExecutorService pendingPokerExecutor;
    /**
     * Refilled on each poker sync tick by collectPendingPokerRecords from the records whose poker
     * status is still "0" or "3".
     */
    private ArrayList<ChatRecordBean> pendingPokerRecords;

    /**
     * recordStartTime is taken on ACTION_DOWN; recordDuration is the elapsed milliseconds at a
     * successful ACTION_UP.
     */
    private long recordStartTime;
    private long recordDuration;
    /**
     * Recordings of 1000 ms or less, compared with <=, are treated as too short and are not sent.
     */
    private long minRecordMillis = 1000;

    public ChatFragment() {
    }

    @Override
    protected View getContentView() {
        // Inflated without a parent and kept in rootView, which onBeforeInit and the voice touch
        // listener read later.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chat_layout, null);
        return rootView;
    }

    @Override
    protected void onBeforeInit() {
        activity = getActivity();
        // Cast assumes the host application class is TApplication; it is used for the marquee and
        // pending-title calls in onResume and onDestroy.
        application = (TApplication) getActivity().getApplication();

        recordList = (PullToRefreshListView) rootView.findViewById(R.id.lv_chat_content);
        voiceToggle = (ImageView) rootView.findViewById(R.id.iv_chat_voice);
        emotionToggle = (ImageView) rootView.findViewById(R.id.iv_chat_emotion);
        moreToggle = (ImageView) rootView.findViewById(R.id.iv_chat_more);
        voiceButton = (TextView) rootView.findViewById(R.id.txt_chat_voice);
        inputField = (EditText) rootView.findViewById(R.id.et_chat_content);
        voiceIndicator = (RelativeLayout) rootView.findViewById(R.id.view_voice_indicator);
        voiceIcon = (ImageView) rootView.findViewById(R.id.img_voice_icon_show);
        voiceLevelImage = (ImageView) rootView.findViewById(R.id.img_voice_level);
        voiceCancelIcon = (ImageView) rootView.findViewById(R.id.iv_voice_cancel);
        voiceTipText = (TextView) rootView.findViewById(R.id.txt_voice_tip);
        dragLayout = (DragLayout) rootView.findViewById(R.id.chat_dragView);
        emojiContainer = (FrameLayout) rootView.findViewById(R.id.emojicons);
        moreGrid = (GridView) rootView.findViewById(R.id.gridview_chat_more);
        sendButton = (Button) rootView.findViewById(R.id.btn_chat_send);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_chat_bottom);

        // Puts the emoji picker into the R.id.emojicons container found above, using the picker's
        // own emoji set rather than the system default.
        addEmojiFragment(false);
    }

    /**
     * Uses replace rather than add, so calling this again swaps the picker instead of stacking a
     * second one in the container.
     */
    private void addEmojiFragment(boolean useSystemDefault) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsHelper.createFragment(useSystemDefault))
                .commit();
    }

    @Override
    protected void initEvents() {
        // Must exist before startPokerStatusSync below, whose first tick runs immediately and
        // clears this list.
        pendingPokerRecords = new ArrayList<>();

        // Hide input bar when chatting with yourself
        long myUid = TApplication.getCurrentUser().getUid();
        // Compares against the current user's uid turned into a string. A chat with oneself hides
        // both the input bar and the game drag view.
        if (peerUid.equals("" + myUid)) {
            bottomLayout.setVisibility(View.GONE);
            dragLayout.setVisibility(View.GONE);
        }

        voiceRecorder = VoiceRecorder.getInstance();
        messageSender = ChatSocketManager.getInstance();
        fileUploader = new AccountApi();
        gameService = new GameApi();

        // Releasing the finger above this Y position cancels the voice recording
        int[] pos = new int[2];
        // Window coordinates of the voice button as measured at this point in setup.
        voiceButton.getLocationInWindow(pos);
        // Threshold sits 50 dp above the button's top. For example, a top at 1800 px with
        // dp2px(50) = 150 px on a 3x screen gives a threshold of 1650.
        cancelThresholdY = pos[1] - AppUtils.dp2px(activity, 50.0F);

        // Called as the recorder reports loudness; swaps the level image to the matching icon.
        voiceRecorder.setLevelListener(new VoiceRecorder.VoiceLevelListener() {
            @Override
            public void onVoiceLevel(int level) {
                voiceLevelImage.setImageResource(voiceLevelIcons[level]);
            }
        });

        records = new ArrayList<>();
        messageStore = MessageDao.getInstance();

        // Load first page of chat history
        boolean hasHistory = messageStore.tableExists("chat_" + peerUid);
        // History is read only when the per-chat table exists; a first chat starts with an empty
        // list.
        if (hasHistory) {
            ArrayList<ChatRecordBean> history = messageStore.getChatRecords("chat_" + peerUid, historyPage);
            records.addAll(history);
        }

        // The adapter gets this fragment, so rows can call back into resendImage and resendVoice,
        // along with the shared records list.
        chatAdapter = new ChatRecordAdapter(this, records, peerUid, chatType);
        recordList.setAdapter(chatAdapter);

        // Posted so the selection runs after the list has laid out; with no records the selection
        // index is -1.
        recordList.post(new Runnable() {
            @Override
            public void run() {
                chatAdapter.notifyDataSetChanged();
                ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);
            }
        });

        // The field is declared at the end of the class; position 0 of this grid opens the gallery
        // and position 1 the camera, per the item listener in initData.
        moreAdapter = new ChatMoreAdapter(activity);
        moreGrid.setAdapter(moreAdapter);

        // chatType maps to the protobuf ID types in the send methods: 1 single, 2 group, 3
        // discussion. Group chats hide the drag view, and only discussions poll the game list.
        if (chatType == 2) {
            dragLayout.setVisibility(View.GONE);
        } else if (chatType == 3) {
            dragLayout.setVisibility(View.VISIBLE);
            startGameStatusPolling();
        } else if (chatType == 1) {
            dragLayout.setVisibility(View.VISIBLE);
        }

        // Pending poker record sync runs for every chat type, unlike the game list polling above.
        startPokerStatusSync();

        // kefuFlag decides whether voice input is offered; the more and emotion toggles are
        // unaffected.
        if (kefuFlag == 1) {
            voiceToggle.setVisibility(View.GONE);
        } else {
            voiceToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the chat identity from the host activity's intent and the fragment arguments.
     * initEvents depends on peerUid, chatType and kefuFlag set here; chat_type defaults to 1 and
     * intent_flag to 0, and getArguments must be non-null.
     */
    @Override
    public void initViews() {
        Intent intent = getActivity().getIntent();
        groupMemberCache = new GroupDao();
        peerUid = intent.getStringExtra("chater_uid");
        headUrl = intent.getStringExtra("header");
        title = intent.getStringExtra("title");
        chatType = intent.getIntExtra("chat_type", 1);
        intentFlag = intent.getIntExtra("intent_flag", 0);
        kefuFlag = getArguments().getInt("kefu", 0);
    }

    /**
     * One-off refresh of the game count shown on the drag view, triggered by an incoming group
     * game message. It sets isFetchingGames so the scheduled poll skips while this request is
     * pending.
     */
    private void refreshGameCount() {
        isFetchingGames = true;
        gameService.getDeskList(peerUid, false, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... response) {
                if (response != null) {
                    ArrayList<GameStatusBean> statuses = (ArrayList<GameStatusBean>) response[0];
                    dragLayout.setNum(statuses.size());
                }
                isFetchingGames = false;
            }

            @Override
            public void onError(final int code, final String message) {
                isFetchingGames = false;
            }
        });
    }

    /**
     * Merges fresh game statuses into the type-14 records matched by invite code, then redraws.
     * For key types 1, 2 and 5: ostat -1 gives "4"; ostat 0 with apply_status 0 gives "1" when
     * started or "2" otherwise; apply_status 5 gives "3"; any other apply_status gives "0". For
     * other key types the status changes only once remain_time is 0 or less. Example: key "2",
     * ostat 0, apply_status 5 sets "3". Runs from uiHandler message 3.
     */
    private void updateRecordStatus(final ArrayList<GameStatusBean> statuses) {
        for (int i = 0; i < records.size(); i++) {
            ChatRecordBean record = records.get(i);
            if (record.getFile_type() == 14) {
                for (int j = 0; j < statuses.size(); j++) {
                    GameStatusBean status = statuses.get(j);
                    if (status.getInvite_code().equals(record.getInvite_code())) {
                        record.setPlayer_num("" + status.getNum());
                        record.setRemain_time("" + status.getRemain_time());
                        record.setSeat_limit("" + status.getSeat_limit());
                        record.setPrevious_bet(status.getPrevious_bet());

                        // The status is left unchanged when ostat is neither -1 nor 0.
                        if (record.getKey_type().equals("1") || record.getKey_type().equals("2") || record.getKey_type().equals("5")) {
                            if (status.getOstat() == -1) {
                                record.setPoker_status("4");
                            } else if (status.getOstat() == 0) {
                                if (status.getApply_status() == 0) {
                                    record.setPoker_status(status.isStart() ? "1" : "2");
                                } else if (status.getApply_status() == 5) {
                                    record.setPoker_status("3");
                                } else {
                                    record.setPoker_status("0");
                                }
                            }
                        } else {
                            // For these key types: started gives "0", not started gives "2".
                            if (status.getRemain_time() <= 0) {
                                record.setPoker_status(status.isStart() ? "0" : "2");
                            }
                        }
                    }
                }
            }
        }
        // A single redraw after all records are merged rather than one per match.
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Wires every listener. It assumes the views from onBeforeInit and the objects built in
     * initEvents already exist, because the send and refresh handlers use records, chatAdapter and
     * messageStore.
     */
    @Override
    protected void initData() {
        voiceToggle.setOnClickListener(this);
        emotionToggle.setOnClickListener(this);
        moreToggle.setOnClickListener(this);
        inputField.setOnClickListener(this);
        voiceButton.setOnTouchListener(new VoiceTouchListener());

        // The bundle carries this chat's id, title, head URL and chatType as "poker_type".
        // chatType 1 opens game creation, 3 opens the game list, and 2 does nothing.
        dragLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFinish", true);
                bundle.putString("fuid", peerUid);
                bundle.putString("title", title);
                bundle.putString("head", headUrl);
                bundle.putInt("poker_type", chatType);

                if (chatType == 1) {
                    IntentUtils.startActivity(activity, CreateGameActivity.class, bundle);
                } else if (chatType == 2) {
                    // No game list for group chat
                } else if (chatType == 3) {
                    IntentUtils.startActivity(activity, GameListActivity.class, bundle);
                }
            }
        });

        // Position 0 clears any earlier photo selection and opens the gallery with request code
        // 100, which onActivityResult expects together with result code 1004. Position 1 goes
        // through the camera permission check. Other positions are ignored.
        moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        PhotoPicker.getInstance().clearSelection();
                        Intent picIntent = new Intent(activity, ImageGridActivity.class);
                        picIntent.putExtra("type", 1);
                        startActivityForResult(picIntent, 100);
                        break;
                    case 1:
                        takePhoto();
                        break;
                }
            }
        });

        // Shows the send button only while the input has text, and shows the more toggle in its
        // place otherwise. Clearing the field in sendText swaps them back.
        inputField.addTextChangedListener(new ChatTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setVisibility(View.VISIBLE);
                    moreToggle.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    moreToggle.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sends whatever is in the field; sendText itself ignores empty text.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputField.getText().toString();
                sendText(content);
            }
        });

        ((ListView) recordList.getRefreshableView()).setOnTouchListener(new View.OnTouchListener() {
            // Touching the history collapses the more grid and emoji panel and turns off soft
            // input. Returning false lets the list still scroll and handle clicks.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isMoreShown) hideMorePanel();
                if (isEmotionShown) switchToKeyboard();
                AppUtils.setSoftInputEnabled(false, activity);
                return false;
            }
        });

        // Loads the next older page and prepends it, keeping the previously first visible message
        // in view. lastIndex is the old last index, so after adding k records the selection lands
        // at k. Example: 20 shown plus 20 older gives lastIndex 19, size 40, and selection 40 - 1
        // - 19 = 20.
        recordList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Posted so the database read and list update run after the refresh gesture has
                // been dispatched.
                refreshView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without the table there is nothing older to load; the refresh indicator
                        // is still closed below.
                        boolean hasMore = messageStore.tableExists("chat_" + peerUid);
                        if (hasMore) {
                            historyPage++;
                            ArrayList<ChatRecordBean> older = messageStore.getChatRecords("chat_" + peerUid, historyPage);
                            if (older.size() >= 0) {
                                final int lastIndex = records.size() - 1;
                                records.addAll(0, older);
                                chatAdapter.notifyDataSetChanged();
                                recordList.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1 - lastIndex);
                                    }
                                });
                            }
                        }
                        // Always called, whether or not a page was loaded, so the pull indicator
                        // never stays open.
                        recordList.onRefreshComplete();
                    }
                });
            }
        });

        // On finger lift the keyboard is re-enabled. The emoji panel is hidden 200 ms later
        // through hideEmojiTask, while the more grid is hidden at once and the window goes back to
        // ADJUST_RESIZE.
        inputField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyboardUtils.setEnabled(true);
                    if (isEmojiPanelVisible()) {
                        emojiContainer.postDelayed(hideEmojiTask, 200);
                    }
                    if (isMorePanelVisible()) {
                        hideMorePanelIfVisible();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Camera results arrive with RESULT_OK and request code 1001. Gallery results use result code
     * 1004 with request code 100, which any other combination fails and shows the reselect toast.
     * Each image is compressed, recorded and uploaded on its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    PhotoPicker photoPicker = PhotoPicker.getInstance();
                    UploadBean uploadBean = new UploadBean();
                    fillImageInfo(photoPicker.getCameraFile().getAbsolutePath(), uploadBean);
                    // Arguments are evaluated left to right, so fillImageInfo has already set the
                    // local path and thumbnail path that buildImageRecord copies. The record is
                    // saved and shown before the upload starts.
                    uploadAndSend(uploadBean, "1", buildImageRecord(uploadBean));
                    break;
            }
        } else if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<PhotoItem> items = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");
                for (PhotoItem item : items) {
                    UploadBean uploadBean = new UploadBean();
                    fillImageInfo(item.path, uploadBean);
                    uploadAndSend(uploadBean, "1", buildImageRecord(uploadBean));
                }
            } else {
                Toast.makeText(activity, getResources().getString(R.string.reselect_picture), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compresses the source image to a timestamp-named JPEG and records its size and local path.
     * It also sets a provisional thumbnail path under StoragePaths.thumbnailPath, which the upload
     * response replaces. Any exception leaves the bean's remaining fields unset.
     */
    private void fillImageInfo(String path, UploadBean uploadBean) {
        String filename = System.currentTimeMillis() + ".jpg";
        String thumbPath;
        try {
            thumbPath = BitmapUtils.compressAndSave(path, filename);
            // inJustDecodeBounds reads only the width and height from the file header without
            // decoding pixels.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(thumbPath, opts);
            uploadBean.setHeight(opts.outHeight);
            uploadBean.setWidth(opts.outWidth);
            File thumbFile = new File(thumbPath);
            if (thumbFile.exists()) {
                // Size is the compressed file's byte length cast to int; if the file is absent the
                // size stays unset.
                uploadBean.setSize((int) thumbFile.length());
            }
            uploadBean.setLocal_path(thumbPath);
            String serverThumb = StoragePaths.thumbnailPath + filename;
            uploadBean.setSurl(serverThumb);
        } catch (Exception e) {
            // silently fail
        }
    }

    /**
     * Uploads the local file, then sends the matching protobuf message from the success callback.
     * fileType "1" means image, where response[0] is the URL and response[1] the thumbnail URL.
     * "2" means voice, where only response[0] is used. On upload error the record is marked failed
     * in the database and in memory, like onSendFail.
     */
    private void uploadAndSend(final UploadBean uploadBean, final String fileType, final SendMsgBean recordBean) {
        fileUploader.uploadFile(uploadBean.getLocal_path(), fileType, this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... response) {
                String url = (String) response[0];
                if (fileType.equals("1")) {
                    String thumbUrl = (String) response[1];
                    uploadBean.setUrl(url);
                    uploadBean.setSurl(thumbUrl);
                    // The stored record's media URLs are rewritten only while the socket is
                    // connected; the send below happens either way.
                    if (messageSender.isConnected()) {
                        messageStore.updateChatMediaUrls("chat_" + peerUid, url, thumbUrl, recordBean.getSend_time());
                    }
                    sendImageMessage(uploadBean, recordBean);
                    LogUtils.i("qf", "chat 上传图片路径:" + url);
                } else if (fileType.equals("2")) {
                    LogUtils.i("qf", "chat 上传语音路径:" + url);
                    uploadBean.setUrl(url);
                    sendVoiceMessage(uploadBean, recordBean);
                }
            }

            // The failed record is found by comparing its send time string, parsed as a long, with
            // the SendMsgBean send time; the first match gets status 1.
            @Override
            public void onError(final int code, final String message) {
                messageStore.markChatFailed(recordBean.getRecord_tb(), recordBean.getSend_time());
                for (ChatRecordBean r : records) {
                    if (Long.parseLong(r.getSendtime()) == recordBean.getSend_time()) {
                        r.setStatus(1);
                        break;
                    }
                }
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Send time is the key that ties a SendMsgBean to both the database row (table plus send time)
     * and the in-memory record. Status 2 marks a sent message; 0 is pending and 1 failed.
     */
    @Override
    public void onSendSuccess(SendMsgBean recordBean) {
        LogUtils.i("qf", "send message success :" + recordBean.getSend_time());
        messageStore.markChatSent(recordBean.getRecord_tb(), recordBean.getSend_time());
        for (ChatRecordBean r : records) {
            if (Long.parseLong(r.getSendtime()) == recordBean.getSend_time()) {
                r.setStatus(2);
                break;
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors onSendSuccess but stores status 1, which is what the adapter's resend paths act on.
     */
    @Override
    public void onSendFail(SendMsgBean recordBean) {
        LogUtils.i("qf", "send message fail :" + recordBean.getSend_time());
        messageStore.markChatFailed(recordBean.getRecord_tb(), recordBean.getSend_time());
        for (ChatRecordBean r : records) {
            if (Long.parseLong(r.getSendtime()) == recordBean.getSend_time()) {
                r.setStatus(1);
                break;
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Delegates to EmojiconsHelper so deleting removes a whole emoji rather than part of one.
     */
    public void onEmojiBackspace(View v) {
        EmojiconsHelper.backspace(inputField);
    }

    /**
     * Inserts the chosen emoji at the input field's cursor through EmojiconsHelper.
     */
    public void onEmojiSelected(Emojicon emojicon) {
        EmojiconsHelper.input(inputField, emojicon);
    }

    /**
     * With CAMERA already granted it opens the camera with request code 1001. Otherwise it asks
     * under code 19, and EasyPermissions calls this annotated method again once code 19 is
     * granted, this time reaching openCamera.
     */
    @AfterPermissionGranted(19)
    private void takePhoto() {
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            PhotoPicker.getInstance().openCamera(this, 1001);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera), 19, Manifest.permission.CAMERA);
        }
    }

    /**
     * Same pattern as takePhoto for RECORD_AUDIO under code 18; once granted, the input bar
     * switches to the hold-to-talk button.
     */
    @AfterPermissionGranted(18)
    private void recordVoice() {
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            switchToVoiceMode();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_record), 18, Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The annotated methods run the granted action, so nothing is dispatched here.
    }

    /**
     * Shows a non-cancelable dialog whose right button opens the system settings screen. When
     * several permissions are denied together, the text for the last matching one in the list is
     * the one shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(getString(R.string.permission_title));
        dialog.setCancelable(false);
        dialog.setLeftText(getString(R.string.permission_btn_cancel));
        dialog.setRightText(getString(R.string.permission_btn_setting));
        for (String perm : perms) {
            if (Manifest.permission.CAMERA.equals(perm)) {
                dialog.setContentText(getString(R.string.permission_camera));
            } else if (Manifest.permission.RECORD_AUDIO.equals(perm)) {
                dialog.setContentText(getString(R.string.permission_record));
            }
        }
        dialog.setClickListener(new MessageDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            // Any failure to launch settings is swallowed, so the dialog simply closes.
            @Override
            public void onRightClick() {
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    // ignore
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Routes clicks for the input bar toggles and the title actions. Each branch that opens a
     * panel also closes the others and leaves voice mode, so only one input method is active.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Emoji and more panels are closed first in both directions; voice mode is entered
            // only through the permission check in recordVoice.
            case R.id.iv_chat_voice:
                switchToKeyboard();
                hideMorePanel();
                if (isVoiceMode) {
                    resetVoiceToggle();
                    switchToTextMode();
                } else {
                    recordVoice();
                }
                break;
            // The emoji panel is closed by hand here, not through switchToKeyboard, so the
            // keyboard is not brought up while the more grid opens.
            case R.id.iv_chat_more:
                if (isMoreShown) {
                    hideMorePanel();
                } else {
                    showMorePanel();
                    if (isVoiceMode) {
                        resetVoiceToggle();
                        switchToTextMode();
                    }
                    if (isEmotionShown) {
                        emotionToggle.setImageResource(R.drawable.chat_emotion_btn_selector);
                        emojiContainer.setVisibility(View.GONE);
                        isEmotionShown = false;
                    }
                }
                break;
            // Opening the emoji panel also closes the more grid and restores ADJUST_RESIZE, which
            // showMorePanel had changed to ADJUST_NOTHING.
            case R.id.iv_chat_emotion:
                if (!isEmotionShown) {
                    showEmojiPanel();
                    if (isVoiceMode) {
                        resetVoiceToggle();
                        switchToTextMode();
                    }
                    if (isMoreShown) {
                        moreToggle.setImageResource(R.drawable.chat_more_btn_selector);
                        moreGrid.setVisibility(View.GONE);
                        KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        isMoreShown = false;
                    }
                } else {
                    switchToKeyboard();
                }
                break;
            case R.id.et_chat_content:
                if (isEmotionShown) switchToKeyboard();
                if (isMoreShown) hideMorePanel();
                break;
            // With intentFlag 1 the back action starts MainActivity with the "inent_acitivity"
            // extra; otherwise the host activity finishes.
            case R.id.iv_title_left:
                if (intentFlag == 1) {
                    Intent mainIntent = new Intent();
                    mainIntent.putExtra("inent_acitivity", "chatActivity");
                    mainIntent.setClass(activity, MainActivity.class);
                    startActivity(mainIntent);
                } else {
                    activity.finish();
                }
                break;
            // Only group chats (chatType 2) open the club details screen, passing the group id as
            // "gid" and "from" 1.
            case R.id.iv_out_community:
                Bundle bundle = new Bundle();
                if (chatType == 1) {
                } else if (chatType == 2) {
                    bundle.putString("gid", peerUid);
                    bundle.putInt("from", 1);
                    IntentUtils.startActivity(activity, ClubDetailsActivity.class, bundle);
                } else if (chatType == 3) {
                }
                break;
        }
    }

    /**
     * Sends one text message. It saves the conversation and record with status 0, appends and
     * scrolls to it, builds the protobuf SendMsgReq inside an IMMessage, then sends it or marks it
     * failed when offline. It finishes by broadcasting the conversation update either way. peerUid
     * must parse as an int, or Integer.parseInt throws.
     */
    public void sendText(String msg) {
        if (TextUtils.isEmpty(msg)) return;

        // Clearing the field also runs the text watcher, which hides the send button again.
        inputField.setText("");

        ChatRecordBean recordBean = new ChatRecordBean();
        recordBean.setSendtime("" + System.currentTimeMillis());
        recordBean.setText(msg);
        recordBean.setHeader(TApplication.getCurrentUser().getHead());
        recordBean.setSrc_type(1);
        recordBean.setFile_type(11);
        recordBean.setNickname(TApplication.getCurrentUser().getNickname());
        recordBean.setUid("" + TApplication.getCurrentUser().getUid());
        recordBean.setStatus(0);
        recordBean.setId("chat_" + peerUid);

        ConversationBean convoBean = new ConversationBean();
        convoBean.setConversaton_id("con_" + peerUid);
        convoBean.setTitle(title);
        convoBean.setTime(recordBean.getSendtime());
        convoBean.setLast_msg(msg);
        convoBean.setConversation_type(chatType);
        convoBean.setHead_url(headUrl);
        convoBean.setIs_read(true);
        convoBean.setChat_record_tb("chat_" + peerUid);
        convoBean.setChat_uid(peerUid);
        convoBean.setGroup_uid(peerUid);

        // The conversation row is saved before the record insert, which returns the row id kept in
        // the SendMsgBean.
        messageStore.saveConversation(convoBean);
        long recordId = messageStore.insertChatRecord(convoBean.getChat_record_tb(), recordBean);

        records.add(recordBean);
        chatAdapter.notifyDataSetChanged();
        ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);

        // Source and target carry numeric ids; the target id is parsed from peerUid and the ID
        // type below follows chatType.
        ImProtoCommon.MsgUserBriefInfo.Builder fromUserInfo = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        fromUserInfo.setCid(TApplication.getCurrentUser().getUid());

        ImProtoCommon.MsgUserBriefInfo.Builder toUserInfo = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        toUserInfo.setCid(Integer.parseInt(peerUid));

        if (chatType == 1) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_SINGLE);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_SINGLE);
        } else if (chatType == 2) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_GROUP);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_GROUP);
        } else if (chatType == 3) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
        }

        ImProtoCommon.MsgHead.Builder msgHead = ImProtoCommon.MsgHead.newBuilder();
        msgHead.setSourceUserinfo(fromUserInfo);
        msgHead.setTargetUserinfo(toUserInfo);
        msgHead.setMsgType(ImProtoCommon.MsgType.MSG_TEXT);
        // Timestamp is in whole seconds, cast to int.
        msgHead.setTimestamp((int) (System.currentTimeMillis() / 1000));

        ImProtoCommon.TextMsgInfo.Builder textMsg = ImProtoCommon.TextMsgInfo.newBuilder();
        textMsg.setMsg(msg);

        // Send time is parsed back from the record's string so both hold the identical millisecond
        // value used for matching in the callbacks.
        SendMsgBean sendBean = new SendMsgBean();
        sendBean.setSend_time(Long.parseLong(recordBean.getSendtime()));
        sendBean.setRecord_id(recordId);
        sendBean.setRecord_tb(convoBean.getChat_record_tb());
        sendBean.setConversaction_id(convoBean.getConversaton_id());
        sendBean.setListener(this);

        ImProtoCommon.SendMsgReq.Builder sendReq = ImProtoCommon.SendMsgReq.newBuilder();
        sendReq.setMsgHead(msgHead);
        sendReq.setMsgInfo(textMsg.build().toByteString());
        // The bean's UUID travels as session info, letting the socket layer tie the server reply
        // to this bean and its listener.
        sendReq.setSessionInfo(sendBean.getUUID());

        // The outer envelope names its body "SendMsgReq" and carries the sender uid as a cid.
        ImProtoCommon.MessageHead.Builder msgHeader = ImProtoCommon.MessageHead.newBuilder();
        msgHeader.setCid(Integer.parseInt("" + TApplication.getCurrentUser().getUid()));
        msgHeader.setMessageBodyName("SendMsgReq");
        msgHeader.setAppFlag(1);

        ImProtoCommon.IMMessage.Builder imMsg = ImProtoCommon.IMMessage.newBuilder();
        imMsg.setMessageHead(msgHeader);
        imMsg.setMessageBody(sendReq.build().toByteString());

        // With no connected network the message is failed at once without touching the socket,
        // giving the same status 1 as onSendFail.
        if (!isNetworkAvailable(activity)) {
            messageStore.markChatFailed(sendBean.getRecord_tb(), sendBean.getSend_time());
            for (ChatRecordBean r : records) {
                if (Long.parseLong(r.getSendtime()) == sendBean.getSend_time()) {
                    r.setStatus(1);
                    break;
                }
            }
            chatAdapter.notifyDataSetChanged();
            ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);
        } else {
            messageSender.sendMessage(imMsg.build(), sendBean);
        }

        // Broadcast limited to this app's package by setPackage, carrying the updated conversation
        // under "conversactionBean".
        Intent homeIntent = new Intent("com.zalvorio.vp.send.message");
        homeIntent.putExtra("conversactionBean", convoBean);
        homeIntent.setPackage(activity.getPackageName());
        activity.sendBroadcast(homeIntent);
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a missing
     * ConnectivityManager or a null array gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves and shows an image record (file type 13) with status 0 and the local file as its image
     * URL, and broadcasts the conversation. It returns the SendMsgBean that the upload callback
     * and the send callbacks use to find this record again.
     */
    private SendMsgBean buildImageRecord(UploadBean uploadBean) {
        ChatRecordBean recordBean = new ChatRecordBean();
        recordBean.setSendtime("" + System.currentTimeMillis());
        recordBean.setText(getString(R.string.send_type_text_pic));
        recordBean.setImage_url(uploadBean.getLocal_path());
        recordBean.setImage_surl(uploadBean.getSurl());
        recordBean.setHeader(TApplication.getCurrentUser().getHead());
        recordBean.setSrc_type(1);
        recordBean.setFile_type(13);
        recordBean.setNickname(TApplication.getCurrentUser().getNickname());
        recordBean.setUid("" + TApplication.getCurrentUser().getUid());
        recordBean.setStatus(0);
        recordBean.setId("chat_" + peerUid);

        ConversationBean convoBean = new ConversationBean();
        convoBean.setConversaton_id("con_" + peerUid);
        convoBean.setTitle(title);
        convoBean.setTime(recordBean.getSendtime());
        convoBean.setLast_msg(getString(R.string.send_type_text_pic));
        convoBean.setConversation_type(chatType);
        convoBean.setHead_url(headUrl);
        convoBean.setIs_read(true);
        convoBean.setChat_record_tb("chat_" + peerUid);
        convoBean.setChat_uid(peerUid);
        convoBean.setGroup_uid(peerUid);

        // Database insert happens before the upload, so a failed upload has a row for
        // markChatFailed to update.
        messageStore.saveConversation(convoBean);
        long recordId = messageStore.insertChatRecord(convoBean.getChat_record_tb(), recordBean);

        records.add(recordBean);
        chatAdapter.notifyDataSetChanged();
        ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);

        Intent homeIntent = new Intent("com.zalvorio.vp.send.message");
        homeIntent.putExtra("conversactionBean", convoBean);
        homeIntent.setPackage(activity.getPackageName());
        activity.sendBroadcast(homeIntent);

        // Send time, table, row id and conversation id all come from the record just inserted.
        SendMsgBean sendBean = new SendMsgBean();
        sendBean.setSend_time(Long.parseLong(recordBean.getSendtime()));
        sendBean.setRecord_tb(convoBean.getChat_record_tb());
        sendBean.setRecord_id(recordId);
        sendBean.setConversaction_id(convoBean.getConversaton_id());
        sendBean.setListener(this);
        return sendBean;
    }

    /**
     * Re-uploads an image whose URL is still a local path. Empty URLs and those starting with
     * "https" are skipped. The resend builds and shows a new record rather than reusing the old
     * one.
     */
    public void resendImage(ChatRecordBean chatBean) {
        String uuid = chatBean.getImage_url();
        if (TextUtils.isEmpty(uuid) || uuid.startsWith("https")) return;

        UploadBean uploadBean = new UploadBean();
        uploadBean.setLocal_path(chatBean.getImage_url());
        uploadBean.setSurl(chatBean.getImage_surl());

        uploadAndSend(uploadBean, "1", buildImageRecord(uploadBean));
    }

    /**
     * Re-uploads a voice clip from its saved local path as a new record. The clip's stored
     * voice_time must parse as an int, and a missing file shows a toast instead.
     */
    public void resendVoice(ChatRecordBean chatBean) {
        String surl = chatBean.getVoice_local_url();
        if (TextUtils.isEmpty(surl)) return;

        UploadBean uploadBean = new UploadBean();
        uploadBean.setType(2);
        uploadBean.setLocal_path(surl);

        File recFile = new File(surl);
        if (recFile.exists()) {
            uploadBean.setSize((int) recFile.length());
            uploadBean.setDuration(Integer.parseInt(chatBean.getVoice_time()));
            uploadAndSend(uploadBean, "2", buildVoiceRecord(uploadBean));
        } else {
            ToastUtils.showToastResource(activity, R.string.local_file_not_exist);
        }
    }

    /**
     * Builds and sends an MSG_PIC_BRIEF message from the uploaded bean, carrying its size, width,
     * height, URL and thumbnail URL. It reuses the record's SendMsgBean so the send callbacks find
     * the same record.
     */
    private void sendImageMessage(UploadBean uploadBean, SendMsgBean recordBean) {
        ImProtoCommon.MsgUserBriefInfo.Builder fromUserInfo = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        fromUserInfo.setCid(TApplication.getCurrentUser().getUid());

        ImProtoCommon.MsgUserBriefInfo.Builder toUserInfo = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        toUserInfo.setCid(Integer.parseInt(peerUid));

        if (chatType == 1) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_SINGLE);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_SINGLE);
        } else if (chatType == 2) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_GROUP);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_GROUP);
        } else if (chatType == 3) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
        }

        ImProtoCommon.MsgHead.Builder msgHead = ImProtoCommon.MsgHead.newBuilder();
        msgHead.setSourceUserinfo(fromUserInfo);
        msgHead.setTargetUserinfo(toUserInfo);
        msgHead.setMsgType(ImProtoCommon.MsgType.MSG_PIC_BRIEF);
        msgHead.setTimestamp((int) (System.currentTimeMillis() / 1000));

        ImProtoCommon.PicBriefInfo.Builder picMsg = ImProtoCommon.PicBriefInfo.newBuilder();
        picMsg.setPicSize(uploadBean.getSize());
        picMsg.setWidth(uploadBean.getWidth());
        picMsg.setHeight(uploadBean.getHeight());
        picMsg.setUrl(uploadBean.getUrl());
        picMsg.setThumbleUrl(uploadBean.getSurl());

        ImProtoCommon.SendMsgReq.Builder sendReq = ImProtoCommon.SendMsgReq.newBuilder();
        sendReq.setMsgHead(msgHead);
        sendReq.setMsgInfo(picMsg.build().toByteString());
        sendReq.setSessionInfo(recordBean.getUUID());

        ImProtoCommon.MessageHead.Builder msgHeader = ImProtoCommon.MessageHead.newBuilder();
        msgHeader.setCid(Integer.parseInt("" + TApplication.getCurrentUser().getUid()));
        msgHeader.setMessageBodyName("SendMsgReq");
        msgHeader.setAppFlag(1);

        ImProtoCommon.IMMessage.Builder imMsg = ImProtoCommon.IMMessage.newBuilder();
        imMsg.setMessageHead(msgHeader);
        imMsg.setMessageBody(sendReq.build().toByteString());

        messageSender.sendMessage(imMsg.build(), recordBean);
    }

    /**
     * Voice counterpart of buildImageRecord: file type 12, duration in seconds as voice_time, and
     * the local path kept in voice_local_url for resendVoice.
     */
    private SendMsgBean buildVoiceRecord(UploadBean uploadBean) {
        ChatRecordBean recordBean = new ChatRecordBean();
        recordBean.setSendtime("" + System.currentTimeMillis());
        recordBean.setText(getString(R.string.send_type_text_voice));
        // Duration is whole seconds, as computed in the voice touch listener or parsed from the
        // old record on resend.
        recordBean.setVoice_time("" + uploadBean.getDuration());
        recordBean.setVoice_url(uploadBean.getUrl());
        recordBean.setHeader(TApplication.getCurrentUser().getHead());
        recordBean.setSrc_type(1);
        recordBean.setFile_type(12);
        recordBean.setNickname(TApplication.getCurrentUser().getNickname());
        recordBean.setUid("" + TApplication.getCurrentUser().getUid());
        recordBean.setStatus(0);
        recordBean.setVoice_local_url(uploadBean.getLocal_path());
        recordBean.setId("chat_" + peerUid);

        ConversationBean convoBean = new ConversationBean();
        convoBean.setConversaton_id("con_" + peerUid);
        convoBean.setTitle(title);
        convoBean.setTime(recordBean.getSendtime());
        convoBean.setLast_msg(getString(R.string.send_type_text_voice));
        convoBean.setConversation_type(chatType);
        convoBean.setHead_url(headUrl);
        convoBean.setIs_read(true);
        convoBean.setChat_record_tb("chat_" + peerUid);
        convoBean.setChat_uid(peerUid);

        messageStore.saveConversation(convoBean);
        long recordId = messageStore.insertChatRecord(convoBean.getChat_record_tb(), recordBean);

        records.add(recordBean);
        chatAdapter.notifyDataSetChanged();
        ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);

        Intent homeIntent = new Intent("com.zalvorio.vp.send.message");
        homeIntent.putExtra("conversactionBean", convoBean);
        homeIntent.setPackage(activity.getPackageName());
        activity.sendBroadcast(homeIntent);

        SendMsgBean sendBean = new SendMsgBean();
        sendBean.setSend_time(Long.parseLong(recordBean.getSendtime()));
        sendBean.setRecord_tb(convoBean.getChat_record_tb());
        sendBean.setRecord_id(recordId);
        sendBean.setConversaction_id(convoBean.getConversaton_id());
        sendBean.setListener(this);
        return sendBean;
    }

    /**
     * Builds and sends an MSG_AUDIO_BRIEF message with the uploaded URL, length in seconds and
     * size in bytes, sharing the pattern of sendImageMessage.
     */
    private void sendVoiceMessage(UploadBean uploadBean, SendMsgBean recordBean) {
        ImProtoCommon.MsgUserBriefInfo.Builder fromUserInfo = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        fromUserInfo.setCid(TApplication.getCurrentUser().getUid());

        ImProtoCommon.MsgUserBriefInfo.Builder toUserInfo = ImProtoCommon.MsgUserBriefInfo.newBuilder();
        toUserInfo.setCid(Integer.parseInt(peerUid));

        if (chatType == 1) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_SINGLE);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_SINGLE);
        } else if (chatType == 2) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_GROUP);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_GROUP);
        } else if (chatType == 3) {
            toUserInfo.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
            fromUserInfo.setIdType(ImProtoCommon.IDType.ID_DISCUSSION);
        }

        ImProtoCommon.MsgHead.Builder msgHead = ImProtoCommon.MsgHead.newBuilder();
        msgHead.setSourceUserinfo(fromUserInfo);
        msgHead.setTargetUserinfo(toUserInfo);
        msgHead.setMsgType(ImProtoCommon.MsgType.MSG_AUDIO_BRIEF);
        msgHead.setTimestamp((int) (System.currentTimeMillis() / 1000));

        ImProtoCommon.AudioMsgBriefInfo.Builder audioMsg = ImProtoCommon.AudioMsgBriefInfo.newBuilder();
        audioMsg.setUrl(uploadBean.getUrl());
        audioMsg.setAudioLength(uploadBean.getDuration());
        audioMsg.setAudioSize(uploadBean.getSize());

        ImProtoCommon.SendMsgReq.Builder sendReq = ImProtoCommon.SendMsgReq.newBuilder();
        sendReq.setMsgHead(msgHead);
        sendReq.setMsgInfo(audioMsg.build().toByteString());
        sendReq.setSessionInfo(recordBean.getUUID());

        ImProtoCommon.MessageHead.Builder msgHeader = ImProtoCommon.MessageHead.newBuilder();
        msgHeader.setCid(Integer.parseInt("" + TApplication.getCurrentUser().getUid()));
        msgHeader.setMessageBodyName("SendMsgReq");
        msgHeader.setAppFlag(1);

        ImProtoCommon.IMMessage.Builder imMsg = ImProtoCommon.IMMessage.newBuilder();
        imMsg.setMessageHead(msgHeader);
        imMsg.setMessageBody(sendReq.build().toByteString());

        messageSender.sendMessage(imMsg.build(), recordBean);
    }

    /**
     * Handles app broadcasts. Incoming messages are appended when they belong to this chat, and
     * deletion, exit or missing-group notices close the screen. Other actions add a game record,
     * clear history, or refresh group roles; the discuss_group_not_exist action does nothing.
     */
    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();

        // The last record's type picks the branch for the whole batch. Types 1 and 4 match peerUid
        // against the sender uid, while types 2 and 3 match against the rid.
        if ("com.zalvorio.vp.receive.message".equals(action)) {
            ArrayList<ChatRecordBean> newRecords = (ArrayList<ChatRecordBean>) intent.getSerializableExtra("chatBean");
            // Expects a non-empty list; an empty one throws IndexOutOfBoundsException here.
            ChatRecordBean last = newRecords.get(newRecords.size() - 1);

            // Every record gets the peer's head URL. For file type 14 the newest existing record
            // with the same poker id is removed first, so the new one replaces it instead of
            // appearing twice.
            if (last.getType() == 1 || last.getType() == 4) {
                if (peerUid.equals(last.getUid())) {
                    for (int i = 0; i < newRecords.size(); i++) {
                        ChatRecordBean r = newRecords.get(i);
                        r.setHeader(headUrl);
                        if (r.getFile_type() == 14) {
                            for (int j = records.size() - 1; j >= 0; j--) {
                                if (records.get(j).getFile_type() == 14 && records.get(j).getPoker_id().equals(r.getPoker_id())) {
                                    records.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                    records.addAll(newRecords);
                    chatAdapter.notifyDataSetChanged();
                    ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);
                }
            } else if (last.getType() == 2) {
                // Group messages take header and nickname from the cached group member when one is
                // found.
                if (peerUid.equals(last.getRid())) {
                    for (int i = 0; i < newRecords.size(); i++) {
                        ChatRecordBean r = newRecords.get(i);
                        GroupMemberBean member = groupMemberCache.findGroupMember(r.getRid(), r.getUid());
                        if (member != null) {
                            r.setHeader(member.getHeader());
                            r.setNickname(member.getNickname());
                        }

                        // A new type-14 record refreshes the game count unless a fetch is already
                        // running. A type-15 record sets the newest matching type-14 record to
                        // status "1" with remain time "0".
                        if (r.getFile_type() == 14) {
                            if (!isFetchingGames) {
                                refreshGameCount();
                            }
                        } else if (r.getFile_type() == 15) {
                            for (int j = records.size() - 1; j >= 0; j--) {
                                if (records.get(j).getFile_type() == 14 && records.get(j).getPoker_id().equals(r.getPoker_id())) {
                                    records.get(j).setPoker_status("1");
                                    records.get(j).setRemain_time("0");
                                    break;
                                }
                            }
                        }
                    }
                    records.addAll(newRecords);
                    chatAdapter.notifyDataSetChanged();
                    ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);
                }
            } else if (last.getType() == 3) {
                // Discussion messages use the discussion member cache and the same
                // replace-by-poker-id rule as the single-chat branch.
                if (peerUid.equals(last.getRid())) {
                    for (int i = 0; i < newRecords.size(); i++) {
                        ChatRecordBean r = newRecords.get(i);
                        GroupMemberBean member = groupMemberCache.findDiscussGroupMember(r.getRid(), r.getUid());
                        if (member != null) {
                            r.setHeader(member.getHeader());
                            r.setNickname(member.getNickname());
                        }

                        if (r.getFile_type() == 14) {
                            for (int j = records.size() - 1; j >= 0; j--) {
                                if (records.get(j).getFile_type() == 14 && records.get(j).getPoker_id().equals(r.getPoker_id())) {
                                    records.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                    records.addAll(newRecords);
                    chatAdapter.notifyDataSetChanged();
                    ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);
                }
            }

        } else if ("com.zalvorio.vp.receive.delete_friend".equals(action)) {
            // The deletion, exit and not-exist notices all close the host activity only when their
            // id equals peerUid.
            String fuid = intent.getStringExtra("uid");
            if (peerUid.equals(fuid)) {
                activity.finish();
            }

        } else if ("com.zalvorio.vp.exit_group".equals(action)) {
            String gid = intent.getStringExtra("gid");
            if (peerUid.equals(gid)) {
                activity.finish();
            }

        } else if ("com.zalvorio.vp.exit_discuss_group".equals(action)) {
            String did = intent.getStringExtra("did");
            if (peerUid.equals(did)) {
                activity.finish();
            }

        } else if ("com.zalvorio.vp.send_game_msg".equals(action)) {
            // A locally created game record is appended and the drag view count goes up by one
            // without a server request.
            ChatRecordBean gameRecord = (ChatRecordBean) intent.getSerializableExtra("recordBean");
            if (peerUid.equals(gameRecord.getRid())) {
                records.add(gameRecord);
                chatAdapter.notifyDataSetChanged();
                ((ListView) recordList.getRefreshableView()).setSelection(records.size() - 1);
                dragLayout.setNum(dragLayout.getNum() + 1);
            }

        } else if ("com.zalvorio.vp.remove_history".equals(action)) {
            String targetUid = intent.getStringExtra("fuid");
            if (peerUid.equals(targetUid)) {
                // Clears only the in-memory list; the database table is not touched here.
                records.clear();
                chatAdapter.notifyDataSetChanged();
            }

        } else if ("com.zalvorio.vp.update_group_member".equals(action)) {
            String gid = intent.getStringExtra("gid");
            // Both group notices apply only when chatType is 2; gid must be non-null for the
            // equals call.
            if (chatType == 2 && gid.equals(peerUid)) {
                chatAdapter.refreshGroupRoles();
            }

        } else if ("com.zalvorio.vp.group_not_exist".equals(action)) {
            String gid = intent.getStringExtra("gid");
            if (chatType == 2 && gid.equals(peerUid)) {
                activity.finish();
            }

        } else if ("com.zalvorio.vp.discuss_group_not_exist".equals(action)) {
        }
    }

    /**
     * Rebuilds pendingPokerRecords from the type-14 records whose poker status is "0" or "3", the
     * states the sync still asks the server about.
     */
    private void collectPendingPokerRecords() {
        pendingPokerRecords.clear();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getFile_type() == 14) {
                if (records.get(i).getPoker_status().equals("0") || records.get(i).getPoker_status().equals("3")) {
                    pendingPokerRecords.add(records.get(i));
                }
            }
        }
    }

    /**
     * Single-threaded schedule starting at once, with 10 seconds between the end of one run and
     * the start of the next. Results go through uiHandler message 3, so updateRecordStatus changes
     * records on the handler's thread.
     */
    private void startPokerStatusSync() {
        pendingPokerExecutor = Executors.newScheduledThreadPool(1);
        pendingPokerExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Skips a tick while a request is in flight or the fragment is paused; every path
                // below clears isPendingPolling again.
                if (isPendingPolling || isBackgrounded) return;

                isPendingPolling = true;
                collectPendingPokerRecords();

                // With nothing pending no request is made, and the flag is cleared in the else
                // branch.
                if (pendingPokerRecords.size() > 0) {
                    gameService.getDeskTime(pendingPokerRecords, true, ChatFragment.this, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object... response) {
                            ArrayList<GameStatusBean> statuses = (ArrayList<GameStatusBean>) response[0];
                            // An empty status list posts nothing, leaving the records as they are.
                            if (statuses.size() > 0) {
                                HandlerUtils.sendMessage(uiHandler, 3, statuses);
                            }
                            isPendingPolling = false;
                        }

                        @Override
                        public void onError(final int code, final String message) {
                            isPendingPolling = false;
                        }
                    });
                } else {
                    isPendingPolling = false;
                }
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Discussion-only poll on the same 10-second fixed delay. Each result list posts uiHandler
     * message 2, which sets the drag view count to the list size.
     */
    private void startGameStatusPolling() {
        gameStatusExecutor = Executors.newScheduledThreadPool(1);
        gameStatusExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Skips while a desk-list request from here or from refreshGameCount is pending,
                // or while the fragment is paused.
                if (isFetchingGames || isStopped) return;

                isFetchingGames = true;
                gameService.getDeskList(peerUid, true, ChatFragment.this, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... response) {
                        ArrayList<GameStatusBean> statuses = (ArrayList<GameStatusBean>) response[0];
                        HandlerUtils.sendMessage(uiHandler, 2, statuses);
                        isFetchingGames = false;
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        isFetchingGames = false;
                    }
                });
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Resets only the icon and the flag; callers pair it with switchToTextMode to swap the views
     * back.
     */
    private void resetVoiceToggle() {
        voiceToggle.setImageResource(R.drawable.chat_voice_btn_selector);
        isVoiceMode = false;
    }

    /**
     * Marks this chat as the foreground one in the application and lets both polling tasks run
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        application.setMarqueeEnabled(false);
        application.setPendingTitle(peerUid);
        isStopped = false;
        isBackgrounded = false;
    }

    /**
     * Pauses both polls and stops any recording in progress, so a clip is not left recording while
     * the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        isStopped = true;
        isBackgrounded = true;
        resetVoiceUi();
    }

    /**
     * Stops the recorder and hides the indicator without uploading anything.
     */
    private void resetVoiceUi() {
        voiceRecorder.stop();
        voiceIndicator.setVisibility(View.GONE);
        voiceButton.setBackgroundResource(R.drawable.bg_chat_et_content);
    }

    /**
     * Replaces the text field with the hold-to-talk button and turns off soft input; isVoiceMode
     * drives the toggle branches in onClick.
     */
    private void switchToVoiceMode() {
        voiceToggle.setImageResource(R.drawable.chat_keyboard_btn_selector);
        inputField.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        AppUtils.setSoftInputEnabled(false, activity);
        isVoiceMode = true;
    }

    private void switchToTextMode() {
        inputField.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        voiceButton.setBackgroundResource(R.drawable.bg_chat_et_content);
    }

    /**
     * Hides the emoji panel, brings up the keyboard on the focused view and restores
     * ADJUST_RESIZE. hideEmojiTask runs again 100 ms later as a second hide.
     */
    private void switchToKeyboard() {
        emotionToggle.setImageResource(R.drawable.chat_emotion_btn_selector);
        AppUtils.setSoftInputEnabled(true, activity);
        emojiContainer.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(getActivity().getCurrentFocus());
        KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The delayed hide does nothing if the panel is already gone.
        emojiContainer.postDelayed(hideEmojiTask, 100);
        isEmotionShown = false;
    }

    private void showEmojiPanel() {
        emotionToggle.setImageResource(R.drawable.chat_keyboard_btn_selector);
        emojiContainer.setVisibility(View.VISIBLE);
        isEmotionShown = true;
    }

    private void hideMorePanel() {
        moreToggle.setImageResource(R.drawable.chat_more_btn_selector);
        moreGrid.setVisibility(View.GONE);
        isMoreShown = false;
    }

    /**
     * Switches to ADJUST_NOTHING before hiding the keyboard. hideMorePanel leaves that mode
     * unchanged, whereas hideMorePanelIfVisible and the emotion branch of onClick restore
     * ADJUST_RESIZE.
     */
    private void showMorePanel() {
        moreToggle.setImageResource(R.drawable.chat_keyboard_btn_selector);
        moreGrid.setVisibility(View.VISIBLE);
        isMoreShown = true;
        KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
    }

    /**
     * One shared Runnable, so repeated posts from the input touch and switchToKeyboard only run
     * the idempotent hide again.
     */
    private Runnable hideEmojiTask = new Runnable() {
        @Override
        public void run() {
            hideEmojiPanelIfVisible();
        }
    };

    /**
     * Soft input is turned off whenever the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppUtils.setSoftInputEnabled(false, activity);
    }

    /**
     * Clears the foreground-chat marker and writes every type-14 record back to its table, since
     * the status changes from polling and broadcasts were made only in memory. It then stops both
     * executors with shutdownNow and resets AppSettings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        application.setMarqueeEnabled(true);
        application.setPendingTitle(null);

        // The write-back runs only if the chat table exists, so a chat that never stored a message
        // writes nothing.
        if (messageStore.tableExists("chat_" + peerUid)) {
            for (int i = 0; i < records.size(); i++) {
                ChatRecordBean r = records.get(i);
                if (r.getFile_type() == 14) {
                    messageStore.updatePokerRecord("chat_" + peerUid, r);
                }
            }
        }

        if (gameStatusExecutor != null) {
            gameStatusExecutor.shutdownNow();
            gameStatusExecutor = null;
        }

        if (pendingPokerExecutor != null) {
            pendingPokerExecutor.shutdownNow();
            pendingPokerExecutor = null;
        }

        // Reset runs on every destroy of this fragment, whatever the chat type.
        AppSettings.getInstance().reset();
    }

    /**
     * True only while the emoji container is VISIBLE; INVISIBLE counts as hidden.
     */
    public boolean isEmojiPanelVisible() {
        return emojiContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isMorePanelVisible() {
        return moreGrid.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns at once when already GONE, so the soft input mode changes only when the panel was
     * actually shown.
     */
    public void hideEmojiPanelIfVisible() {
        if (emojiContainer.getVisibility() == View.GONE) return;
        emojiContainer.setVisibility(View.GONE);
        KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void hideMorePanelIfVisible() {
        if (moreGrid.getVisibility() == View.GONE) return;
        moreGrid.setVisibility(View.GONE);
        KeyboardUtils.setSoftInputMode(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * constructing the fragment. Message 1 ends a cancelled or too-short recording, 2 sets the
     * game count, and 3 merges poker statuses.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent with a 500 ms delay so the cancelled or too-short notice stays visible
                // before the recorder is stopped and released.
                case 1:
                    voiceIndicator.setVisibility(View.GONE);
                    voiceRecorder.stop();
                    voiceRecorder.release();
                    break;
                case 2: {
                    ArrayList<GameStatusBean> statuses = (ArrayList<GameStatusBean>) msg.obj;
                    dragLayout.setNum(statuses.size());
                    break;
                }
                case 3: {
                    ArrayList<GameStatusBean> statuses = (ArrayList<GameStatusBean>) msg.obj;
                    updateRecordStatus(statuses);
                    break;
                }
            }
        }
    };

    /**
     * Hold-to-talk gesture. Press starts recording, moving above cancelThresholdY shows the cancel
     * state, and lifting there cancels. Lifting elsewhere rejects clips of 1000 ms or less, or
     * uploads and sends the file. Returning true consumes every event for the button.
     */
    private class VoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    voiceIndicator.setVisibility(View.VISIBLE);
                    voiceCancelIcon.setVisibility(View.GONE);
                    voiceIcon.setVisibility(View.VISIBLE);
                    voiceLevelImage.setVisibility(View.VISIBLE);
                    voiceTipText.setText(R.string.voice_record_cancel1);
                    voiceButton.setBackgroundResource(R.drawable.bg_voice_pressed);
                    recordStartTime = System.currentTimeMillis();
                    // File name is the press time in milliseconds with ".t", which the UP branch
                    // looks up under StoragePaths.recPath.
                    recordFileName = System.currentTimeMillis() + ".t";
                    voiceRecorder.start(recordFileName);
                    // Stops parent views from intercepting the gesture while recording; the UP
                    // branch allows interception again.
                    rootView.getParent().requestDisallowInterceptTouchEvent(true);
                    isRecording = true;
                    break;
                // Each move re-evaluates the finger position, so sliding back below the threshold
                // restores the normal recording look.
                case MotionEvent.ACTION_MOVE:
                    if (isRecording) {
                        if (event.getY() < cancelThresholdY) {
                            voiceIcon.setVisibility(View.GONE);
                            voiceLevelImage.setVisibility(View.GONE);
                            voiceCancelIcon.setVisibility(View.VISIBLE);
                            voiceTipText.setText(R.string.voice_record_cancel2);
                            voiceTipText.setBackgroundColor(0xff7c2a2a);
                            voiceButton.setBackgroundResource(R.drawable.bg_chat_et_content);
                        } else {
                            voiceIcon.setVisibility(View.VISIBLE);
                            voiceLevelImage.setVisibility(View.VISIBLE);
                            voiceCancelIcon.setVisibility(View.GONE);
                            voiceTipText.setText(R.string.voice_record_cancel1);
                            voiceTipText.setBackgroundColor(0x00000000);
                            voiceButton.setBackgroundResource(R.drawable.bg_voice_pressed);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isRecording) {
                        // Cancel leaves the file unsent and lets message 1 stop the recorder after
                        // the notice shows.
                        if (event.getY() < cancelThresholdY) {
                            voiceTipText.setText(R.string.voice_record_already_cancel);
                            voiceTipText.setBackgroundColor(0x00000000);
                            voiceCancelIcon.setVisibility(View.VISIBLE);
                            voiceCancelIcon.setImageResource(R.mipmap.chat_voice_cancel);
                            uiHandler.sendEmptyMessageDelayed(1, 500);
                        } else {
                            // Example: a release 900 ms after the press fails this check and shows
                            // the too-short notice; 1500 ms continues to the upload path.
                            if ((System.currentTimeMillis() - recordStartTime) <= minRecordMillis) {
                                voiceIcon.setVisibility(View.GONE);
                                voiceLevelImage.setVisibility(View.GONE);
                                voiceCancelIcon.setVisibility(View.VISIBLE);
                                voiceCancelIcon.setImageResource(R.mipmap.recording_short);
                                voiceTipText.setText(R.string.voice_record_time_short);
                                voiceTipText.setBackgroundColor(0x00000000);
                                uiHandler.sendEmptyMessageDelayed(1, 500);
                            } else {
                                voiceRecorder.stop();
                                voiceIndicator.setVisibility(View.GONE);
                                // Duration is measured at release, after the recorder has been
                                // stopped.
                                recordDuration = System.currentTimeMillis() - recordStartTime;
                                File recFile = new File(StoragePaths.recPath + recordFileName);
                                if (recFile.exists()) {
                                    // An empty file shows the record-permission failure toast and
                                    // sends nothing; a missing file does nothing at all.
                                    if (recFile.length() <= 0) {
                                        ToastUtils.showToast(activity, getString(R.string.activity_record_fail_permission));
                                    } else if ((recFile.length() / 1024L) <= 1024) {
                                        UploadBean uploadBean = new UploadBean();
                                        uploadBean.setType(2);
                                        uploadBean.setLocal_path(StoragePaths.recPath + recordFileName);
                                        uploadBean.setSize((int) recFile.length());
                                        // The cast binds before the division, giving truncated
                                        // whole seconds: 2,750 ms becomes 2.
                                        uploadBean.setDuration(((int) recordDuration / 1000));
                                        uploadAndSend(uploadBean, "2", buildVoiceRecord(uploadBean));
                                    } else {
                                        ToastUtils.showToast(activity, getString(R.string.activity_chat_file_big));
                                    }
                                }
                            }
                        }
                        voiceButton.setBackgroundResource(R.drawable.bg_chat_et_content);
                        isRecording = false;
                    }
                    // Runs on every UP, even when no recording was active, so the parent can
                    // intercept touches again.
                    rootView.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return true;
        }
    }

    /**
     * Assigned in initEvents and used only as the more grid's adapter.
     */
    private ChatMoreAdapter moreAdapter;
}
