/*
 * Keeps one static DatabaseHelper for the signed-in user's database, whose file is named after the
 * user's uid. openForCurrentUser closes any earlier helper and runs initDatabase, so a helper with
 * a SchemaCallback builds the fixed tables and then closes. It then replaces that helper with a
 * plain one for everyday use. The callback sends creation to createTables and upgrades to
 * upgradeTables, which applies schema steps by falling through a switch from the stored version.
 * queryConversations reads tb_conversation into beans so that two of those steps can find the
 * per-contact chat_ tables to alter.
 */
package com.zalvorio.vp.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalvorio.vp.callback.SchemaCallback;
import com.zalvorio.vp.module.TApplication;
import com.zalvorio.vp.module.club.module.chat.entity.ConversationBean;
import com.zalvorio.vp.utils.LogUtils;

import java.util.ArrayList;

/**
 * 管理数据库资源
 */
public class DatabaseManager {

    /**
     * The whole app shares this static field. It is null until initDatabase or openForCurrentUser
     * sets it, and openForCurrentUser leaves it null when there is no current user.
     */
    private static DatabaseHelper helper;

    /**
     * 初始化并创建数据库表结构
     *
     * @param dbName
     */
    public static void initDatabase(String dbName) {
        // A null or empty name leaves the helper as it was.
        if (!TextUtils.isEmpty(dbName)) {
            // This callback is what connects the helper to createTables and upgradeTables.
            helper = new DatabaseHelper(TApplication.appContext, dbName, null, 1, new SchemaCallback() {
                @Override
                public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                    // Downgrades also reach this method through DatabaseHelper.onDowngrade, and
                    // this check stops them from running the upgrade steps.
                    if (newVersion > oldVersion) {
                        upgradeTables(sqLiteDatabase);
                    }
                }

                @Override
                public void onCreate(SQLiteDatabase sqLiteDatabase) {
                    // This runs for a brand-new file and again from the explicit call in
                    // initDatabase.
                    createTables(sqLiteDatabase);
                }
            });

            // getWritableDatabase opens or creates the file and runs onCreate itself for a new
            // file. Calling onCreate again is harmless because every statement in createTables
            // uses create table if not exists, and the second call also adds missing tables to an
            // existing file.
            helper.onCreate(helper.getWritableDatabase());
            // The handle is closed straight away; this helper only builds the schema.
            helper.close();
        }
    }

    /**
     * 打开当前用户专属的数据库连接
     *
     * @return
     */
    public static DatabaseHelper openForCurrentUser() {
        // Any previous user's helper, together with its cursor and handle, is closed before a new
        // one is built.
        if (helper != null) {
            helper.close();
            helper = null;
        }
        // When there is no current user, helper stays null and null is returned.
        if (TApplication.getCurrentUser() != null && !TextUtils.isEmpty(String.valueOf(TApplication.getCurrentUser().getUid()))) {
            // This helper has no SchemaCallback, so the fixed tables are made by initDatabase first.
            initDatabase(TApplication.getCurrentUser().getUid() + "cpfans.db");
            // The file name is the uid followed by cpfans.db, so each user gets a separate
            // database; for uid 1001 it is 1001cpfans.db.
            helper = new DatabaseHelper(TApplication.appContext, TApplication.getCurrentUser().getUid() + "cpfans.db", null, 1);
        }
        // Callers get null when no user is signed in.
        return helper;
    }

    /**
     * This runs inside onUpgrade. The cases have no break, so execution starts at the stored
     * version and falls through every later case until the break in case 6. For example, a stored
     * version of 3 runs the chat_ table changes of cases 3 and 4 and then the additions of case 5,
     * while a stored version of 1 runs every step.
     */
    private static void upgradeTables(SQLiteDatabase db) {
        LogUtils.log("qf", "db version:" + db.getVersion());
        // Any RuntimeException stops the remaining steps and is only printed, so onUpgrade returns
        // normally. Examples are an SQLException from an ALTER TABLE on a column that already
        // exists, or a parse error in queryConversations.
        try {
            // During onUpgrade this is the version still stored in the file, because
            // SQLiteOpenHelper writes the new version only after the callback returns.
            int version = db.getVersion();
            switch (version) {
                // These columns, each defaulting to 0, are ones that createTables already includes
                // for new files, so a database from version 1 ends up with the same columns.
                case 1:
                    //系统消息表添加id和已读字段
                    db.execSQL("ALTER TABLE " + "tb_system_msg" + " ADD " + "system_msg_id" + " varchar default 0 ");
                    db.execSQL("ALTER TABLE " + "tb_system_msg" + " ADD " + "system_msg_read" + " varchar default 0");

                    //群成员上限
                    db.execSQL("ALTER TABLE " + "tb_group" + " ADD " + "group_member_max_num" + " varchar default 0");
                    //是否关闭接受消息通知
                    db.execSQL("ALTER TABLE " + "tb_group" + " ADD " + "group_is_receive_msg_notif" + " varchar default 0");
                    //该用户是否是群主
                    db.execSQL("ALTER TABLE " + "tb_group" + " ADD " + "group_is_master" + " varchar default 0");
                    //讨论组免打扰设置
                    db.execSQL("ALTER TABLE " + "tb_discuss_group" + " ADD " + "discuss_group_disturb" + " varchar default 0");
                    //对话免打扰设置
                    db.execSQL("ALTER TABLE " + "tb_conversation" + " ADD " + "conversation_disturb" + " varchar default 0");

                // The if not exists clauses let both statements run on a file that already has
                // these tables.
                case 2:
                    //好友申请处理
                    db.execSQL("create table if not exists " + "tb_apply_friend_msg" + "(" + "apply_friend_uid" + " varchar primary key" + ");");
                    //群邀请申请状态表
                    db.execSQL("create table if not exists " + "tb_apply_group_msg" + "(" + "apply_gid" + " varchar,"
                            + "apply_fuid varchar " + ");");
                case 3:
                    // The list is read before the transaction begins. A parse failure inside
                    // queryConversations goes to the outer catch and skips cases 3 through 5.
                    final ArrayList<ConversationBean> beans = queryConversations(db);
                    try {
                        db.beginTransaction();
                        for (ConversationBean bean : beans) {
                            // Only rows of conversation types 1, 2 and 3 are looked at; every
                            // other type is skipped.
                            if (bean.getConversation_type() != 1 && bean.getConversation_type() != 2 && bean.getConversation_type() !=3) {
                                continue;
                            }
                            // The table name joins chat_ and the chat uid, so uid 42 gives
                            // chat_42.
                            String tb_name = "chat_" + bean.getChat_uid();
                            // Counting matches in sqlite_master tells whether that table exists,
                            // because ALTER TABLE on a missing table would throw.
                            Cursor cursor = db.rawQuery("select count(*) as c from sqlite_master where type = 'table' and name =?",
                                    new String[]{tb_name});
                            if (cursor.moveToNext()) {
                                if (cursor.getInt(0) > 0) {
                                    // The new column defaults to 0, so existing chat rows read 0
                                    // rather than null.
                                    db.execSQL("ALTER TABLE " + tb_name + " ADD "
                                            + "chat_poker_type" + " varchar default 0");
                                }
                            }
                            // Each cursor is closed inside the loop, so only one is open at a
                            // time.
                            cursor.close();
                        }
                        // The inner transaction is marked successful only after every ALTER in the
                        // loop has gone through. An exception jumps to the catch, which prints it
                        // and ends the transaction without that mark.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                // This repeats the walk from case 3 in its own transaction, adding two columns to
                // each existing chat_ table.
                case 4:
                    final ArrayList<ConversationBean> conversationBeens = queryConversations(db);
                    try {
                        db.beginTransaction();
                        for (ConversationBean bean : conversationBeens) {
                            if (bean.getConversation_type() != 1 && bean.getConversation_type() != 2 && bean.getConversation_type() !=3) {
                                continue;
                            }
                                String tb_name = "chat_" + bean.getChat_uid();
                                Cursor cursor = db.rawQuery("select count(*) as c from sqlite_master where type = 'table' and name =?",
                                        new String[]{tb_name});
                                if (cursor.moveToNext()) {
                                    if (cursor.getInt(0) > 0) {
                                        db.execSQL("ALTER TABLE " + tb_name + " ADD "
                                                +"chat_poker_key_type" + " varchar default 0");
                                        db.execSQL("ALTER TABLE " + tb_name + " ADD "
                                                +"chat_poker_original_coin" + " varchar default 0");
                                    }
                                }
                                cursor.close();
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                // friend_desc and tb_group_game_list also appear in createTables, so new files
                // already have them.
                case 5:
                    //好友表添加备注
                    db.execSQL("ALTER TABLE " + "tb_friend" + " ADD " + "friend_desc" + " varchar default 0");
                    //群游戏邀请列表
                    db.execSQL("create table if not exists " + "tb_group_game_list" + "(" + "group_game_invite" + " varchar,"
                            + "group_game_gid varchar );");
                // Version 6 has no work left to do, and the break stops the fall-through from the
                // earlier cases; stored versions above 6 match no case at all.
                case 6:

                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one ConversationBean per row of tb_conversation, reading each column by name so the
     * column order in the table does not matter.
     */
    private static ArrayList<ConversationBean> queryConversations(SQLiteDatabase db) {
        ArrayList<ConversationBean> conversationBeens = new ArrayList<>();
        // select * returns every column, including the ones added by upgradeTables.
        Cursor cursor = db.rawQuery("select * from tb_conversation", null);
        while (cursor.moveToNext()) {
            ConversationBean bean = new ConversationBean();
            bean.setConversaton_id(cursor.getString(cursor.getColumnIndex("conversation_id")));
            // Integer.parseInt throws NumberFormatException when the stored text is null or not a
            // number, and that ends the whole read.
            bean.setConversation_type(Integer.parseInt(cursor.getString(cursor.getColumnIndex("conversation_type"))));
            bean.setChat_record_tb(cursor.getString(cursor.getColumnIndex("conversation_chat_record_id")));
            bean.setHead_url(cursor.getString(cursor.getColumnIndex("conversation_head")));
            // Only a stored 1 maps to read; any other number maps to false.
            bean.setIs_read(Integer.parseInt(cursor.getString(cursor.getColumnIndex("conversation_is_read"))) == 1);
            bean.setLast_msg(cursor.getString(cursor.getColumnIndex("conversation_msg")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("conversation_time")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("conversation_title")));
            // The chat uid becomes the suffix of the chat_ table name that cases 3 and 4 look up.
            bean.setChat_uid(cursor.getString(cursor.getColumnIndex("conversation_chater_uid")));
            bean.setGroup_uid(cursor.getString(cursor.getColumnIndex("conversation_group_id")));
            bean.setDiscussion_uid(cursor.getString(cursor.getColumnIndex("conversation_dission_id")));
            bean.setUnread_num(Integer.parseInt(cursor.getString(cursor.getColumnIndex("conversation_unread_num"))));
            bean.setSend_uid(cursor.getString(cursor.getColumnIndex("conversation_send_uid")));
            bean.setDisturb(Integer.parseInt(cursor.getString(cursor.getColumnIndex("conversation_disturb"))));
            conversationBeens.add(bean);
        }
        // The cursor is closed before the list is returned, so callers get plain beans with no
        // open cursor.
        cursor.close();
        return conversationBeens;
    }

    /**
     * 创建默认表结构
     */
    private static void createTables(SQLiteDatabase sqLiteDatabase) {
        //对话消息表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_conversation" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "conversation_id varchar" + ", "
                + "conversation_type varchar" + ", "
                + "conversation_head varchar" + ", "
                + "conversation_time varchar" + ", "
                + "conversation_title varchar" + ", "
                + "conversation_msg varchar" + ", "
                + "conversation_chater_uid varchar" + ", "
                + "conversation_group_id varchar" + ", "
                + "conversation_chat_record_id varchar" + ", "
                + "conversation_is_read varchar" + ", "
                + "conversation_unread_num varchar" + ", "
                + "conversation_send_uid varchar" + ", "
                + "conversation_disturb varchar" + ", "
                + "conversation_dission_id varchar" + ");");

        //好友信息表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_friend" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "friend_uid varchar" + ", "
                + "friend_head varchar" + ", "
                + "friend_nickname varchar" + ", "
                + "friend_markname varchar" + ", "
                + "friend_sex varchar" + ", "
                + "friend_sign varchar" + ", "
                + "friend_desc varchar" + ", "
                + "friend_full_spell varchar" + ", "
                + "friend_notify integer" + ", "
                + "friend_first_spell varchar" + ");");

        // 群信息表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_group" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "group_uid varchar" + ", "
                + "group_head varchar" + ", "
                + "group_name varchar" + ", "
                + "group_address varchar" + ", "
                + "group_sys_tag varchar" + ", "
                + "group_nosys_tag varchar" + ", "
                + "group_full_spell varchar" + ", "
                + "group_num varchar" + ", "
                + "group_instro varchar" + ", "
                + "group_notice varchar" + ", "
                + "group_create_time varchar" + ", "
                + "group_apply_time varchar" + ", "
                + "group_members_id varchar" + ", "
                + "group_private varchar" + ", "
                + "group_create_auth varchar" + ", "
                + "group_member_max_num varchar" + ", "
                + "group_is_receive_msg_notif varchar" + ", "
                + "group_is_master varchar" + ", "
                + "group_first_spell varchar" + ");");

        // 群成员表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_group_member" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "group_member_uid varchar" + ", "
                + "group_member_header varchar" + ", "
                + "group_member_gid varchar" + ", "
                + "group_member_nickname varchar" + ", "
                + "group_member_sign varchar" + ", "
                + "group_member_gender integer" + ", "
                + "group_member_role integer" + ", "
                + "group_member_full_spell varchar" + ", "
                + "group_member_first_spell varchar" + ", "
                + "group_member_isfriend integer" + ");");

        // 讨论组表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_discuss_group" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "discuss_group_did varchar" + ", "
                + "discuss_group_create_uid varchar" + ", "
                + "discuss_group_nickname varchar" + ", "
                + "discuss_group_member_key varchar" + ", "
                + "discuss_group_num varchar" + ", "
                + "discuss_group_head varchar" + ", "
                + "discuss_group_disturb varchar" + ", "
                + "discuss_group_members varchar" + ");");

        // 讨论组成员表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_discuss_group_member" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "discuss_group_member_uid varchar" + ", "
                + "discuss_group_member_header varchar" + ", "
                + "discuss_group_member_did varchar" + ", "
                + "discuss_group_member_nickname varchar" + ", "
                + "discuss_group_member_sign varchar" + ", "
                + "discuss_group_member_gender integer" + ", "
                + "discuss_group_member_role integer" + ", "
                + "discuss_group_member_full_spell varchar" + ", "
                + "discuss_group_member_first_spell varchar" + ", "
                + "discuss_group_member_isfriend integer" + ");");

        // 保险提示信息表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_insure_msg" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "insure_msg_title varchar" + ", "
                + "insure_msg_time varchar" + ", "
                + "insure_msg_content varchar" + ", "
                + "insure_msg_poker_id varchar" + ", "
                + "insure_msg_invite_code varchar" + ");");


        // 忽略群消息的表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_ignore_group_msg" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "tb_ignore_group_mid varchar" + ", "
                + "tb_ignore_group_time varchar" + ");");

        //系统消息表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_system_msg" + "(" + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "system_msg_title varchar" + ", "
                + "system_msg_image varchar" + ", "
                + "system_msg_desc varchar" + ", "
                + "system_msg_url varchar" + ", "
                + "system_msg_time varchar" +", "
                + "system_msg_id varchar" + ","
                + "system_msg_read varchar" + ");");


        // 战绩表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_record_data" + "("
                + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "career_total varchar" + ", "
                + "total varchar" + ", "
                + "time varchar" + ", "
                + "pokerid varchar" + ", "
                + "creatorName varchar" + ", "
                + "coin varchar" + ", "
                + "gameTime varchar" + ", "
                + "uid varchar" + ", "
                + "pokerBlind varchar" + ", "
                + "icon varchar" + " );");

        // 我的战绩表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_mine_data" + "("
                + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "uid varchar" + ", "
                + "mine_coin varchar" + ", "
                + "nickname varchar" + ", "
                + "sign varchar" + ", "
                + "gender integer" + ", "
                + "icon varchar" + " );");

        //授权信息管理
        sqLiteDatabase.execSQL("create table if not exists " + "tb_authority_msg" + "("
                + "id" + " integer PRIMARY KEY autoincrement" + ", "
                + "authority_game_pid varchar" + ", "
                + "authority_uid varchar" + ", "
                + "authority_game_from_type varchar" + ", "
                + "authority_game_apply_uid varchar" + ", "
                + "authority_game_apply_nickname varchar" + ", "
                + "authority_game_apply_header varchar" + ", "
                + "authority_game_apply_gender varchar" + ", "
                + "authority_game_take_chips varchar" + ", "
                + "authority_game_roomname varchar" + ", "
                + "authority_game_time varchar" + ", "
                + "authority_game_type varchar" + ", "
                + "authority_game_deal_status varchar" + ", "
                + "authority_game_deal_result varchar" + ");");

        //好友申请处理
        sqLiteDatabase.execSQL("create table if not exists " + "tb_apply_friend_msg" + "(" + "apply_friend_uid" + " varchar primary key " + ");");
        //群申请处理表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_apply_group_msg" + "(" + "apply_gid" + " varchar,"
                + "apply_fuid varchar );");
        //群游戏邀请列表
        sqLiteDatabase.execSQL("create table if not exists " + "tb_group_game_list" + "(" + "group_game_invite" + " varchar,"
                + "group_game_gid varchar );");
    }
}
