/*
 * Reads and writes the current user's chat storage through DatabaseManager.openForCurrentUser().
 * It uses a tb_conversation table with one row per conversation, one table per conversation
 * holding its chat records, and two tables of friend and group application notices. Callers reach
 * it through one eagerly created instance. saveConversation is the usual entry point: it updates
 * or inserts the conversation row, then creates the record table named in that row, which must
 * exist before insertChatRecord, getChatRecords or getLastChatRecord use the name. Numbers are
 * written as strings and parsed back with Integer.parseInt or Long.parseLong on read.
 */
package com.zalvorio.vp.module.message.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalvorio.vp.callback.DatabaseValidator;
import com.zalvorio.vp.core.db.DatabaseHelper;
import com.zalvorio.vp.core.db.DatabaseManager;
import com.zalvorio.vp.module.club.module.chat.entity.ChatRecordBean;
import com.zalvorio.vp.module.club.module.chat.entity.ConversationBean;
import com.zalvorio.vp.utils.LogUtils;

import java.util.ArrayList;

/**
 * 聊天模块数据库操作
 */

public class MessageDao {

    /**
     * Private, so the instance field below is the only object; the class keeps no per-call state,
     * so one shared object serves every caller.
     */
    private MessageDao() {}

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static MessageDao instance = new MessageDao();

    public static MessageDao getInstance() {
        return instance;
    }

