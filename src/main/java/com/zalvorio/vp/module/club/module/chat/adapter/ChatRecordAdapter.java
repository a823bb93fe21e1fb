/*
 * Binds a chat conversation's records to list rows, picking one of three row layouts (received,
 * sent, system notice) from each record's src_type and then filling text, voice, photo,
 * poker-invitation or game-result content from its file_type. For group chats (chatType 2) it
 * keeps the owner uid and admin uids read from GroupDao, fetching and storing the member list
 * through GroupApi when none is stored, and uses them to draw role icons. Row listeners hold the
 * record they were bound with: voice clicks play or download audio through AppSettings, photo
 * clicks open a browser over the list's photos, poker clicks query game status, which may rewrite
 * the stored poker_status or enter a table through TexasAPI, and long presses offer delete or
 * copy. Deletions and resends change the shared records list and MessageDao, then call
 * notifyDataSetChanged so the list redraws.
 */
package com.zalvorio.vp.module.club.module.chat.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.zalvorio.game.MyPokerListener;
import com.zalvorio.game.api.TexasAPI;
import com.zalvorio.vp.R;
import com.zalvorio.vp.core.image.ImageLoader;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zalvorio.vp.customview.dialog.LoadingDialog;
import com.zalvorio.vp.customview.dialog.SingleButtonDialog;
import com.zalvorio.vp.customview.popup.ChatDeletePopup;
import com.zalvorio.vp.manager.ActivityStack;
import com.zalvorio.vp.manager.AppSettings;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.career.module.record.activity.CareerRecordDetailsActivity;
import com.zalvorio.vp.module.club.activity.BaseChatActivity;
import com.zalvorio.vp.module.club.entity.GroupMemberBean;
import com.zalvorio.vp.module.club.group.ClubPokerRequests;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;
import com.zalvorio.vp.module.club.group.GroupApi;
import com.zalvorio.vp.module.club.group.GroupDao;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.club.module.chat.fragment.ChatFragment;
import com.zalvorio.vp.module.message.database.MessageDao;
import com.zalvorio.vp.module.mine.activity.BrowserPhotoActivity;
import com.zalvorio.vp.module.mine.data.FriendDao;
import com.zalvorio.vp.module.play.activity.GameMttDetailsActivity;
import com.zalvorio.vp.module.play.activity.GameSngDetailsActivity;
import com.zalvorio.vp.module.play.adapter.GameListAdapter;
import com.zalvorio.vp.module.play.api.GameApi;
import com.zalvorio.vp.module.play.entity.GameStatusBean;
import com.zalvorio.vp.utils.AppUtils;
import com.zalvorio.vp.utils.CommonUtils;
import com.zalvorio.vp.utils.HandlerUtils;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.LogUtils;
import com.zalvorio.vp.utils.NetworkUtils;
import com.zalvorio.vp.utils.TimeFormatUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天记录适配器
 */
public class ChatRecordAdapter extends BaseAdapter {
  /**
   * Minimum gap between a record's sendtime and the previous record's sendtime for shouldShowTime
   * to show a time label; 5 * 60 * 1000 = 300000.
   */
  private long timeGapMillis = 5 * 60 * 1000L;
  /**
   * The caller's list is stored as is, not copied, so removals done here on delete or resend also
   * change the list the fragment holds.
   */
  private ArrayList<ChatRecordBean> records;
  /**
   * Replaced by a new popup on each long press; the popup's click handler dismisses it through
   * this field, so it always refers to the most recently opened one.
   */
  private ChatDeletePopup popupMenu;
  private LayoutInflater inflater;
  private Activity activity;
  /**
   * Receives resend requests from failed messages and is passed to ClubPokerRequests when checking
   * whether the user played a game.
   */
  private ChatFragment presenter;
  private String chatId;
  private String ownerUid;
  /**
   * Values 1, 2 and 3 choose how nicknames and role icons are drawn on received rows; only 2 loads
   * group roles.
   */
  private int chatType;
  /**
   * Created only when chatType is 2, and read only inside chatType == 2 branches, so it is never
   * dereferenced while null.
   */
  private ArrayList<String> adminUids;
  /**
   * Adapter-wide handle on the voice animation that is currently running, shared by every
   * VoiceClickListener so starting a new playback can stop the previous animation.
   */
  private AnimationDrawable playingAnimation;
  private GroupDao groupRepository;
  private FriendDao userRepository;
  private GameApi gameRepository;

  /**
   * Reads roles synchronously from the local member store; when that store is empty for this chat,
   * roles stay empty until the asynchronous fetch in ignoreNotice finishes and calls
   * refreshGroupRoles.
   */
  public ChatRecordAdapter(ChatFragment presenter, ArrayList<ChatRecordBean> records, String chatId, int chatType) {
    this.records = records;
    activity = presenter.getActivity();
    this.presenter = presenter;
    inflater = LayoutInflater.from(activity);
    appSettings = AppSettings.getInstance();
    this.chatId = chatId;
    this.chatType = chatType;
    groupRepository = new GroupDao();
    userRepository = new FriendDao();
    gameRepository = new GameApi();
    // Only group chats need owner and admin uids; for other chat types ownerUid and adminUids stay
    // null.
    if (chatType == 2) {
      adminUids = new ArrayList<>();
      ArrayList<GroupMemberBean> members = groupRepository.listGroupMembers(chatId);
      // Members with any grole other than 2 or 1 are skipped; if several have grole 2, the last
      // one read becomes ownerUid.
      if (members.size() > 0) {
        for (GroupMemberBean bean : members) {
          // 2 群主, 1 管理员
          if (bean.getGrole() == 2)
            ownerUid = bean.getUid();
          else if (bean.getGrole() == 1)
            adminUids.add(bean.getUid());
        }
      } else {
        // No stored members yet, so the list is fetched from the server; rows drawn before it
        // arrives show no role icons.
        ignoreNotice(chatId);
      }
    }
  }

  /**
   * Returns the same ChatRecordBean as getRecord; an index outside the list throws from
   * ArrayList.get.
   */
  public Object getItem(int position) {
    return getRecord(position);
  }

  /**
   * Rebuilds adminUids in place from the local member store and redraws the list; ownerUid is only
   * overwritten, never cleared, so it keeps its last value when no member has grole 2.
   */
  public void refreshGroupRoles() {
    if (chatType == 2) {
      if (null == adminUids) {
        adminUids = new ArrayList<>();
      } else {
        // Clearing before refilling stops uids of members who lost admin rights from staying in
        // the list.
        adminUids.clear();
      }
      ArrayList<GroupMemberBean> members = groupRepository.listGroupMembers(chatId);
      if (members.size() > 0) {
        for (GroupMemberBean bean : members) {
          if (bean.getGrole() == 2)
            ownerUid = bean.getUid();
          else if (bean.getGrole() == 1)
            adminUids.add(bean.getUid());
        }
        // Redraw happens only when members were found; the empty case defers to ignoreNotice,
        // which calls back here after storing members.
        this.notifyDataSetChanged();
      } else {
        // Reached when the store is still empty, including right after ignoreNotice saved members,
        // so the store must return what saveGroupMembers wrote for this chatId.
        ignoreNotice(chatId);
      }
    }
  }

  public int getCount() {
    return records.size();
  }

