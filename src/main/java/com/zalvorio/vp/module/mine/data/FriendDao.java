/*
 * Reads and writes the signed-in user's local friend table, turning each row into a FriendBean and
 * each bean back into a row. Every method opens its database through
 * DatabaseManager.openForCurrentUser, so the rows it sees depend on which user is current. The two
 * readers walk a cursor over tb_friend and close the cursor and then the helper before returning,
 * and saveFriend calls deleteFriend before its insert.
 */
package com.zalvorio.vp.module.mine.data;

import android.database.Cursor;

import com.zalvorio.vp.core.db.DatabaseHelper;
import com.zalvorio.vp.core.db.DatabaseManager;
import com.zalvorio.vp.module.mine.entity.FriendBean;

import java.util.HashMap;

public class FriendDao {

    /**
     * Returns every stored friend keyed by uid. An empty table gives an empty map, and if two rows
     * shared a uid, the one read later would replace the earlier one.
     */
    public HashMap<String, FriendBean> getAllFriends() {
        HashMap<String, FriendBean> list = new HashMap<>();
        DatabaseHelper databaseHelper = DatabaseManager.openForCurrentUser();

        Cursor cursor = databaseHelper.query2("tb_friend", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            FriendBean bean = new FriendBean();
            bean.setUid(cursor.getString(cursor.getColumnIndex("friend_uid")));
            bean.setHeader(cursor.getString(cursor.getColumnIndex("friend_head")));
            bean.setNickname(cursor.getString(cursor.getColumnIndex("friend_nickname")));
            bean.setMark(cursor.getString(cursor.getColumnIndex("friend_markname")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("friend_desc")));
            // friend_sex is read as text and parsed with Integer.parseInt, so a row whose stored
            // sex is not a number makes this read throw.
            bean.setSex(Integer.parseInt(cursor.getString(cursor.getColumnIndex("friend_sex"))));
            bean.setSign(cursor.getString(cursor.getColumnIndex("friend_sign")));
            bean.setFull_spell_name(cursor.getString(cursor.getColumnIndex("friend_full_spell")));
            bean.setFirst_spell_name(cursor.getString(cursor.getColumnIndex("friend_first_spell")));
            // A stored 0 means notifications are on; saveFriend writes 1 for a muted friend.
            bean.setReceiveNotify(cursor.getInt(cursor.getColumnIndex("friend_notify"))==0);
            list.put(bean.getUid(), bean);
        }
        cursor.close();
        databaseHelper.close();
        return list;
    }

    /**
     * Looks up one friend by uid with a parameterised selection. It reads only the first matching
     * row and returns null when no row matches.
     */
    public FriendBean findFriend(String uid) {
        FriendBean bean = null;
        DatabaseHelper databaseHelper = DatabaseManager.openForCurrentUser();
        Cursor cursor = databaseHelper.query2("tb_friend", null, "friend_uid" + "=?", new String[]{uid}, null, null, null, null);
        if (cursor.moveToNext()) {
            bean = new FriendBean();
            bean.setUid(cursor.getString(cursor.getColumnIndex("friend_uid")));
            bean.setHeader(cursor.getString(cursor.getColumnIndex("friend_head")));
            bean.setNickname(cursor.getString(cursor.getColumnIndex("friend_nickname")));
            bean.setMark(cursor.getString(cursor.getColumnIndex("friend_markname")));
            bean.setSex(Integer.parseInt(cursor.getString(cursor.getColumnIndex("friend_sex"))));
            bean.setSign(cursor.getString(cursor.getColumnIndex("friend_sign")));
            bean.setFull_spell_name(cursor.getString(cursor.getColumnIndex("friend_full_spell")));
            bean.setFirst_spell_name(cursor.getString(cursor.getColumnIndex("friend_first_spell")));
            bean.setReceiveNotify(cursor.getInt(cursor.getColumnIndex("friend_notify"))==0);
        }
        cursor.close();
        databaseHelper.close();
        return bean;
    }

    /**
     * The sex is stored as its decimal text, and every other string column takes the bean's value
     * as it is.
     */
    public void saveFriend(FriendBean friend) {
        // Deleting first means saving acts as an upsert, with at most one row per uid; the bean's
        // notify setting is written again.
        deleteFriend(friend.getUid());
        // friend_desc is written with the other columns, so a saved friend keeps its description.
        DatabaseManager.openForCurrentUser().insert2(true,
                "tb_friend",
                new String[]{
                        "friend_uid",
                        "friend_head",
                        "friend_nickname",
                        "friend_markname",
                        "friend_desc",
                        "friend_sex",
                        "friend_sign",
                        "friend_full_spell",
                        "friend_first_spell",
                        "friend_notify"
                },
                new String[]{
                        friend.getUid(),
                        friend.getHeader(),
                        friend.getNickname(),
                        friend.getMark(),
                        friend.getDesc(),
                        friend.getSex() + "",
                        friend.getSign(),
                        friend.getFull_spell_name(),
                        friend.getFirst_spell_name(),
                        friend.isReceiveNotify() ? "0" : "1"
                });
    }

    /**
     * Removes every row whose friend_uid equals uid; a uid with no row removes nothing.
     */
    public void deleteFriend(String uid) {
        DatabaseManager.openForCurrentUser().delete2(true,"tb_friend", "friend_uid=?", new String[]{uid});
    }
}