    /**
     * 按对话id查询对话
     */
    public ConversationBean getConversation(String[] selectionArgs) {
        // Stays null when no row matches. The loop builds a fresh bean for each row, so if several
        // rows shared the id, the last one read would be returned.
        ConversationBean bean = null;
        // selectionArgs supplies the value for the single ? in conversation_id=?, normally the one
        // conversation id.
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        Cursor cursor = db.query2("tb_conversation", null, "conversation_id=?", selectionArgs,
                null, null, null, null);
        while (cursor.moveToNext()) {
            bean = new ConversationBean();
            bean.setConversaton_id(cursor.getString(cursor.getColumnIndex("conversation_id")));
            // conversation_type, conversation_is_read, conversation_unread_num and
            // conversation_disturb must hold decimal integer text, or Integer.parseInt throws
            // NumberFormatException, including on null.
            bean.setConversation_type(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("conversation_type"))));
            bean.setChat_record_tb(cursor.getString(cursor
                    .getColumnIndex("conversation_chat_record_id")));
            bean.setHead_url(cursor.getString(cursor.getColumnIndex("conversation_head")));
            // Only 1 counts as read. Insert and update write "2" for unread, so a stored 2 comes
            // back as false.
            bean.setIs_read(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("conversation_is_read"))) == 1);
            bean.setLast_msg(cursor.getString(cursor.getColumnIndex("conversation_msg")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("conversation_time")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("conversation_title")));
            bean.setChat_uid(cursor.getString(cursor.getColumnIndex("conversation_chater_uid")));
            bean.setGroup_uid(cursor.getString(cursor.getColumnIndex("conversation_group_id")));
            bean.setDiscussion_uid(cursor.getString(cursor
                    .getColumnIndex("conversation_dission_id")));
            bean.setUnread_num(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("conversation_unread_num"))));
            bean.setSend_uid(cursor.getString(cursor.getColumnIndex("conversation_send_uid")));
            bean.setDisturb(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("conversation_disturb"))));
        }
        cursor.close();
        db.close();
        return bean;
    }

    /**
     * 插入数据
     */
    public void insertConversation(ConversationBean bean) {
        // Column names and values are parallel arrays: the nth value goes into the nth column, so
        // a new column must be added to both at the same position. is_read true is stored as "1"
        // and false as "2", and the int fields become text through + "".
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        int numUnReadMsg = bean.getUnread_num();
        db.insert2(true, "tb_conversation",
                new String[] { "conversation_title",
                        "conversation_id", "conversation_head",
                        "conversation_time", "conversation_msg",
                        "conversation_type", "conversation_chat_record_id",
                        "conversation_is_read", "conversation_chater_uid",
                        "conversation_group_id", "conversation_dission_id",
                        "conversation_unread_num", "conversation_disturb",
                        "conversation_send_uid" },
                new String[] { bean.getTitle(), bean.getConversaton_id(),
                        bean.getHead_url(), bean.getTime(),
                        bean.getLast_msg(), bean.getConversation_type() + "",
                        bean.getChat_record_tb(),
                        bean.is_read() ? 1 + "" : 2 + "",
                        bean.getChat_uid(), bean.getGroup_uid(),
                        bean.getDiscussion_uid(), numUnReadMsg + "",
                        bean.getDisturb() + "", bean.getSend_uid() });
        bean.setUnread_num(numUnReadMsg);
    }

    /**
     * 插入聊天记录
     */
    public long insertChatRecord(String table_name, ChatRecordBean bean) {
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        // table_name must name a table made by createChatTable, and the value array is positional
        // with the column array. getScoreboard goes into chat_poker_original_coin and
        // getServiceFee into chat_poker_service_fee. getChatRecords reads the former back with
        // Integer.parseInt, so it must stay integer text. The event id is stored as text and read
        // back with getInt.
        long status = db.insert2(
                true,
                table_name,
                new String[] { "chat_uid", "chat_head", "chat_content",
                        "chat_send_time", "chat_record_type", "chat_type",
                        "chat_send_status", "chat_image_surl", "chat_image_url",
                        "chat_voice_duration", "chat_voice_local_url",
                        "chat_voice_url", "chat_poker_id", "chat_poker_title",
                        "chat_poker_coins", "chat_poker_time",
                        "chat_poker_status", "chat_remain_poker_time",
                        "chat_poker_player_num", "chat_poker_seat_limit",
                        "chat_poker_invide_code", "chat_poker_type",
                        "chat_poker_key_type", "chat_poker_original_coin", "chat_poker_service_fee", "chat_event_id" },
                new String[] { bean.getUid(), bean.getHeader(),
                        bean.getText(), bean.getSendtime() + "",
                        bean.getFile_type() + "", bean.getSrc_type() + "",
                        bean.getStatus() + "", bean.getImage_surl(),
                        bean.getImage_url(), bean.getVoice_time(),
                        bean.getVoice_local_url(), bean.getVoice_url(),
                        bean.getPoker_id(), bean.getPoker_title(),
                        bean.getPoker_coins(), bean.getPoker_time() + "",
                        bean.getPoker_status() + "", bean.getRemain_time() + "",
                        bean.getPlayer_num() + "", bean.getSeat_limit() + "",
                        bean.getInvite_code(), bean.getPoker_type(),
                        bean.getKey_type(),  bean.getScoreboard() + "", bean.getServiceFee() + "", bean.getEvent_id() + "" });
        // Returns insert2's result unchanged; addApplyFriendMsg treats -1 from the same helper as
        // failure.
        return status;
    }

    /**
     * 在一个事务中批量插入聊天记录
     */
    public void insertChatRecords(final String table_name, final ArrayList<ChatRecordBean> records) {
        // All records are written inside one runInTransaction call. validate returns true only
        // after the loop has inserted every bean.
        DatabaseManager.openForCurrentUser().runInTransaction(true, new DatabaseValidator() {
            // Runs with the SQLiteDatabase that runInTransaction hands in, so every insert goes
            // through that handle instead of opening the helper again.
            @Override
            public boolean validate(SQLiteDatabase database) {
                // An empty list inserts nothing and still returns true.
                for (ChatRecordBean bean : records) {
                    // A new ContentValues per bean keeps one record's columns from carrying over
                    // into the next row.
                    ContentValues cv = new ContentValues();
                    cv.put("chat_uid", bean.getUid());
                    cv.put("chat_head", bean.getHeader());
                    cv.put("chat_content", bean.getText());
                    cv.put("chat_send_time", bean.getSendtime());
                    cv.put("chat_record_type", bean.getFile_type());
                    cv.put("chat_type", bean.getSrc_type());
                    cv.put("chat_send_status", bean.getStatus());
                    cv.put("chat_image_surl", bean.getImage_surl());
                    cv.put("chat_image_url", bean.getImage_url());
                    cv.put("chat_voice_duration", bean.getVoice_time());
                    cv.put("chat_voice_local_url", bean.getVoice_local_url());
                    cv.put("chat_voice_url", bean.getVoice_url());
                    cv.put("chat_poker_id", bean.getPoker_id());
                    cv.put("chat_poker_title", bean.getPoker_title());
                    cv.put("chat_poker_coins", bean.getPoker_coins());
                    cv.put("chat_poker_time", bean.getPoker_time());
                    cv.put("chat_poker_status", bean.getPoker_status());
                    cv.put("chat_remain_poker_time", bean.getRemain_time());
                    cv.put("chat_poker_player_num", bean.getPlayer_num());
                    cv.put("chat_poker_seat_limit", bean.getSeat_limit());
                    cv.put("chat_poker_invide_code", bean.getInvite_code());
                    cv.put("chat_poker_type", bean.getPoker_type());
                    cv.put("chat_poker_key_type", bean.getKey_type());
                    cv.put("chat_poker_service_fee", bean.getServiceFee());
                    cv.put("chat_poker_original_coin", bean.getScoreboard());
                    cv.put("chat_event_id", bean.getEvent_id() + "");
                    // The insert's return value is not read, so a row that fails to insert does
                    // not stop the loop or change what validate returns.
                    database.insert(table_name, null, cv);
                }
                return true;
            }
        });
    }

    /**
     * Upserts by conversation id: existsConversation decides between a full update and an insert,
     * then createChatTable makes the record table named by getChat_record_tb. Calling it again
     * with the same bean leaves one row and one table, because the update overwrites and the
     * create uses if not exists.
     */
    public void saveConversation(ConversationBean bean) {
    	LogUtils.log("qf", "=======:" + bean.getDisturb());
        if (existsConversation(bean.getConversaton_id())) {
            updateConversation(bean);
        } else {
            insertConversation(bean);
        }
        createChatTable(bean.getChat_record_tb());
    }

    /**
     * 判断一个消息是否已经存在数据库
     *
     * @param id id表示（con_+对方sender的id）
     */
    private boolean existsConversation(String id) {
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        // count(*) always yields exactly one row, so moveToNext succeeds even when nothing
        // matches, and the count is then 0.
        String sql = "select count(*) as c from tb_conversation where conversation_id=?";
        Cursor cursor = db.readableDatabase().rawQuery(sql,
                new String[]{id});
        boolean exists = false;
        if (cursor.moveToNext()) {
            exists = cursor.getInt(0) > 0;
        }
        cursor.close();
        db.close();
        return exists;
    }

    /**
     * Overwrites every listed column with the bean's values, matching the row by
     * getConversaton_id; conversation_id itself is not rewritten. A bean with no matching row
     * changes nothing, since an update that matches no row writes nothing.
     */
    public void updateConversation(ConversationBean bean) {
        DatabaseManager.openForCurrentUser().update2(true, "tb_conversation",
                new String[] { "conversation_type", "conversation_head",
                        "conversation_time", "conversation_title",
                        "conversation_msg", "conversation_chat_record_id",
                        "conversation_is_read", "conversation_chater_uid",
                        "conversation_group_id", "conversation_dission_id",
                        "conversation_unread_num", "conversation_disturb",
                        "conversation_send_uid" },
                new String[] { bean.getConversation_type() + "",
                        bean.getHead_url(), bean.getTime(), bean.getTitle(),
                        bean.getLast_msg(), bean.getChat_record_tb(), bean.is_read() ? 1 + "" : 2 + "",
                        bean.getChat_uid(),
                        bean.getGroup_uid(), bean.getDiscussion_uid(),
                        bean.getUnread_num() + "", bean.getDisturb() + "",
                        bean.getSend_uid() }, "conversation_id=?",
                new String[] { bean.getConversaton_id() });
    }


    /**
     * The target id is built as "con_" plus the sender uid, so uid "1001" updates row "con_1001".
     * Only time, last message and sender change, and the unread count is left as stored. The row
     * must already exist, because an update with no match writes nothing.
     */
    public void updateConversationByChat(ChatRecordBean bean) {
        DatabaseManager.openForCurrentUser().update2(true, "tb_conversation",
                new String[] { "conversation_time", "conversation_msg",
                        "conversation_send_uid" },
                new String[] { bean.getSendtime(), bean.getText(),
                        bean.getUid() }, "conversation_id=?",
                new String[] { "con_" + bean.getUid() });
    }

    /**
     * Returns the stored count as text. When no row matches, or the value is null or empty, it
     * returns "0", so callers get a number string rather than null.
     */
    public String getUnreadNum(String conversation_id) {
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        String sql = "select conversation_unread_num from tb_conversation where conversation_id=?";
        Cursor cursor = db.readableDatabase().rawQuery(sql,
                new String[] { conversation_id });
        String unRead = null;
        if (cursor.moveToNext()) {
            unRead = cursor.getString(cursor
                    .getColumnIndex("conversation_unread_num"));
        }
        cursor.close();
        db.close();
        return TextUtils.isEmpty(unRead) ? "0" : unRead;
    }

    /**
     * 更新对话中未读数
     */
    public void updateUnreadNum(String id, int num) {
        // Sets the count to num outright rather than adding to it. The value is stored as text,
        // for example 0 as "0", and getTotalUnreadNum and getConversation parse it back.
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        ContentValues cv = new ContentValues();
        cv.put("conversation_unread_num", num + "");
        db.writableDatabase().update("tb_conversation", cv,
                "conversation_id=?",
                new String[] { id });
        db.close();
    }

    /**
     * 更新数据库中的对话列表内容
     */
    public void updateConversationMsg(String conversation_id, String last_msg,
                                      String time) {
        // Changes only the preview text and time; type, read state and unread count stay as they
        // were.
        DatabaseManager.openForCurrentUser().update2(true, "tb_conversation",
                new String[] { "conversation_msg", "conversation_time" },
                new String[] { last_msg, time }, "conversation_id=?",
                new String[] { conversation_id });
    }

    /**
     * 删除一条对话
     */
    public void deleteConversation(String conversation) {
        // Removes only the tb_conversation row; the conversation's record table stays until
        // dropTable is called with its name. The deleted-row count is only logged, where 0 means
        // no row matched.
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        int ret = db.writableDatabase().delete("tb_conversation",
                "conversation_id=?", new String[] { conversation });
        LogUtils.log("qf", "delete conversaction:" + conversation + ",status:"
                + ret);
    }

    /**
     * 删除一个表
     */
    public void dropTable(String tableName) {
        // IF EXISTS turns dropping an absent table into a no-op instead of an error. The name is
        // joined into the SQL text because table names cannot be bound as ? parameters.
        String sql = "DROP TABLE IF EXISTS " + tableName;
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        db.writableDatabase().execSQL(sql);
        db.close();
    }

    /**
     * 删除一个发送的消息
     */
    public void deleteChatRecord(String tableName, String uid, String send_time) {
        // A message is identified by sender uid plus send time, and every row matching both is
        // deleted. send_time must equal the text stored in chat_send_time.
        DatabaseManager.openForCurrentUser().delete2(
                true,
                tableName,
                "chat_uid=? and chat_send_time=?",
                new String[] { uid, send_time });
    }

    /**
     * 创建表
     */
    public void createChatTable(String tableName) {
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        // The autoincrement id records insertion order, which getChatRecords and getLastChatRecord
        // rely on when sorting by id DESC. All other columns are varchar, so numbers live as text.
        // if not exists makes repeat calls, such as the one in each saveConversation, harmless.
        String sql = "create table if not exists "
                + tableName
                + "(id integer PRIMARY KEY autoincrement, chat_uid varchar, chat_head varchar, chat_nickname varchar, chat_content varchar, chat_send_time varchar, chat_record_type varchar, chat_type varchar, chat_image_url varchar, chat_image_surl varchar, chat_voice_duration varchar, chat_voice_url varchar, chat_voice_local_url varchar, chat_poker_id varchar, chat_poker_title varchar, chat_poker_coins varchar, chat_poker_time varchar, chat_poker_status varchar, chat_poker_invide_code varchar, chat_remain_poker_time varchar, chat_poker_player_num varchar, chat_poker_seat_limit varchar, chat_send_status varchar, chat_poker_type varchar, chat_poker_key_type varchar, chat_event_id varchar, chat_poker_service_fee varchar, chat_poker_original_coin varchar);";
        db.writableDatabase().execSQL(sql);
        db.close();
    }

    /**
     * 查询聊天记录
     *
     * @param offset 页码，每页20条
     */
    public ArrayList<ChatRecordBean> getChatRecords(String recordTable,
                                                    int offset) {
        ArrayList<ChatRecordBean> datas = new ArrayList<ChatRecordBean>();
        // offset is a page number of 20 rows counted from the newest. Example with ids 1 to 50:
        // offset 1 skips ids 50 to 31 and reads 30 down to 11. Because add(0, …) below inserts
        // each row at the front, the returned list runs 11 up to 30, oldest to newest within the
        // page. An offset past the end yields an empty list.
        String sql2 = "select * from " + recordTable
                + " order by id DESC limit (20) offset " + offset * 20;
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        Cursor cursor = db.writableDatabase().rawQuery(sql2, null);
        // One timestamp for the whole page, so every row is judged against the same moment.
        long nowTime = System.currentTimeMillis();
        while (cursor.moveToNext()) {
            ChatRecordBean bean = new ChatRecordBean();
            bean.setStatus(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("chat_send_status"))));
            bean.setUid(cursor.getString(cursor.getColumnIndex("chat_uid")));
            bean.setFile_type(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("chat_record_type"))));
            bean.setHeader(cursor.getString(cursor.getColumnIndex("chat_head")));
            bean.setSendtime(cursor.getString(cursor
                    .getColumnIndex("chat_send_time")));
            // A record still at status 0 whose send time is more than 50000 ms old is shown as
            // failed (1). For example, sent at 1000 and read at 52000 gives 51000 > 50000. Only
            // the returned bean changes; the stored row keeps 0. chat_send_time must hold
            // milliseconds as digits for Long.parseLong.
            if (bean.getStatus() == 0
                    && nowTime - Long.parseLong(bean.getSendtime()) > 50000) {
                bean.setStatus(1);
            }
            bean.setSrc_type(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("chat_type"))));
            bean.setText(cursor.getString(cursor.getColumnIndex("chat_content")));
            bean.setImage_surl(cursor.getString(cursor
                    .getColumnIndex("chat_image_surl")));
            bean.setImage_url(cursor.getString(cursor
                    .getColumnIndex("chat_image_url")));
            bean.setVoice_time(cursor.getString(cursor
                    .getColumnIndex("chat_voice_duration")));
            bean.setVoice_url(cursor.getString(cursor
                    .getColumnIndex("chat_voice_url")));
            bean.setVoice_local_url(cursor.getString(cursor
                    .getColumnIndex("chat_voice_local_url")));
            bean.setPoker_id(cursor.getString(cursor
                    .getColumnIndex("chat_poker_id")));
            bean.setPoker_title(cursor.getString(cursor
                    .getColumnIndex("chat_poker_title")));
            bean.setPoker_coins(cursor.getString(cursor
                    .getColumnIndex("chat_poker_coins")));
            bean.setPoker_time(cursor.getString(cursor
                    .getColumnIndex("chat_poker_time")));
            bean.setPoker_status(cursor.getString(cursor
                    .getColumnIndex("chat_poker_status")));
            bean.setInvite_code(cursor.getString(cursor
                    .getColumnIndex("chat_poker_invide_code")));
            bean.setNickname(cursor.getString(cursor
                    .getColumnIndex("chat_nickname")));
            bean.setRemain_time(cursor.getString(cursor
                    .getColumnIndex("chat_remain_poker_time")));
            bean.setPlayer_num(cursor.getString(cursor
                    .getColumnIndex("chat_poker_player_num")));
            bean.setSeat_limit(cursor.getString(cursor
                    .getColumnIndex("chat_poker_seat_limit")));
            bean.setPoker_type(cursor.getString(cursor.getColumnIndex("chat_poker_type")));
            bean.setKey_type(cursor.getString(cursor.getColumnIndex("chat_poker_key_type")));
            // chat_event_id is stored as text and read with getInt, relying on SQLite to convert
            // numeric text to an integer.
            bean.setEvent_id(cursor.getInt(cursor.getColumnIndex("chat_event_id")));
            bean.setServiceFee(cursor.getString(cursor.getColumnIndex("chat_poker_service_fee")));
            // chat_poker_original_coin must hold integer text, or Integer.parseInt throws and the
            // whole page fails.
            bean.setScoreboard(Integer.parseInt(cursor.getString(cursor.getColumnIndex("chat_poker_original_coin"))));
            // Inserting at index 0 reverses the newest-first cursor order.
            datas.add(0, bean);
        }
        cursor.close();
        db.close();
        return datas;
    }

    /**
     * 获得所有未设免打扰的对话中未读消息数
     */
    public int getTotalUnreadNum() {
        // Sums unread counts over rows whose conversation_disturb is 0; any other disturb value is
        // skipped. Example: rows with counts 3 and 5 at disturb 0 and 7 at disturb 1 give 8. An
        // empty table gives 0.
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        int numTotalNum = 0;
        // A null helper skips the query, and the method returns 0.
        if (db != null) {
            Cursor c = db.readableDatabase().rawQuery(
                    "select conversation_unread_num from tb_conversation where conversation_disturb=0", null);
            while (c.moveToNext()) {
                String sigleUnreadNum = c.getString(c.getColumnIndex("conversation_unread_num"));
                // Each stored count must be integer text, or parseInt throws
                // NumberFormatException.
                numTotalNum += Integer.parseInt(sigleUnreadNum);
            }
            c.close();
            db.close();
        }
        return numTotalNum;
    }

    /**
     * 表是否存在
     */
    public boolean tableExists(String tableName) {
        // A null or empty name returns false without opening the database.
        if (TextUtils.isEmpty(tableName))
            return false;
        boolean tableExist = false;
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        SQLiteDatabase database = db.readableDatabase();
        Cursor cursor = null;
        try {
            // sqlite_master lists every schema object; type = 'table' limits the count to tables,
            // so an index or view with the same name does not count.
            String sql = "select count(*) as c from sqlite_master where type = 'table' and name =?";
            cursor = database.rawQuery(sql,
                    new String[] { tableName });
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    tableExist = true;
                }
            }

        } catch (Exception e) {
            // 查询失败时视为表不存在
        } finally {
            // The finally block closes the cursor and the helper on both the normal and the
            // exception path. The cursor is null here only when rawQuery itself threw.
            if (null != cursor) {
                cursor.close();
            }
            db.close();
        }
        return tableExist;
    }

    /**
     * Returns the record with the highest id, meaning the last one inserted, or null when the
     * table is empty. Unlike getChatRecords, it sets no event id or service fee and keeps the
     * stored status without the 50000 ms age check.
     */
    public ChatRecordBean getLastChatRecord(String record_tb) {
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        // record_tb must name an existing table; rawQuery on a missing table throws
        // SQLiteException, and tableExists can be used to check first.
        String sql = "select * from " + record_tb + " order by id DESC limit (1)";
        Cursor cursor = db.readableDatabase().rawQuery(sql, null);
        ChatRecordBean mLastRecord = null;
        if (cursor.moveToNext()) {
            mLastRecord = new ChatRecordBean();
            mLastRecord.setStatus(Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("chat_send_status"))));
            mLastRecord.setUid(cursor.getString(cursor
                    .getColumnIndex("chat_uid")));
            mLastRecord.setFile_type(Integer.parseInt(cursor
                    .getString(cursor.getColumnIndex("chat_record_type"))));
            mLastRecord.setHeader(cursor.getString(cursor
                    .getColumnIndex("chat_head")));
            mLastRecord.setSendtime(cursor.getString(cursor
                    .getColumnIndex("chat_send_time")));
            mLastRecord
                    .setSrc_type(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("chat_type"))));
            mLastRecord.setText(cursor.getString(cursor
                    .getColumnIndex("chat_content")));
            mLastRecord.setImage_surl(cursor.getString(cursor
                    .getColumnIndex("chat_image_surl")));
            mLastRecord.setImage_url(cursor.getString(cursor
                    .getColumnIndex("chat_image_url")));
            mLastRecord.setVoice_time(cursor.getString(cursor
                    .getColumnIndex("chat_voice_duration")));
            mLastRecord.setVoice_url(cursor.getString(cursor
                    .getColumnIndex("chat_voice_url")));
            mLastRecord.setVoice_local_url(cursor.getString(cursor
                    .getColumnIndex("chat_voice_local_url")));
            mLastRecord.setPoker_id(cursor.getString(cursor
                    .getColumnIndex("chat_poker_id")));
            mLastRecord.setPoker_title(cursor.getString(cursor
                    .getColumnIndex("chat_poker_title")));
            mLastRecord.setPoker_coins(cursor.getString(cursor
                    .getColumnIndex("chat_poker_coins")));
            mLastRecord.setPoker_time(cursor.getString(cursor
                    .getColumnIndex("chat_poker_time")));
            mLastRecord.setPoker_status(cursor.getString(cursor
                    .getColumnIndex("chat_poker_status")));
            mLastRecord.setInvite_code(cursor.getString(cursor
                    .getColumnIndex("chat_poker_invide_code")));
            mLastRecord.setNickname(cursor.getString(cursor
                    .getColumnIndex("chat_nickname")));
            mLastRecord.setRemain_time(cursor.getString(cursor
                    .getColumnIndex("chat_remain_poker_time")));
            mLastRecord.setPlayer_num(cursor.getString(cursor
                    .getColumnIndex("chat_poker_player_num")));
            mLastRecord.setSeat_limit(cursor.getString(cursor
                    .getColumnIndex("chat_poker_seat_limit")));
            mLastRecord.setPoker_type(cursor.getString(cursor.getColumnIndex("chat_poker_type")));
            mLastRecord.setKey_type(cursor.getString(cursor.getColumnIndex("chat_poker_key_type")));
            // The same integer-text rule as getChatRecords applies: a null or non-numeric
            // chat_poker_original_coin makes parseInt throw.
            mLastRecord.setScoreboard(Integer.parseInt(cursor.getString(cursor.getColumnIndex("chat_poker_original_coin"))));

        }
        cursor.close();
        db.close();
        return mLastRecord;
    }

    /**
     * 按邀请码更新扑克记录状态
     *
     * @param record_tb 聊天记录表名
     * @param bean      含新状态的记录
     */
    public void updatePokerRecord(String record_tb, ChatRecordBean bean) {
        // Every row whose chat_poker_invide_code equals the bean's invite code is updated, so all
        // messages carrying the same invitation get the new player count, status and remaining
        // time together.
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        ContentValues cv = new ContentValues();
        cv.put("chat_poker_player_num", bean.getPlayer_num());
        cv.put("chat_remain_poker_time", bean.getPoker_time());
        cv.put("chat_poker_status", bean.getPoker_status());
        cv.put("chat_remain_poker_time", bean.getRemain_time());
        // If no row has that invite code, nothing is written.
        db.writableDatabase().update(record_tb, cv,
                "chat_poker_invide_code=?",
                new String[] { bean.getInvite_code() });
        db.close();
    }

    public void updatePokerStatus(String record_tb, String status,
                                  String poker_id) {
        // Matches by poker id rather than invite code, and stores the status string exactly as
        // given.
        DatabaseManager.openForCurrentUser().update2(true, record_tb,
                new String[] { "chat_poker_status" }, new String[] { status },
                "chat_poker_id=?", new String[] { poker_id });
    }

    /**
     * 更新消息的图片地址
     *
     * @param table_name
     * @param send_time
     */
    public void updateChatMediaUrls(String table_name, String murl,
                                    String surl, long send_time) {
        // The long send time becomes its decimal text, for example 1234567890123 becomes
        // "1234567890123", so it can equal the string stored in chat_send_time. Rows are matched
        // by send time alone.
        DatabaseManager.openForCurrentUser().update2(
                true,
                table_name,
                new String[] { "chat_image_url", "chat_image_surl" },
                new String[] { murl, surl }, "chat_send_time=?",
                new String[] { send_time + "" });
    }

    /**
     * 设置消息发送成功
     *
     * @param table_name
     * @param send_time
     */
    public void markChatSent(String table_name, long send_time) {
        // Status 2 marks a message as sent, as in memory. The rows are matched by send time alone.
        DatabaseManager.openForCurrentUser().update2(
                true,
                table_name,
                new String[] { "chat_send_status" }, new String[] { "2" },
                "chat_send_time=?", new String[] { send_time + "" });
    }

    /**
     * 设置消息发送失败
     */
    public void markChatFailed(String table_name, long send_time) {
        // Status 1 marks a message as failed, as in memory. The rows are matched by send time alone.
        DatabaseManager.openForCurrentUser().update2(
                true,
                table_name,
                new String[] { "chat_send_status" }, new String[] { "1" },
                "chat_send_time=?", new String[] { send_time + "" });
    }

    /**
     * 保存添加关注消息通知
     *
     * @param fromId
     */
    public boolean addApplyFriendMsg(String fromId) {
        // Inserts with no duplicate check, unlike saveApplyGroupMsg, and returns false only when
        // insert2 reports -1.
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        long ret = db.insert2(true, "tb_apply_friend_msg",
                new String[] { "apply_friend_uid" },
                new String[] { fromId });
        return ret != -1L;
    }

    /**
     * 保存添加群消息通知
     *
     * @param groupId
     * @param fromId
     */
    public boolean saveApplyGroupMsg(String groupId, String fromId) {
        // Acts as insert-if-absent on the group id and sender id pair. If a row already exists, it
        // returns false without writing; otherwise it inserts and returns true whatever insert2
        // returns.
        DatabaseHelper db = DatabaseManager.openForCurrentUser();
        String sql = "select * from tb_apply_group_msg where apply_gid=?and apply_fuid=?";
        Cursor c = db.readableDatabase().rawQuery(sql,
                new String[]{groupId, fromId});
        // Only whether any row exists matters, so the cursor is closed right after the first
        // moveToNext.
        boolean b = c.moveToNext();
        c.close();
        if (!b) {
            db.insert2(true, "tb_apply_group_msg", new String[]{"apply_gid",
                    "apply_fuid"}, new String[]{groupId, fromId});
            return true;
        }
        return false;
    }

    /**
     * 删除申请入群通知
     *
     * @param groupId
     * @param userId
     */
    public void deleteApplyGroupMsg(String groupId, String userId) {
        // If either id is null or empty, the call does nothing and no database is opened.
        if(!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(userId)) {
            DatabaseHelper db = DatabaseManager.openForCurrentUser();
            // Deletes every notice for that group and user pair; 0 matching rows is not an error.
            db.writableDatabase().delete("tb_apply_group_msg",
                    "apply_gid=?and apply_fuid=?",
                    new String[]{groupId, userId});
            db.close();
        }
    }
}