  /**
   * Used by shouldShowTime to read the neighbouring record's sendtime.
   */
  public ChatRecordBean getRecord(int position) {
    return records.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * Singleton obtained in the constructor; VoiceClickListener plays and stops audio through it.
   */
  private AppSettings appSettings;

  /**
   * Only reached from the long-press popup's paste option, which is hidden for photo, voice and
   * poker rows, so only text rows ever copy.
   */
  private void copyText(String text) {
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // 粘贴内容移除两边的空格
    clipboard.setText(text.trim());
  }

  /**
   * Row type comes from getItemViewType, so a recycled convertView always carries the holder class
   * of the same type and the casts below hold.
   */
  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView = convertView;
    SystemNoticeHolder systemHolder = null;
    SendHolder sendHolder = null;
    ReceiveHolder receiveHolder = null;
    // Declared final so the click listeners created below can use it.
    final ChatRecordBean record = records.get(position);
    int type = getItemViewType(position);
    int file_type = record.getFile_type();
    // 1 收到的消息, 2 发出的消息, 0 系统通知
    if (null == itemView) {
      if (type == 1) {
        itemView = inflater.inflate(R.layout.item_chat_receive_text, null);
        receiveHolder = new ReceiveHolder(itemView);
        itemView.setTag(receiveHolder);
      } else if (type == 2) {
        itemView = inflater.inflate(R.layout.item_chat_send_text, null);
        sendHolder = new SendHolder(itemView);
        itemView.setTag(sendHolder);
      } else if (type == 0) {
        itemView = inflater.inflate(R.layout.item_chat_system_notice, null);
        systemHolder = new SystemNoticeHolder(itemView);
        itemView.setTag(systemHolder);
      }
    } else {
      // Photo rows (file_type 13) always inflate a fresh view and holder even when a recycled view
      // is offered, so a photo row never reuses an earlier row's views.
      if (type == 1) {
        if (file_type == 13) {
          itemView = inflater.inflate(R.layout.item_chat_receive_text, null);
          receiveHolder = new ReceiveHolder(itemView);
          itemView.setTag(receiveHolder);
        } else {
          receiveHolder = (ReceiveHolder) itemView.getTag();
        }
      } else if (type == 2) {
        if (file_type == 13) {
          itemView = inflater.inflate(R.layout.item_chat_send_text, null);
          sendHolder = new SendHolder(itemView);
          itemView.setTag(sendHolder);
        } else {
          sendHolder = (SendHolder) itemView.getTag();
        }
      } else if (type == 0) {
        // System notice rows are never re-inflated; the cached holder is reused whatever the
        // record's file_type.
        systemHolder = (SystemNoticeHolder) itemView.getTag();
      }
    }
    // Stays null when sendtime is empty, in which case the time label text is not set below.
    String time = null;
    if (!TextUtils.isEmpty(record.getSendtime())) {
      time = CommonUtils.formatMessageTime(Long.parseLong(record.getSendtime()));
    }
    if (type == 2) {
      // Time labels appear on the first row and on any row sent at least timeGapMillis after the
      // previous one, grouping messages sent close together.
      if (shouldShowTime(position)) {
        sendHolder.sendTime.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(time))
          sendHolder.sendTime.setText(time);
      } else {
        sendHolder.sendTime.setVisibility(View.GONE);
      }
      // Sent rows show the logged-in user's head image, not one stored on the record.
      loadAvatar(0, record, TApplication.getCurrentUser().getHead(), sendHolder.avatar);
      sendHolder.avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
      });
      // 群聊则显示成员角色
      if (chatType == 2) {
        if (record.getUid().equals(ownerUid)) {
          sendHolder.groleIcon.setVisibility(View.VISIBLE);
          sendHolder.groleIcon.setImageResource(R.mipmap.group_ower);
        } else if (adminUids.contains(record.getUid())) {
          sendHolder.groleIcon.setVisibility(View.VISIBLE);
          sendHolder.groleIcon.setImageResource(R.mipmap.grole_manager);
        } else {
          sendHolder.groleIcon.setVisibility(View.GONE);
        }
      }
      // 文字
      if (file_type == 11) {
        // Each content branch shows its own container and hides the others, because a recycled row
        // may still show another file type's container.
        sendHolder.contentLayout.setVisibility(View.VISIBLE);
        sendHolder.voiceLayout.setVisibility(View.GONE);
        sendHolder.photoLayout.setVisibility(View.GONE);
        sendHolder.pokerLayout.setVisibility(View.GONE);
        sendHolder.sendContent.setText(record.getText());
        bindSendStatus(record, sendHolder.textStatus, record.getStatus(), position);
        sendHolder.contentLayout.setOnLongClickListener(new MessageLongClickListener(itemView, sendHolder.sendContent, record, position, false));
      } else if (file_type == 12) {
        sendHolder.voiceLayout.setVisibility(View.VISIBLE);
        sendHolder.photoLayout.setVisibility(View.GONE);
        sendHolder.contentLayout.setVisibility(View.GONE);
        sendHolder.pokerLayout.setVisibility(View.GONE);
        // Renders the clip length followed by a double-quote mark, e.g. voice_time "12" shows 12".
        sendHolder.voiceLength.setText(record.getVoice_time() + "\"");
        bindSendStatus(record, sendHolder.voiceStatus, record.getStatus(), position);
        sendHolder.voiceLayout.setOnClickListener(new VoiceClickListener(record, sendHolder.voiceIcon, sendHolder.voiceStatus, true));
        sendHolder.voiceLayout.setOnLongClickListener(new MessageLongClickListener(itemView, sendHolder.voiceContentLayout, record, position, true));

        // Screen width in pixels is the base for the bubble width steps.
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        int screenW = manager.getDefaultDisplay().getWidth();
        //小于等于10秒,第1级样式
        //大于10秒小于等于30秒,第2级样式
        //大于30秒,第3级样式
        RelativeLayout.LayoutParams voiceContentL = (RelativeLayout.LayoutParams) sendHolder.voiceContentLayout.getLayoutParams();
        // Worked widths on a 1080-pixel-wide screen: voice_time "45" gives 432, "20" gives 270,
        // "10" or less gives 108; voice_time must parse as an int or parseInt throws.
        if (Integer.parseInt(record.getVoice_time()) > 30) {
          voiceContentL.width = (int) (screenW * 0.40);
        } else if (Integer.parseInt(record.getVoice_time()) <= 30 && Integer.parseInt(record.getVoice_time()) > 10) {
          voiceContentL.width = (int) (screenW * 0.25);
        } else {
          voiceContentL.width = (int) (screenW * 0.1);
        }
        sendHolder.voiceContentLayout.setLayoutParams(voiceContentL);
      } else if (file_type == 13) {
        sendHolder.photoLayout.setVisibility(View.VISIBLE);
        sendHolder.voiceLayout.setVisibility(View.GONE);
        sendHolder.contentLayout.setVisibility(View.GONE);
        sendHolder.pokerLayout.setVisibility(View.GONE);
        // For status 0 the image is not loaded yet; a placeholder and a progress bar show instead,
        // and no click or long-click listener is set.
        bindSendStatus(record, sendHolder.photoStatus, record.getStatus(), position);
        // Status 0 is the sending state, per the status comment above bindSendStatus.
        if (record.getStatus() == 0) {
          sendHolder.photoView.setImageResource(R.mipmap.image_sending);
          sendHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
          sendHolder.progressBar.setVisibility(View.GONE);
          loadImage(sendHolder.photoView, record.getImage_surl());
          sendHolder.photoView.setOnClickListener(new PhotoClickListener(record));
          sendHolder.photoView.setOnLongClickListener(new MessageLongClickListener(itemView, sendHolder.photoView, record, position, true));
        }
      } else if (file_type == 14) {
        sendHolder.pokerLayout.setVisibility(View.VISIBLE);
        sendHolder.photoLayout.setVisibility(View.GONE);
        sendHolder.voiceLayout.setVisibility(View.GONE);
        sendHolder.contentLayout.setVisibility(View.GONE);
        sendHolder.pokerLayout.setOnLongClickListener(new MessageLongClickListener(itemView, sendHolder.pokerLayout, record, position, true));
        sendHolder.pokerTitle.setText(record.getPoker_title());
        LogUtils.debug("牌局时间：", record.getPoker_time());
        // poker_time is read as a whole number of minutes for formatMinutes; an empty or
        // non-numeric value throws here.
        sendHolder.pokerCoins.setText(TimeFormatUtils.formatMinutes(Integer.parseInt(record.getPoker_time())));

        // Only status "0" calls bindSendPokerStyle, whose switch then reaches its default branch
        // and styles by key_type; statuses "1", "2" and "4" get the game-over selector and
        // finish_text colour directly.
        if ("0".equals(record.getPoker_status())) {
          sendHolder.pokerStatus.setText(formatPokerTitle(record, R.string.chat_poker_status_going));
          bindSendPokerStyle(sendHolder, record);
        } else if ("1".equals(record.getPoker_status())) {
          sendHolder.pokerLayout.setBackgroundResource(R.drawable.chat_send_game_over_msg_selector);
          sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.finish_text));
          sendHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_finish));
        } else if ("2".equals(record.getPoker_status())) {
          sendHolder.pokerLayout.setBackgroundResource(R.drawable.chat_send_game_over_msg_selector);
          sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.finish_text));
          sendHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_invalid));
        } else if ("3".equals(record.getPoker_status())) {
          sendHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_applying));
        } else if ("4".equals(record.getPoker_status())) {
          sendHolder.pokerLayout.setBackgroundResource(R.drawable.chat_send_game_over_msg_selector);
          sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.finish_text));
          sendHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_dissolve));
        }
        // key_type "0" and "4" share one layout: cost from poker_coins, seats shown as
        // player_num/seat_limit such as "3/9", and the minutes text repeated from poker_time.
        if ("0".equals(record.getKey_type()) || "4".equals(record.getKey_type())) {
          sendHolder.sngCost.setText(record.getPoker_coins());
          sendHolder.playerNum.setText(record.getPlayer_num() + "/" + record.getSeat_limit());
          sendHolder.pokerCoins.setVisibility(View.VISIBLE);
          LogUtils.debug("牌局时间：", record.getPoker_time());
          sendHolder.pokerCoins.setText(TimeFormatUtils.formatMinutes(Integer.parseInt(record.getPoker_time())));
          if ("0".equals(record.getPoker_type())) {
            sendHolder.pokerTypeIcon.setImageResource(R.mipmap.chat_poker_type_coin);
            sendHolder.pokerStatus.setText(sendHolder.pokerStatus.getText());
          } else if ("1".equals(record.getPoker_type())) {
          }
          sendHolder.pokerTime.setVisibility(View.GONE);
          sendHolder.sngTypeIcon.setVisibility(View.VISIBLE);
          sendHolder.sngTypeIcon.setImageResource(R.mipmap.game_stande_icon);
        } else if ("1".equals(record.getKey_type()) || "5".equals(record.getKey_type())) {
          sendHolder.sngTypeIcon.setVisibility(View.VISIBLE);
          sendHolder.sngTypeIcon.setImageResource(R.mipmap.game_sng_icon);
          sendHolder.sngCost.setVisibility(View.VISIBLE);
          sendHolder.pokerTime.setVisibility(View.GONE);
          sendHolder.pokerCoins.setVisibility(View.VISIBLE);
          sendHolder.playerNum.setText(record.getPlayer_num() + "/" + record.getSeat_limit());
          setPokerCoins(sendHolder.sngCost, record);
          sendHolder.pokerTime.setVisibility(View.GONE);
          sendHolder.pokerCoins.setVisibility(View.VISIBLE);
        } else if ("2".equals(record.getKey_type())) {
          sendHolder.sngTypeIcon.setVisibility(View.VISIBLE);
          sendHolder.sngTypeIcon.setImageResource(R.mipmap.game_mtt_icon);
          sendHolder.sngCost.setVisibility(View.VISIBLE);
          sendHolder.playerNum.setText(record.getPlayer_num());
          sendHolder.pokerCoins.setVisibility(View.VISIBLE);
          sendHolder.pokerTime.setVisibility(View.GONE);
          setPokerCoins(sendHolder.sngCost, record);
        }else if("6".equals(record.getKey_type())){
          sendHolder.sngTypeIcon.setVisibility(View.VISIBLE);
          sendHolder.sngTypeIcon.setImageResource(R.mipmap.game_amaha_icon);
          sendHolder.sngCost.setText(record.getPoker_coins());
          sendHolder.playerNum.setText(record.getPlayer_num() + "/" + record.getSeat_limit());
          LogUtils.debug("牌局时间：", record.getPoker_time());
          sendHolder.pokerCoins.setText(TimeFormatUtils.formatMinutes(Integer.parseInt(record.getPoker_time())));
          sendHolder.pokerCoins.setVisibility(View.VISIBLE);

          sendHolder.pokerTime.setVisibility(View.GONE);
        }
        // The click listener is attached for every poker row whatever its status;
        // PokerClickListener decides what a click does from poker_status.
        sendHolder.pokerLayout.setOnClickListener(new PokerClickListener(record));
      }
    } else if (type == 1) {
      // file_type 15 is the game-result notice, which has no avatar, nickname or role icon.
      if (file_type == 15) {
        receiveHolder.avatar.setVisibility(View.GONE);
        receiveHolder.nickname.setVisibility(View.GONE);
        receiveHolder.groleIcon.setVisibility(View.GONE);
      } else {
        // These views may have been hidden by a recycled game-result row, so they are made visible
        // again before drawing.
        receiveHolder.nickname.setVisibility(View.VISIBLE);
        receiveHolder.groleIcon.setVisibility(View.VISIBLE);
        receiveHolder.avatar.setVisibility(View.VISIBLE);
        loadAvatar(1, record, record.getHeader(), receiveHolder.avatar);
        // In chatType 1 the nickname keeps its place in the layout but with height 0, so it takes
        // no space.
        if (chatType == 1) {
          receiveHolder.nickname.setVisibility(View.INVISIBLE);
          receiveHolder.nickname.setHeight(0);
        }
        // 聊天类型为群聊
        else if (chatType == 2) {
          receiveHolder.nickname.setVisibility(View.VISIBLE);
          // A friend remark, when one exists for this uid, replaces the sender's nickname.
          String remarks = TApplication.getFriendMark(record.getUid());
          if (TextUtils.isEmpty(remarks)) {
            receiveHolder.nickname.setText(record.getNickname());
          } else {
            receiveHolder.nickname.setText(remarks);
          }
          // 当前成员在群中的角色
          if (record.getUid().equals(ownerUid)) {
            receiveHolder.groleIcon.setVisibility(View.VISIBLE);
            receiveHolder.groleIcon.setImageResource(R.mipmap.group_ower);
          } else if (adminUids.contains(record.getUid())) {
            receiveHolder.groleIcon.setVisibility(View.VISIBLE);
            receiveHolder.groleIcon.setImageResource(R.mipmap.grole_manager);
          } else {
            receiveHolder.groleIcon.setVisibility(View.GONE);
          }
        }
        else if (chatType == 3) {
          receiveHolder.nickname.setVisibility(View.VISIBLE);
          String remarks = TApplication.getFriendMark(record.getUid());
          if (TextUtils.isEmpty(remarks)) {
            receiveHolder.nickname.setText(record.getNickname());
          } else {
            receiveHolder.nickname.setText(remarks);
          }
        }
      }
      // 当前发言是否显示时间
      if (shouldShowTime(position)) {
        receiveHolder.receiveTime.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(time))
          receiveHolder.receiveTime.setText(time);
      } else {
        receiveHolder.receiveTime.setVisibility(View.GONE);
      }
      // 头像
      receiveHolder.avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
      });
      // Content branches mirror the sent side, with one more container, gameResultLayout, which
      // each branch also hides.
      if (file_type == 11) {
        receiveHolder.textLayout.setVisibility(View.VISIBLE);
        receiveHolder.voiceLayout.setVisibility(View.GONE);
        receiveHolder.photoLayout.setVisibility(View.GONE);
        receiveHolder.pokerLayout.setVisibility(View.GONE);
        receiveHolder.gameResultLayout.setVisibility(View.GONE);
        receiveHolder.receiveContent.setText(record.getText());
        receiveHolder.textLayout.setOnLongClickListener(new MessageLongClickListener(itemView, receiveHolder.receiveContent, record, position, false));

      } else if (file_type == 12) {
        receiveHolder.voiceLayout.setVisibility(View.VISIBLE);
        receiveHolder.photoLayout.setVisibility(View.GONE);
        receiveHolder.textLayout.setVisibility(View.GONE);
        receiveHolder.pokerLayout.setVisibility(View.GONE);
        receiveHolder.gameResultLayout.setVisibility(View.GONE);
        receiveHolder.voiceLength.setText(record.getVoice_time() + "\"");
        receiveHolder.voiceLayout.setOnClickListener(new VoiceClickListener(record, receiveHolder.voiceIcon, receiveHolder.voiceStatus, false));

        // Long-press targets the whole voice layout here, where the sent side targets the inner
        // content layout.
        receiveHolder.voiceLayout.setOnLongClickListener(new MessageLongClickListener(itemView, receiveHolder.voiceLayout, record, position, true));

        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        int screenW = manager.getDefaultDisplay().getWidth();
        //小于等于10秒,第1级样式
        //大于10秒小于等于30秒,第2级样式
        //大于30秒,第3级样式
        RelativeLayout.LayoutParams voiceContentL = (RelativeLayout.LayoutParams) receiveHolder.voiceContentLayout.getLayoutParams();
        // Same width steps as sent voice rows: over 30 seconds 40% of the screen width, 11 to 30
        // seconds 25%, otherwise 10%.
        if (Integer.parseInt(record.getVoice_time()) > 30) {
          voiceContentL.width = (int) (screenW * 0.40);
        } else if (Integer.parseInt(record.getVoice_time()) <= 30 && Integer.parseInt(record.getVoice_time()) > 10) {
          voiceContentL.width = (int) (screenW * 0.25);
        } else {
          voiceContentL.width = (int) (screenW * 0.1);
        }
        receiveHolder.voiceContentLayout.setLayoutParams(voiceContentL);
      } else if (file_type == 13) {
        receiveHolder.photoLayout.setVisibility(View.VISIBLE);
        receiveHolder.voiceLayout.setVisibility(View.GONE);
        receiveHolder.textLayout.setVisibility(View.GONE);
        receiveHolder.pokerLayout.setVisibility(View.GONE);
        receiveHolder.gameResultLayout.setVisibility(View.GONE);
        loadImage(receiveHolder.photoView, record.getImage_surl());
        receiveHolder.photoView.setOnClickListener(new PhotoClickListener(record));
        receiveHolder.photoView.setOnLongClickListener(new MessageLongClickListener(itemView, receiveHolder.photoLayout, record, position, true));
      } else if (file_type == 14) {
        receiveHolder.pokerLayout.setVisibility(View.VISIBLE);
        receiveHolder.photoLayout.setVisibility(View.GONE);
        receiveHolder.voiceLayout.setVisibility(View.GONE);
        receiveHolder.textLayout.setVisibility(View.GONE);
        receiveHolder.gameResultLayout.setVisibility(View.GONE);

        // Received poker rows show remain_time in minutes, while sent rows show poker_time.
        receiveHolder.pokerCoins.setText(TimeFormatUtils.formatMinutes(Integer.parseInt(record.getRemain_time())));
        receiveHolder.pokerTitle.setText(record.getPoker_title());
        // Runs before the status branch, so for statuses "1", "2" and "4" the game-over selector
        // and text colour set below replace what it chose.
        bindReceivePokerStyle(receiveHolder, record);

        // Status strings "0" to "4" pick the going, finish, invalid, applying and dissolve texts,
        // each appended to the poker title by formatPokerTitle.
        if ("0".equals(record.getPoker_status())) {
          receiveHolder.pokerStatus.setText(formatPokerTitle(record, R.string.chat_poker_status_going));

        } else if ("1".equals(record.getPoker_status())) {
          receiveHolder.pokerLayout.setBackgroundResource(R.drawable.chat_receive_game_over_msg_selector);
          receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.finish_text));
          receiveHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_finish));
        } else if ("2".equals(record.getPoker_status())) {
          receiveHolder.pokerLayout.setBackgroundResource(R.drawable.chat_receive_game_over_msg_selector);
          receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.finish_text));
          receiveHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_invalid));
        } else if ("3".equals(record.getPoker_status())) {
          receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_sng_txt));
          receiveHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_applying));
        } else if ("4".equals(record.getPoker_status())) {
          receiveHolder.pokerLayout.setBackgroundResource(R.drawable.chat_receive_game_over_msg_selector);
          receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.finish_text));
          receiveHolder.pokerStatus.setText(formatPokerTitle(record,R.string.chat_poker_status_dissolve));
        }
        // On received rows key_type "6" shares the standard branch and only swaps the type icon
        // afterwards.
        if ("0".equals(record.getKey_type()) || "4".equals(record.getKey_type()) || "6".equals(record.getKey_type())) {
          receiveHolder.sngTypeIcon.setVisibility(View.VISIBLE);
          receiveHolder.sngTypeIcon.setImageResource(R.mipmap.game_stande_icon);
          receiveHolder.pokerTime.setVisibility(View.GONE);
          receiveHolder.playerNum.setText(record.getPlayer_num() + "/" + record.getSeat_limit());
          receiveHolder.pokerCoins.setVisibility(View.VISIBLE);
          receiveHolder.pokerCoins.setText(TimeFormatUtils.formatMinutes(Integer.parseInt(record.getRemain_time())));
          if("6".equals(record.getKey_type())){
            receiveHolder.sngTypeIcon.setImageResource(R.mipmap.game_amaha_icon);
          }
          if ("0".equals(record.getPoker_type())) {
            receiveHolder.pokerTypeIcon.setImageResource(R.mipmap.chat_reveive_poker_type_coin);
            receiveHolder.pokerStatus.setText(receiveHolder.pokerStatus.getText());
          } else if ("1".equals(record.getPoker_type())) {
          }

          receiveHolder.sngCost.setText(record.getPoker_coins());
        }  else if ("1".equals(record.getKey_type()) || "5".equals(record.getKey_type())) {
          receiveHolder.sngCost.setVisibility(View.VISIBLE);
          receiveHolder.sngTypeIcon.setVisibility(View.VISIBLE);
          receiveHolder.sngTypeIcon.setImageResource(R.mipmap.game_sng_icon);
          receiveHolder.pokerTime.setVisibility(View.GONE);
          receiveHolder.playerNum.setText(record.getPlayer_num() + "/" + record.getSeat_limit());
          setPokerCoins(receiveHolder.sngCost, record);
          receiveHolder.pokerCoins.setVisibility(View.VISIBLE);
        } else if ("2".equals(record.getKey_type())) {
          receiveHolder.sngCost.setVisibility(View.VISIBLE);
          receiveHolder.sngTypeIcon.setVisibility(View.VISIBLE);
          receiveHolder.sngTypeIcon.setImageResource(R.mipmap.game_mtt_icon);
          receiveHolder.pokerTime.setVisibility(View.GONE);
          receiveHolder.playerNum.setText(record.getPlayer_num());
          setPokerCoins(receiveHolder.sngCost, record);
          if ("0".equals(record.getPoker_type())) {
            receiveHolder.pokerTypeIcon.setImageResource(R.mipmap.chat_recevie_poker_type_reward);
            receiveHolder.pokerStatus.setText(receiveHolder.pokerStatus.getText());
          } else if ("1".equals(record.getPoker_type())) {
          }

          receiveHolder.pokerCoins.setVisibility(View.VISIBLE);

        }
        // Both click and long click are set after all branches, so every received poker row gets
        // them whatever its key_type.
        receiveHolder.pokerLayout.setOnClickListener(new PokerClickListener(record));
        receiveHolder.pokerLayout.setOnLongClickListener(new MessageLongClickListener(itemView, receiveHolder.pokerLayout, record, position, true));
      } else if (file_type == 15) {
        receiveHolder.pokerLayout.setVisibility(View.GONE);
        receiveHolder.photoLayout.setVisibility(View.GONE);
        receiveHolder.voiceLayout.setVisibility(View.GONE);
        receiveHolder.textLayout.setVisibility(View.GONE);
        receiveHolder.gameResultLayout.setVisibility(View.VISIBLE);
        receiveHolder.resultMessage.setText(record.getText());
        // A new listener is set on each bind, so the button always acts on the record currently in
        // this row.
        receiveHolder.viewResultButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openRecordIfPlayed(record.getPoker_id(),record.getKey_type());
          }
        });
      }
    } else if (type == 0) {
      // A system notice without a sendtime always hides its time label.
      if (!TextUtils.isEmpty(time)) {
        if (shouldShowTime(position)) {
          // One exact fixed notice text never shows a time label even when the gap rule would;
          // every other notice shows it.
          if (record.getText().equals("\u5728\u4e0e\u5ba2\u670d\u6c9f\u901a\u65f6\u8bf7\u52ff\u5173\u95ed\u6216\u79bb\u5f00\u672c\u9875\u9762\uff0c\u4e2d\u9014\u5173\u95ed\u6216\u79bb\u5f00\u4f1a\u5bfc\u81f4\u804a\u5929\u4e2d\u65ad\u548c\u65e0\u6cd5\u63a5\u6536\u6d88\u606f\uff0c\u8bf7\u5728\u786e\u4fdd\u60a8\u6c9f\u901a\u5b8c\u540e\u79bb\u5f00\u6216\u5173\u95ed\u672c\u9875\u9762\u3002")) {
            systemHolder.sendTimeView.setVisibility(View.GONE);
          } else {
            systemHolder.sendTimeView.setVisibility(View.VISIBLE);
            systemHolder.sendTimeView.setText(time);
          }
        }
      } else {
        systemHolder.sendTimeView.setVisibility(View.GONE);
      }
      // Text is trimmed before CommonUtils.parseGroupNotice builds what is displayed.
      String notice = CommonUtils.parseGroupNotice(record.getText().trim());
      systemHolder.noticeView.setText(notice);
    }
    return itemView;
  }

  /**
   * Appends the localized status text to the poker title, e.g. a title "Table A" with the finish
   * string gives "Table A" followed by that string; the parameter is a string resource id.
   */
  public String formatPokerTitle(ChatRecordBean bean, int i){
    return bean.getPoker_title()+activity.getString(i);
  }

  /**
   * Statuses "1", "2" and "4" use the ended background and state_end colour; any other status
   * styles by key_type, where "6" gets the sng background and every listed other key_type the std
   * one.
   */
  private void bindSendPokerStyle(SendHolder sendHolder, ChatRecordBean record) {
    switch (record.getPoker_status()) {
      case "1":
      case "2":
      case "4":
        sendHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_send_game_mtt);
        sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_end));
        break;
      default:
        if ("0".equals(record.getKey_type()) || "4".equals(record.getKey_type())) {
          sendHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_send_game_std);
          sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_stand_txt));
        }else if ("1".equals(record.getKey_type()) || "5".equals(record.getKey_type())) {//sng
          sendHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_send_game_std);
          sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_stand_txt));
        } else if ("2".equals(record.getKey_type())) {//mtt
          sendHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_send_game_std);
          sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_stand_txt));
        }else if ("6".equals(record.getKey_type())) {
          sendHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_send_game_sng);
          sendHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_sng_txt));
        }
        break;
    }
  }

  /**
   * Receive-side twin of bindSendPokerStyle with receive backgrounds; getView calls it for every
   * received poker row, before the status branch.
   */
  private void bindReceivePokerStyle(ReceiveHolder receiveHolder, ChatRecordBean record) {
    switch (record.getPoker_status()) {
      case "1":
      case "2":
      case "4":
        receiveHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_recevie_game_mtt);
        receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_end));
        break;
      default:
        if ("0".equals(record.getKey_type()) || "4".equals(record.getKey_type())) {
          receiveHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_receive_game_std);
          receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_stand_txt));
        }else if ("1".equals(record.getKey_type()) || "5".equals(record.getKey_type())) {//sng
          receiveHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_receive_game_std);
          receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_stand_txt));
        } else if ("2".equals(record.getKey_type())) {//mtt
          receiveHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_receive_game_std);
          receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_stand_txt));
        }  else if ("6".equals(record.getKey_type())) {
        receiveHolder.pokerLayout.setBackgroundResource(R.mipmap.bg_recevie_game_sng);
        receiveHolder.pokerStatus.setTextColor(activity.getResources().getColor(R.color.state_sng_txt));
      }
        break;
    }
  }

  /**
   * Shows a loading dialog and asks the server about this single record's game; the reply may
   * rewrite poker_status in memory and in MessageDao and may open a details screen or enter a
   * table.
   */
  private void checkGameStatus(final ChatRecordBean record) {

    LoadingDialog.showLoading(activity);
    ArrayList<ChatRecordBean> recordBeen = new ArrayList<>();
    recordBeen.add(record);
    // The request takes a list, so the single record is wrapped; only the first result is read.
    gameRepository.getDeskTime(recordBeen, false, null, new ResponseCallback() {
      @Override
      public void onSuccess(Object... result) {
        LoadingDialog.dismissLoading();
        // result[0] is cast to a list of GameStatusBean; an empty list ends the click with nothing
        // but the dismissed dialog.
        ArrayList<GameStatusBean> beanArrayList = (ArrayList<GameStatusBean>) result[0];
        if (beanArrayList.size() > 0) {
          GameStatusBean beanItem = beanArrayList.get(0);
          // is_default == 1 stops here with the game_creating toast, before any status change.
          if (beanItem.getIs_default() == 1) {
            ToastUtils.showToastResource(activity, R.string.game_creating);
          } else {
            // GameListAdapter.deskType maps the server game_type to the same 0 to 6 values used as
            // key_type on records.
            int gameType = GameListAdapter.deskType(beanItem.getGame_type());
            if (gameType == 0 || gameType == 4 || gameType == 6) {
              // apply_status 0: a started game becomes "1" and its record opens, one not started
              // becomes "2"; each write goes to the record and to MessageDao under "chat_" +
              // chatId so the list redraws with it.
              if (beanItem.getApply_status() == 0) {
                if (beanItem.isStart()) {
                  record.setPoker_status("1");
                  MessageDao.getInstance().updatePokerStatus("chat_" + chatId, record.getPoker_status(), record.getPoker_id());
                  notifyDataSetChanged();
                  openRecordIfPlayed(record.getPoker_id(), record.getKey_type());
                } else {
                  record.setPoker_status("2");
                  MessageDao.getInstance().updatePokerStatus("chat_" + chatId, record.getPoker_status(), record.getPoker_id());
                  notifyDataSetChanged();
                }
              } else {
                // Any other apply_status enters the table: TexasAPI is initialised with the server
                // address, user uid and token before the delegate, return activity and game type
                // are set, and enter_desk comes last.
                TexasAPI.init(activity, TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
                MyPokerListener myPokerListener = new MyPokerListener(activity);
                myPokerListener.setPoker_type(record.getType());
                TexasAPI.setPyqDelegate(myPokerListener);
                TApplication.setActivityClass(BaseChatActivity.class);
                TexasAPI.setGameType(beanItem.getGame_type());
                TexasAPI.enter_desk(beanItem.getInvite_code());
              }
            } else if (gameType == 1 || gameType == 5) {//sng比赛
              // apply_status 40 or 30 enters the table with game type 51; any other value opens
              // the SNG details screen with the invite code and event id.
              if (beanItem.getApply_status() == 40 || beanItem.getApply_status() == 30) {
                TexasAPI.init(activity, TApplication.getServerInfo().getPoker_ip(), TApplication.getCurrentUser().getUid() + "", TApplication.getServerInfo().getAuthToken());
                TexasAPI.setPyqDelegate(new MyPokerListener(activity ));
                TexasAPI.setGameType(51);
                TApplication.setActivityClass(BaseChatActivity.class);
                TexasAPI.enter_desk(beanItem.getInvite_code());
              } else {
                  // No poker_status change is written on this path.
                  Bundle bundle = new Bundle();
                  bundle.putString("invite_code", beanItem.getInvite_code());
                  bundle.putInt("event_id", record.getEvent_id());
                  IntentUtils.startActivity(activity, GameSngDetailsActivity.class, bundle);
              }
            }
            else if (gameType == 2) {//mtt比赛
              // ostat -1 marks the record "4"; an ostat other than -1 or 0 changes nothing.
              if (beanItem.getOstat() == -1) {
                record.setPoker_status("4");
                MessageDao.getInstance().updatePokerStatus("chat_" + chatId, record.getPoker_status(), record.getPoker_id());
                notifyDataSetChanged();
              } else if (beanItem.getOstat() == 0) {
                // With ostat 0, apply_status 0 sets "1" or "2" from isStart like the standard
                // case, but does not open the record.
                if (beanItem.getApply_status() == 0) {
                  if (beanItem.isStart()) {
                    record.setPoker_status("1");
                  } else {
                    record.setPoker_status("2");
                  }
                  MessageDao.getInstance().updatePokerStatus("chat_" + chatId, record.getPoker_status(), record.getPoker_id());
                  notifyDataSetChanged();
                } else if (beanItem.getApply_status() == 5) {
                  record.setPoker_status("3");
                  MessageDao.getInstance().updatePokerStatus("chat_" + chatId, record.getPoker_status(), record.getPoker_id());
                  notifyDataSetChanged();
                  Bundle bundle = new Bundle();
                  bundle.putString("invite_code", beanItem.getInvite_code());
                  bundle.putInt("event_id", record.getEvent_id());
                  IntentUtils.startActivity(activity, GameMttDetailsActivity.class, bundle);
                } else {
                  // Any other apply_status marks the record "0" and also opens the MTT details
                  // screen.
                  record.setPoker_status("0");
                  MessageDao.getInstance().updatePokerStatus("chat_" + chatId, record.getPoker_status(), record.getPoker_id());
                  notifyDataSetChanged();
                  Bundle bundle = new Bundle();
                  bundle.putString("invite_code", beanItem.getInvite_code());
                  bundle.putInt("event_id", record.getEvent_id());
                  IntentUtils.startActivity(activity, GameMttDetailsActivity.class, bundle);
                }
              }
            }
          }
        }

      }

      // Failures only dismiss the loading dialog and toast the server message; poker_status is
      // left unchanged.
      @Override
      public void onError(int code, String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, msg);
      }
    });
  }

  /**
   * is_played 1 becomes true and any other value false; key_type is passed as the game_type extra.
   */
  private void openCareerRecord(String poker_id, int key_type, int is_played) {
    Bundle bundle = new Bundle();
    bundle.putString("poker_id", poker_id);
    bundle.putInt("game_type", key_type);
    bundle.putBoolean("is_played",is_played == 1?true:false);
    IntentUtils.startActivity(activity, CareerRecordDetailsActivity.class, bundle);
  }

  /**
   * Loads through Glide as a bitmap with disk caching for all versions and memory caching kept on,
   * drawing loading and failure images through the target callbacks.
   */
  private void loadImage(final ImageView photoView, String surl) {
    Glide.with(activity).load(surl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(new ImageViewTarget<Bitmap>(photoView) {

      // Left empty so the base class never sets the image itself; onResourceReady below does that
      // explicitly.
      @Override
      protected void setResource(Bitmap bitmap) {

      }

      // super runs first so image_loading replaces the null placeholder the base class would set.
      @Override
      public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        photoView.setImageResource(R.mipmap.image_loading);
      }

      @Override
      public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        photoView.setImageResource(R.mipmap.image_load_fail);
      }

      // Because setResource is empty, super draws nothing here; setImageBitmap is what puts the
      // loaded bitmap on screen.
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        photoView.setImageBitmap(resource);
      }

      @Override
      public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
      }
    });
  }

  // 绑定消息发送状态: 0 发送中, 2 发送成功, 1 发送失败
  private void bindSendStatus(final ChatRecordBean record, ImageView statusImg, int status, final int position) {
    // Statuses 0 and 2 both hide the icon; only status 1 shows the failure icon, and only then is
    // a retry listener set.
    if (status == 0) {
      statusImg.setVisibility(View.GONE);
    } else if (status == 2) {
      statusImg.setVisibility(View.GONE);
    } else if (status == 1) {
      statusImg.setVisibility(View.VISIBLE);
      statusImg.setImageResource(R.mipmap.send_fail);
      // Retry removes the failed record by the position captured at bind time, deletes its stored
      // copy by chat key, uid and sendtime, then asks the fragment to send it again.
      statusImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          records.remove(position);
          MessageDao.getInstance().deleteChatRecord("chat_" + chatId, record.getUid(), record.getSendtime());
          // Text is resent as new content through sendText, while images and voice pass the whole
          // record; any other file_type is removed without being resent.
          if (record.getFile_type() == 11) {
            String sendContent = record.getText();
            presenter.sendText(sendContent);
          } else if (record.getFile_type() == 13) {
            presenter.resendImage(record);
          } else  if (record.getFile_type() == 12) {
            presenter.resendVoice(record);
          }
          notifyDataSetChanged();
        }
      });
    }
  }

  /**
   * type 0 uses the default head loader and any other value the official one; the record argument
   * is not read.
   */
  private void loadAvatar(int type, ChatRecordBean record, String header, ImageView imageView) {
    if (type == 0) {
      ImageLoader.loadDefaultHeadImage(header, imageView);
    } else {
      ImageLoader.loadOfficialHeadImage(header, imageView);
    }
  }

  /**
   * Position 0 always shows a time. Otherwise, e.g. previous sendtime "1000000" and this "1300000"
   * give a gap of 300000, which meets timeGapMillis and shows it, while "1299999" hides it; both
   * sendtimes must parse as long or this throws.
   */
  private boolean shouldShowTime(int position) {
    return position == 0 || Long.parseLong(getRecord(position).getSendtime()) - Long.parseLong(getRecord(position - 1).getSendtime()) >= timeGapMillis;
  }

  /**
   * Must match the three values getItemViewType returns, 0 to 2, as ListView requires.
   */
  public int getViewTypeCount() {
    return 3;
  }

  /**
   * No member of this club is stored yet: the member list is loaded from the server and stored,
   * then the roles are read again.
   */
  private void ignoreNotice(final String chatId) {
    // The response's admin list and member list are merged, admins first, before saving.
    new GroupApi().getGroupMemberList(chatId, 0, 0, 0, null, new ResponseCallback() {
      @Override
      public void onSuccess(Object... args) {
        ClubMemberBean club = (ClubMemberBean) args[0];
        ArrayList<ClubMemberBean.Members> members = new ArrayList<>(club.getAdmin_list());
        members.addAll(club.getMember_list());
        // Nothing is saved or refreshed when the server returns no members, so roles stay empty.
        if (members.size() > 0) {
          groupRepository.saveGroupMembers(chatId, members);
          refreshGroupRoles();
        }
      }

      // Errors are ignored; ownerUid stays null and adminUids empty, so role icons stay hidden
      // until refreshGroupRoles runs again.
      @Override
      public void onError(int code, String msg) {
      }
    });
  }

  /**
   * src_type 2 maps to received (1), 1 to sent (2), and 3 or any other value to system notice (0).
   */
  public int getItemViewType(int position) {
    int type;
    ChatRecordBean record = records.get(position);
    if (record.getSrc_type() == 2) {//in 别人
      type = 1;
    } else if (record.getSrc_type() == 1) {//out自己
      type = 2;
    } else if (record.getSrc_type() == 3) {//系统通知
      type = 0;
    } else {
      type = 0;
    }
    return type;
  }

  /**
   * Caches the sent layout's child views, looked up once per inflate.
   */
  private class SendHolder {
    private TextView sendContent;
    private TextView sendTime;
    private CircleImageView avatar;
    private RelativeLayout voiceLayout;
    private RelativeLayout photoLayout;
    private RelativeLayout contentLayout;
    private TextView voiceLength;
    private ImageView voiceIcon;
    private ImageView photoView;
    private ImageView groleIcon;
    private ImageView photoStatus;
    private ImageView textStatus;
    private ImageView voiceStatus;
    private ProgressBar progressBar;
    private ImageView pokerTypeIcon;
    private ImageView sngTypeIcon;
    private RelativeLayout pokerLayout;
    private TextView pokerTitle;
    private TextView pokerCoins;
    private TextView pokerTime;
    private TextView pokerStatus;
    private TextView playerNum;
    private TextView sngCost;
    private RelativeLayout voiceContentLayout;
    /**
     * Only this holder keeps its root view.
     */
    public View itemView;

    /**
     * Every lookup uses ids from item_chat_send_text, so this holder only fits views inflated from
     * that layout.
     */
    public SendHolder(View itemView) {
      this.itemView = itemView;
      sendContent = (TextView) itemView.findViewById(R.id.txt_chat_send_content);
      sendTime = (TextView) itemView.findViewById(R.id.txt_chat_send_time);
      avatar = (CircleImageView) itemView.findViewById(R.id.iv_chat_header);
      voiceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_send_voice);
      voiceContentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_send_voice_content);
      photoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_send_photo);
      contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_send_content);
      voiceLength = (TextView) itemView.findViewById(R.id.txt_chat_send_voice_length);
      voiceIcon = (ImageView) itemView.findViewById(R.id.iv_chat_send_voice);
      photoView = (ImageView) itemView.findViewById(R.id.iv_chat_send_photo);
      photoStatus = (ImageView) itemView.findViewById(R.id.iv_chat_send_photo_status);
      textStatus = (ImageView) itemView.findViewById(R.id.iv_chat_send_txt_status);
      voiceStatus = (ImageView) itemView.findViewById(R.id.iv_chat_send_voice_status);
      pokerTypeIcon = (ImageView) itemView.findViewById(R.id.iv_send_poker_type);
      groleIcon = (ImageView) itemView.findViewById(R.id.iv_send_grole);
      sngTypeIcon = (ImageView) itemView.findViewById(R.id.iv_send_poker_sng_type);
      pokerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_send_poker);
      pokerTitle = (TextView) itemView.findViewById(R.id.txt_chat_send_poker_title);
      pokerCoins = (TextView) itemView.findViewById(R.id.txt_chat_send_poker_coins);
      pokerTime = (TextView) itemView.findViewById(R.id.txt_chat_send_poker_time);
      pokerStatus = (TextView) itemView.findViewById(R.id.txt_chat_send_poker_status);
      playerNum = (TextView) itemView.findViewById(R.id.txt_chat_send_poker_player_num);
      sngCost = (TextView) itemView.findViewById(R.id.txt_chat_send_poker_sng_cost);
      progressBar = (ProgressBar) itemView.findViewById(R.id.pb_img);
    }
  }

  /**
   * Caches the received layout's child views, including the game-result container sent rows lack.
   */
  private class ReceiveHolder {
    private TextView receiveContent;
    private TextView nickname;
    private TextView receiveTime;
    private CircleImageView avatar;
    private RelativeLayout voiceLayout;
    private RelativeLayout textLayout;
    private RelativeLayout photoLayout;
    private RelativeLayout gameResultLayout;
    private TextView voiceLength;
    private ImageView voiceIcon;
    private ImageView voiceStatus;
    private ImageView photoView;
    private ImageView pokerTypeIcon;
    private ImageView groleIcon;
    private ImageView sngTypeIcon;
    private RelativeLayout pokerLayout;
    private TextView pokerTitle;
    private TextView pokerCoins;
    private TextView pokerTime;
    private TextView pokerStatus;
    private TextView playerNum;
    private TextView resultMessage;
    private TextView viewResultButton;
    private TextView sngCost;
    private RelativeLayout voiceContentLayout;

    /**
     * Every lookup uses ids from item_chat_receive_text.
     */
    public ReceiveHolder(View itemView) {
      receiveContent = (TextView) itemView.findViewById(R.id.txt_chat_receive_content);
      nickname = (TextView) itemView.findViewById(R.id.txt_nickname);
      receiveTime = (TextView) itemView.findViewById(R.id.txt_chat_receive_time);
      avatar = (CircleImageView) itemView.findViewById(R.id.iv_chat_header);
      voiceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_receive_voice);
      textLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_receive_txt_content);
      photoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_receive_photo);
      gameResultLayout = (RelativeLayout) itemView.findViewById(R.id.rl_game_result);
      voiceLength = (TextView) itemView.findViewById(R.id.txt_chat_receive_voice_length);
      voiceIcon = (ImageView) itemView.findViewById(R.id.iv_chat_receive_voice);
      voiceStatus = (ImageView) itemView.findViewById(R.id.iv_chat_receive_voice_status);
      photoView = (ImageView) itemView.findViewById(R.id.iv_chat_receive_photo);
      pokerTypeIcon = (ImageView) itemView.findViewById(R.id.iv_receive_poker_type);
      groleIcon = (ImageView) itemView.findViewById(R.id.iv_receive_grole);
      sngTypeIcon = (ImageView) itemView.findViewById(R.id.iv_receive_poker_sng_type);
      pokerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_receive_poker);
      pokerTitle = (TextView) itemView.findViewById(R.id.txt_chat_receive_poker_title);
      pokerCoins = (TextView) itemView.findViewById(R.id.txt_chat_receive_poker_coins);
      pokerTime = (TextView) itemView.findViewById(R.id.txt_chat_receive_poker_time);
      pokerStatus = (TextView) itemView.findViewById(R.id.txt_chat_receive_poker_status);
      playerNum = (TextView) itemView.findViewById(R.id.txt_chat_receive_poker_player_num);
      resultMessage = (TextView) itemView.findViewById(R.id.txt_game_result_msg);
      viewResultButton = (TextView) itemView.findViewById(R.id.txt_view_game_result);
      sngCost = (TextView) itemView.findViewById(R.id.txt_chat_receive_poker_sng_cost);
      voiceContentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_receive_voice_content);
    }
  }

  /**
   * Holds the time label and notice text of a system notice row.
   */
  private class SystemNoticeHolder {
    private TextView sendTimeView;
    private TextView noticeView;

    public SystemNoticeHolder(View itemView) {
      sendTimeView = (TextView) itemView.findViewById(R.id.txt_chat_system_send_time);
      noticeView = (TextView) itemView.findViewById(R.id.txt_chat_notice);
    }
  }

  /**
   * Keeps the record it was bound with, so checkGameStatus can rewrite that record's poker_status
   * in place.
   */
  private class PokerClickListener implements View.OnClickListener {

    private ChatRecordBean record;

    public PokerClickListener(ChatRecordBean record) {
      this.record = record;
    }

    @Override
    public void onClick(View v) {
      // Statuses "0" and "3" ask the server first; any status outside "0" to "4" ignores the
      // click, and a null status throws here.
      if (record.getPoker_status().equals("0") || record.getPoker_status().equals("3")) {
        checkGameStatus(record);
      } else if (record.getPoker_status().equals("1")) {
        openRecordIfPlayed(record.getPoker_id(), record.getKey_type());
      } else if (record.getPoker_status().equals("2")||record.getPoker_status().equals("4")) {
        // Shown on ActivityStack's current activity rather than the adapter's, with the
        // game_invalid text.
        SingleButtonDialog chatHistoryDelayDialog = new SingleButtonDialog(ActivityStack.getInstance().currentActivity());
        chatHistoryDelayDialog.setTitle(activity.getString(R.string.reminder_title));
        chatHistoryDelayDialog.setContentText(activity.getString(R.string.game_invalid));
        chatHistoryDelayDialog.setCancelable(true);
        chatHistoryDelayDialog.showDialog();
      }
    }
  }

  /**
   * With poker_coins "100" and service fee "10" the text is "100+10"; with fee "0" it is "100"; if
   * either is empty the TextView's text is left as it is.
   */
  private void setPokerCoins(TextView sngCost, ChatRecordBean record) {
    if (!TextUtils.isEmpty(record.getPoker_coins()) && !TextUtils.isEmpty(record.getServiceFee())) {
      if (record.getServiceFee().equals("0")) {
        sngCost.setText(record.getPoker_coins());
      } else {
        sngCost.setText(record.getPoker_coins() + "+" + record.getServiceFee());
      }
    }
  }

  /**
   * Asks the server whether the user played this game, then opens the career record with that
   * flag; key_type must parse as an int or Integer.valueOf throws in the success callback.
   */
  private void openRecordIfPlayed(String poker_id, String key_type) {
    LoadingDialog.showLoading(activity);
    new ClubPokerRequests().checkUserHasPlay(poker_id,presenter,new ResponseCallback() {
      @Override
      public void onSuccess(Object... result) {
        LoadingDialog.dismissLoading();
        // result[0] is unboxed as an int, so the callback must deliver an Integer there.
        int is_played = (int)result[0];
        openCareerRecord(poker_id, Integer.valueOf(key_type),is_played);
      }

      @Override
      public void onError(int code, String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, msg);
      }
    });
  }


  /**
   * Plays a voice clip; own clips must already exist locally, while received clips are downloaded
   * to their local path on first play.
   */
  private class VoiceClickListener implements View.OnClickListener {
    private ChatRecordBean record;
    private ImageView voiceIcon;
    private ImageView statusIcon;
    /**
     * Set only in the download branch; the handler's success case stops it, which is safe because
     * that case follows only a download this listener started.
     */
    private AnimationDrawable animation;
    private boolean isSelf;

    public VoiceClickListener(ChatRecordBean record, ImageView voiceIcon, ImageView statusIcon, boolean isSelf) {
      this.record = record;
      this.voiceIcon = voiceIcon;
      this.isSelf = isSelf;
      this.statusIcon = statusIcon;
    }

    /**
     * The local path must be non-null, since new File(null) throws.
     */
    @Override
    public void onClick(View v) {
      String localPath = record.getVoice_local_url();
      File voiceFile = new File(localPath);
      // 当前语音文件是否存在
      if (isSelf) {
        // Own clips are never downloaded; a missing file only shows a toast.
        if (!voiceFile.exists()) {
          ToastUtils.showToastResource(activity, R.string.play_voice_error_no_file);
          return;
        } else {
          voiceIcon.setImageResource(R.drawable.chat_send_voice);
        }
      } else {
        // A missing received clip starts the loading animation and a download, and returns;
        // playback begins from the handler once the file is written.
        if (!voiceFile.exists()) {
          statusIcon.setVisibility(View.VISIBLE);
          statusIcon.setImageResource(R.drawable.chat_loadding);
          animation = (AnimationDrawable) statusIcon.getDrawable();
          animation.start();
          downloadVoice(record.getVoice_url(), localPath);
          return;
        } else {
          voiceIcon.setImageResource(R.drawable.chat_receive_voice_play);
        }
      }
      // Stops whatever animation the shared field holds, possibly another row's, before this row's
      // drawable takes its place.
      if (playingAnimation != null && playingAnimation.isRunning()) {
        playingAnimation.stop();
        if (isSelf) {
          voiceIcon.setImageResource(R.drawable.chat_send_voice);
        } else {
          voiceIcon.setImageResource(R.drawable.chat_receive_voice_play);
        }
      }
      // The cast assumes the drawable set just above is an AnimationDrawable.
      playingAnimation = (AnimationDrawable) voiceIcon.getDrawable();
      playingAnimation.start();
      // On completion the icon settles on the level3 frame and AppSettings releases the player.
      appSettings.playVoice(activity, record.getVoice_local_url(), new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          playingAnimation.stop();
          if (isSelf) {
            voiceIcon.setImageResource(R.mipmap.chat_send_voice_level3);
          } else {
            voiceIcon.setImageResource(R.mipmap.chat_receive_level3);
          }
          appSettings.stopVoice();
        }
      });
    }

    // 下载结果: 0 成功, 1 失败
    private void downloadVoice(final String voiceUrl, final String localPath) {
      // The download runs off the main thread; its result reaches the UI only through handler, 0
      // for success and 1 for failure.
      new Thread() {
        @Override
        public void run() {
          try {
            // Writes to the same local path onClick checked, so a later click finds the file and
            // plays at once.
            boolean isSucc = new NetworkUtils().downloadFile(voiceUrl, localPath);
            if (isSucc) {
              HandlerUtils.sendMessage(handler, 0);
              return;
            } else {
              HandlerUtils.sendMessage(handler, 1);
            }
          } catch (Exception e) {
            // Exceptions are reported as failure so the user still gets the failure toast.
            e.printStackTrace();
            HandlerUtils.sendMessage(handler, 1);
          }
        }
      }.start();
    }

    /**
     * Created with the no-argument constructor while the listener is built on the thread calling
     * getView, so messages are handled on that thread's Looper, where touching views is allowed.
     */
    private Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          // Success swaps the loading spinner for the play animation and plays the downloaded
          // file.
          case 0:
            animation.stop();
            statusIcon.setVisibility(View.GONE);
            voiceIcon.setImageResource(R.drawable.chat_receive_voice_play);
            final AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
            voiceAnimation.start();
            appSettings.playVoice(activity, record.getVoice_local_url(), new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                voiceAnimation.stop();
                voiceIcon.setImageResource(R.mipmap.chat_receive_level3);
                appSettings.stopVoice();
              }
            });
            break;
          // Failure shows a toast and puts the send_fail image on the status icon.
          case 1:
            ToastUtils.showToastResource(activity, R.string.play_voice_error_down_fail);
            statusIcon.setImageResource(R.mipmap.send_fail);
            break;
          default:
            break;
        }
      }
    };
  }

  /**
   * Opens the photo browser over every photo record in the list, starting at the clicked one.
   */
  private class PhotoClickListener implements View.OnClickListener {
    private ChatRecordBean record;

    public PhotoClickListener(ChatRecordBean record) {
      this.record = record;
    }

    @Override
    public void onClick(View v) {
      // URLs are collected in list order from image_url, not the image_surl used for the
      // thumbnails.
      ArrayList<String> photoUrls = new ArrayList<>();
      // 收集当前聊天中的所有图片地址
      for (int i = 0; i < records.size(); i++) {
        ChatRecordBean illRecord = records.get(i);
        if (illRecord.getFile_type() == 13) {
          photoUrls.add(illRecord.getImage_url());
        }
      }
      // Falls back to 0 when no URL matches. The loop does not break, so with URLs [a, b, a]
      // clicking an a photo starts at index 2, the last match.
      int current_position = 0;
      for (int i = 0; i < photoUrls.size(); i++) {
        if (record.getImage_url().equals(photoUrls.get(i))) {
          current_position = i;
        }
      }
      Bundle bundle = new Bundle();
      bundle.putStringArrayList("photos", photoUrls);
      bundle.putInt("current_photo", current_position);
      IntentUtils.startActivity(activity, BrowserPhotoActivity.class, bundle);
    }
  }

  /**
   * 聊天内容长按事件
   */
  private class MessageLongClickListener implements View.OnLongClickListener {
    /**
     * The view the popup is placed below.
     */
    private View targetView;
    private ChatRecordBean record;
    private int offset;
    private int position;
    private View container;
    private boolean showActions;

    public MessageLongClickListener(View container, View void_view, ChatRecordBean record, int position, boolean showActions) {
      targetView = void_view;
      this.record = record;
      this.container = container;
      // Screen width is stored here but not read by onLongClick.
      offset = AppUtils.getScreenWidth(activity);
      this.position = position;
      this.showActions = showActions;
    }

    @Override
    public boolean onLongClick(View v) {
      // A new popup is built on every long press and kept in the adapter's popupMenu field, which
      // its click handler dismisses.
      popupMenu = new ChatDeletePopup(activity, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Handles the popup's two options: animated delete and copy.
          switch (v.getId()) {
            case R.id.txt_chat_delete:
              popupMenu.dismiss();
              // The row shrinks to zero over 1000 ms before the record is removed, so deletion
              // waits for the animation to end.
              com.nineoldandroids.view.ViewPropertyAnimator.animate(container).scaleX(0.0F).scaleY(0.0F).setDuration(1000L).setListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                  // Scale goes back to 1 because ListView reuses this row view; without it the
                  // next record bound to it would be invisible.
                  com.nineoldandroids.view.ViewHelper.setScaleX(container, 1.0F);
                  com.nineoldandroids.view.ViewHelper.setScaleY(container, 1.0F);
                  // Removes by the position captured at bind time, then redraws and deletes the
                  // stored copy by chat key, uid and sendtime.
                  records.remove(position);
                  notifyDataSetChanged();
                  MessageDao.getInstance().deleteChatRecord("chat_" + chatId, record.getUid(), record.getSendtime());
                  // After the delete the conversation preview must show the newest remaining
                  // record, or be cleared when none remain.
                  ChatRecordBean lastRecord = MessageDao.getInstance().getLastChatRecord("chat_" + chatId);
                  if (lastRecord != null) {
                    lastRecord.setUid(chatId);
                    String text = lastRecord.getText();
                    // Non-text records become a short label for the preview: voice and picture
                    // strings, or the poker string followed by the poker title.
                    if (lastRecord.getFile_type() == 12) {
                      text = activity.getString(R.string.send_type_text_voice);
                    } else if (lastRecord.getFile_type() == 13) {
                      text = activity.getString(R.string.send_type_text_pic);
                    } else if (lastRecord.getFile_type() == 14) {
                      text = activity.getString(R.string.send_type_text_poker) + lastRecord.getPoker_title();
                    }
                    lastRecord.setText(text);
                    // The preview record carries chatId as its uid so updateConversationByChat
                    // writes to this conversation.
                    MessageDao.getInstance().updateConversationByChat(lastRecord);
                    Intent intent = new Intent();
                    intent.putExtra("fuid", chatId);
                    intent.putExtra("content", text);
                    intent.putExtra("sendtime", lastRecord.getSendtime());
                    intent.setAction("com.zalvorio.vp.remove_single_history");
                    // setPackage limits the broadcast to receivers inside this app.
                    intent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(intent);
                  } else {
                    // No records left: the stored conversation message becomes empty with "0", and
                    // remove_history is broadcast with the chat id.
                    MessageDao.getInstance().updateConversationMsg("con_" + chatId, "", "0");
                    Intent intent = new Intent("com.zalvorio.vp.remove_history");
                    intent.putExtra("fuid", chatId);
                    intent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(intent);
                  }
                }
              });
              break;
            case R.id.txt_chat_paste:
              copyText(record.getText());
              popupMenu.dismiss();
              break;
            default:
              break;
          }
        }
      });
      // Rows built with showActions true (voice, photo, poker) hide the copy option; text rows
      // keep it.
      if (showActions) {
        popupMenu.hidePaste();
      }
      popupMenu.toggleBelow(targetView);
      // Returning true consumes the long press so no click fires after it.
      return true;
    }

  }
}
