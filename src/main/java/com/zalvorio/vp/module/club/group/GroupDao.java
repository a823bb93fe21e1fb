/*
 * Reads and writes a user's club group data in the current user's SQLite database: group members,
 * discussion group members, groups, discussion groups and the invited games of a group. Each
 * method opens its own helper through DatabaseManager.openForCurrentUser. The read methods close
 * their cursor and helper before returning, and the class keeps no state between calls. Tag and
 * member lists are stored as comma-joined text in a single column: joinTags writes them, and
 * splitTags and splitMembers read them back. Multi-row writes run inside runInTransaction, with a
 * DatabaseValidator whose validate method does the inserts.
 */
package com.zalvorio.vp.module.club.group;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalvorio.vp.callback.DatabaseValidator;
import com.zalvorio.vp.core.db.DatabaseHelper;
import com.zalvorio.vp.core.db.DatabaseManager;
import com.zalvorio.vp.module.club.entity.ClubMemberBean;
import com.zalvorio.vp.module.club.entity.DiscussGroupBean;
import com.zalvorio.vp.module.club.entity.GroupBean;
import com.zalvorio.vp.module.club.entity.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so any instance can be created on demand and shared freely; every method works
 * only from its arguments and the database.
 */
public class GroupDao {

	/**
	 * 查询群成员
	 * @param gid 群id
	 * @param uid 用户id
	 * @return 成员信息
	 */
	public GroupMemberBean findGroupMember(String gid,String uid){
		// The helper is bound to the logged-in user's database, so the same gid and uid can give
		// different results for different users.
		DatabaseHelper dbHelper  = DatabaseManager.openForCurrentUser();
		SQLiteDatabase db = dbHelper.readableDatabase();
		// The ids are passed as bind arguments rather than spliced into the SQL, so quotes or
		// other characters in them cannot change the query.
		Cursor cursor = db.rawQuery("select * from tb_group_member where group_member_gid=? and group_member_uid=?", 
				new String[]{gid,uid});
		GroupMemberBean bean = null;
		// Only the first matching row is read, so duplicate member rows for the same gid and uid
		// give no error. The cursor and the helper are closed whether or not a row matches.
		if(cursor.moveToNext()){
			bean = new GroupMemberBean();
			bean.setGid(cursor.getString(cursor.getColumnIndex("group_member_gid")));
			bean.setUid(cursor.getString(cursor.getColumnIndex("group_member_uid")));
			bean.setHeader(cursor.getString(cursor.getColumnIndex("group_member_header")));
			bean.setNickname(cursor.getString(cursor.getColumnIndex("group_member_nickname")));
			bean.setSign(cursor.getString(cursor.getColumnIndex("group_member_sign")));
			bean.setGender(cursor.getInt(cursor.getColumnIndex("group_member_gender")));
			bean.setGrole(cursor.getInt(cursor.getColumnIndex("group_member_role")));
			bean.setFull_spell_name(cursor.getString(cursor.getColumnIndex("group_member_full_spell")));
			bean.setFirst_spell_name(cursor.getString(cursor.getColumnIndex("group_member_first_spell")));
			// The friend flag is stored as an integer, and only the value 1 maps to true. For
			// example, 0 or 2 both read back as false.
			bean.setFriend(cursor.getInt(cursor.getColumnIndex("group_member_isfriend"))==1);
			cursor.close();
			dbHelper.close();
		}else{
			cursor.close();
			dbHelper.close();
		}
		return bean;
	}
	
	/**
	 * 群成员列表
	 * @param gid 群id
	 * @return 成员列表
	 */
	public ArrayList<GroupMemberBean> listGroupMembers(String gid){
		// Returns an empty list, never null, when the group has no member rows. Without an ORDER
		// BY, the order is whatever SQLite returns.
		DatabaseHelper dbHelper  = DatabaseManager.openForCurrentUser();
		SQLiteDatabase db = dbHelper.readableDatabase();
		Cursor cursor = db.rawQuery("select * from tb_group_member where group_member_gid=?", 
				new String[]{gid});
		ArrayList<GroupMemberBean> arrayList = new ArrayList<GroupMemberBean>();
		while (cursor.moveToNext()) {
			GroupMemberBean bean = new GroupMemberBean();
			bean.setGid(cursor.getString(cursor.getColumnIndex("group_member_gid")));
			bean.setUid(cursor.getString(cursor.getColumnIndex("group_member_uid")));
			bean.setHeader(cursor.getString(cursor.getColumnIndex("group_member_header")));
			bean.setNickname(cursor.getString(cursor.getColumnIndex("group_member_nickname")));
			bean.setSign(cursor.getString(cursor.getColumnIndex("group_member_sign")));
			bean.setGender(cursor.getInt(cursor.getColumnIndex("group_member_gender")));
			bean.setGrole(cursor.getInt(cursor.getColumnIndex("group_member_role")));
			bean.setFull_spell_name(cursor.getString(cursor.getColumnIndex("group_member_full_spell")));
			bean.setFirst_spell_name(cursor.getString(cursor.getColumnIndex("group_member_first_spell")));
			bean.setFriend(cursor.getInt(cursor.getColumnIndex("group_member_isfriend"))==1);
			arrayList.add(bean);
		}
		cursor.close();
		dbHelper.close();
		return arrayList;
	}
	
	/**
	 * 讨论组成员
	 * @param did 讨论组id
	 * @param uid 用户id
	 * @return 成员信息
	 */
	public GroupMemberBean findDiscussGroupMember(String did,String uid){
		DatabaseHelper dbHelper  = DatabaseManager.openForCurrentUser();
		SQLiteDatabase db = dbHelper.readableDatabase();
		// Discussion group members live in their own table, whose columns carry the
		// discuss_group_member_ prefix instead of group_member_.
		Cursor cursor = db.rawQuery("select * from tb_discuss_group_member where discuss_group_member_did=? and discuss_group_member_uid=?", 
				new String[]{did,uid});
		GroupMemberBean bean = null;
		// The cursor and the helper are closed on both paths. Did and uid are taken from the
		// arguments, not from the row, so the bean always echoes the caller's ids.
		if (cursor.moveToNext()) {
			bean = new GroupMemberBean();
			bean.setDid(did);
			bean.setUid(uid);
			bean.setHeader(cursor.getString(cursor.getColumnIndex("discuss_group_member_header")));
			bean.setNickname(cursor.getString(cursor.getColumnIndex("discuss_group_member_nickname")));
			bean.setSign(cursor.getString(cursor.getColumnIndex("discuss_group_member_sign")));
			bean.setGender(cursor.getInt(cursor.getColumnIndex("discuss_group_member_gender")));
			bean.setGrole(cursor.getInt(cursor.getColumnIndex("discuss_group_member_role")));
			bean.setFull_spell_name(cursor.getString(cursor.getColumnIndex("discuss_group_member_full_spell")));
			bean.setFirst_spell_name(cursor.getString(cursor.getColumnIndex("discuss_group_member_first_spell")));
			bean.setFriend(cursor.getInt(cursor.getColumnIndex("discuss_group_member_isfriend"))==1);
			cursor.close();
			dbHelper.close();
		}else{
			cursor.close();
			dbHelper.close();
		}
		return bean;
	}
	
	/**
	 * 删除成员
	 * @param gid 群id
	 */
	public void deleteGroupMembers(String gid){
		// Removes every member row of the group in one call, whatever the uid. The group row
		// itself is removed separately by deleteGroup.
		DatabaseManager.openForCurrentUser()
		.delete2(true, "tb_group_member"
				, "group_member_gid=?"
				,new String[]{gid});
	}
	
	/**
	 * Joins with commas and no spaces. For example, ["a","b","c"] becomes "a,b,c", and null or an
	 * empty list becomes "". A tag that itself contains a comma would come back from splitTags as
	 * two tags.
	 */
	private String joinTags(ArrayList<String> tags) {
		StringBuilder sb = new StringBuilder();
		String result = "";
		if (tags != null && tags.size() != 0) {
			for (int i = 0; i < tags.size(); i++) {
				sb.append(tags.get(i));
				if (i != tags.size() - 1) {
					sb.append(",");
				}
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Returns an empty list, never null, for null or "". String.split drops trailing empty pieces,
	 * so "a,b," gives [a, b], while ",a" gives ["", a].
	 */
	private ArrayList<String> splitTags(String str) {
		ArrayList<String> tags = new ArrayList<String>();
		if (!TextUtils.isEmpty(str)) {
			String[] split = str.split(",");
			for (String s : split) {
				tags.add(s);
			}
		}
		return tags;
	}
	
	public GroupBean findGroup(String groupId) {

		GroupBean groupbean = null;
		// An empty or null id returns null at once, without opening the database.
		if (TextUtils.isEmpty(groupId)) {
			return groupbean;
		}
		DatabaseHelper dbHelper = DatabaseManager.openForCurrentUser();
		Cursor cursor = dbHelper.query2("tb_group", null,
				"group_uid=?", new String[] { groupId }, null,
				null, null, null);

		if (cursor.moveToNext()) {
			groupbean = new GroupBean();
			groupbean.setUid(cursor.getString(cursor
					.getColumnIndex("group_uid")));
			groupbean.setHeader(cursor.getString(cursor
					.getColumnIndex("group_head")));
			groupbean.setName(cursor.getString(cursor
					.getColumnIndex("group_name")));
			groupbean.setAddress(cursor.getString(cursor
					.getColumnIndex("group_address")));
			// splitTags never yields null, so a group read here always has non-null tag lists,
			// even when the column is empty.
			groupbean.setTag_sys(splitTags(cursor.getString(cursor
					.getColumnIndex("group_sys_tag"))));
			groupbean.setTag_nosys(splitTags(cursor.getString(cursor
					.getColumnIndex("group_nosys_tag"))));
			groupbean.setFull_spell(cursor.getString(cursor
					.getColumnIndex("group_full_spell")));
			groupbean.setFirst_spell(cursor.getString(cursor
					.getColumnIndex("group_first_spell")));
			groupbean.setGroup_sum(cursor.getString(cursor
					.getColumnIndex("group_num")));
			groupbean.setIntro(cursor.getString(cursor
					.getColumnIndex("group_instro")));
			groupbean.setNotice(cursor.getString(cursor
					.getColumnIndex("group_notice")));
			groupbean.setG_create_time(cursor.getString(cursor
					.getColumnIndex("group_create_time")));
			// The join time on the bean is filled from the group_apply_time column.
			groupbean.setG_join_time(cursor.getString(cursor
					.getColumnIndex("group_apply_time")));
			groupbean.setIsOpen(cursor.getString(cursor
					.getColumnIndex("group_private")));
			groupbean.setGameCreateAuthority(cursor.getString(cursor
					.getColumnIndex("group_create_auth")));
			groupbean.setMax_num(cursor.getString(cursor
					.getColumnIndex("group_member_max_num")));
			// These two columns are read as text and parsed, so they must hold decimal digits:
			// Integer.parseInt throws NumberFormatException on null or on text such as "yes".
			groupbean.setDisturb(Integer.parseInt(cursor.getString(cursor.getColumnIndex("group_is_receive_msg_notif"))));
            groupbean.setGroupType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("group_is_master"))));
		}
		cursor.close();
		dbHelper.close();
		return groupbean;
	}
	
	/**
	 * Unlike findGroup, there is no empty-id check, so a query always runs. The did on the bean is
	 * copied from the argument rather than read from the row.
	 */
	public DiscussGroupBean findDiscussGroup(String discussGroupId) {

		DatabaseHelper dbHelper = DatabaseManager.openForCurrentUser();
		SQLiteDatabase db = dbHelper.readableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from tb_discuss_group where discuss_group_did=?",
				new String[] { discussGroupId });
		DiscussGroupBean bean = null;
		if (cursor.moveToNext()) {
			bean = new DiscussGroupBean();
			bean.setUid(cursor.getString(cursor
					.getColumnIndex("discuss_group_create_uid")));
			bean.setDid(discussGroupId);
			bean.setHeader(cursor.getString(cursor
					.getColumnIndex("discuss_group_head")));
			bean.setKey(cursor.getString(cursor
					.getColumnIndex("discuss_group_member_key")));
			bean.setName(cursor.getString(cursor
					.getColumnIndex("discuss_group_nickname")));
			// splitMembers returns null for an empty column, so getMembers on the result can be
			// null, unlike the tag lists of findGroup.
			bean.setMembers(splitMembers(cursor.getString(cursor
					.getColumnIndex("discuss_group_members"))));
			// The member count and the disturb flag are parsed the same way as in findGroup, and
			// throw if the stored text is not a number.
			bean.setNum(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("discuss_group_num"))));
			bean.setDisturb(Integer.parseInt(cursor.getString(cursor.getColumnIndex("discuss_group_disturb"))));
		}
		// Both the cursor and the helper opened above are closed here.
		cursor.close();
		dbHelper.close();
		return bean;
	}

	/**
	 * Behaves like splitTags except for empty input: null or "" gives null instead of an empty
	 * list.
	 */
	private ArrayList<String> splitMembers(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		ArrayList<String> members = new ArrayList<String>();
		String[] split = str.split(",");
		for (String s : split) {
			members.add(s);
		}
		return members;
	}
	
	/**
	 * 更新群信息
	 */
	public void updateGroup(GroupBean bean) {

		// Acts as a partial update. Only fields that are set are written, so a null or "" string
		// leaves the stored value unchanged and cannot clear it.
		DatabaseHelper dbHelper = DatabaseManager.openForCurrentUser();
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(bean.getHeader())) {
			values.put("group_head", bean.getHeader());
		}
		if (!TextUtils.isEmpty(bean.getName())) {
			values.put("group_name", bean.getName());
		}
		if (!TextUtils.isEmpty(bean.getAddress())) {
			values.put("group_address", bean.getAddress());
		}
		// Tag lists are checked only for null, so an empty list is written as "" and clears the
		// stored tags.
		if (bean.getTag_sys() != null) {
			values.put("group_sys_tag",
					joinTags(bean.getTag_sys()));
		}
		if (bean.getTag_nosys() != null) {
			values.put("group_nosys_tag",
					joinTags(bean.getTag_nosys()));
		}
		if (!TextUtils.isEmpty(bean.getFull_spell())) {
			values.put("group_full_spell", bean.getFull_spell());
		}
		if (!TextUtils.isEmpty(bean.getIntro())) {
			values.put("group_instro", bean.getIntro());
		}
		if (!TextUtils.isEmpty(bean.getNotice())) {
			values.put("group_notice", bean.getNotice());
		}
		if (!TextUtils.isEmpty(bean.getFirst_spell())) {
			values.put("group_first_spell", bean.getFirst_spell());
		}
		if (!TextUtils.isEmpty(bean.getIsOpen())) {
			values.put("group_private", bean.getIsOpen());
		}
		if (!TextUtils.isEmpty(bean.getGameCreateAuthority())) {
			values.put("group_create_auth", bean.getGameCreateAuthority());
		}
		if (!TextUtils.isEmpty(bean.getGroup_sum())) {
			values.put("group_num", bean.getGroup_sum());
		}
        // A negative disturb value means "leave unchanged". For example, -1 skips the column,
        // while 0 stores 0.
        if (bean.getDisturb()>=0) {
            values.put("group_is_receive_msg_notif", bean.getDisturb());
        }
		// Rows are matched by the bean's uid against group_uid. If no field passed its check,
		// values is empty, and SQLiteDatabase.update rejects empty ContentValues with
		// IllegalArgumentException.
		dbHelper.writableDatabase().update("tb_group", values,
				"group_uid=?", new String[] { bean.getUid() });
		dbHelper.close();
	}
	
	/**
	 * 删除群
	 * @param gid 群id
	 */
	public void deleteGroup(String gid){
		// Deletes only the group row. Member rows and invited games are removed by
		// deleteGroupMembers and deleteGameInvites.
		DatabaseManager.openForCurrentUser()
		.delete2(true, "tb_group"
				, "group_uid=?"
				,new String[]{gid});
	}
	
	/**
	 * Stores members of a club from a member list reply, one row per uid (an older row of the same
	 * member is replaced), so chat rows can show the owner and admin icons.
	 */
	public void saveGroupMembers(final String gid, final List<ClubMemberBean.Members> members){
		DatabaseManager.openForCurrentUser()
		.runInTransaction(true, new DatabaseValidator() {
			@Override
			public boolean validate(SQLiteDatabase db) {
				for (ClubMemberBean.Members member : members) {
					// Deleting the member's old row before inserting keeps one row per gid and
					// uid, even if the same uid appears twice in the list.
					db.delete("tb_group_member", "group_member_gid=? and group_member_uid=?", new String[]{gid, member.getUid()});
					ContentValues values = new ContentValues();
					values.put("group_member_gid", gid);
					values.put("group_member_uid", member.getUid());
					values.put("group_member_header", member.getIcon());
					values.put("group_member_nickname", member.getNickname());
					values.put("group_member_gender", member.getGender());
					values.put("group_member_role", member.getGrole());
					// Columns not put above, such as sign, the spellings and the friend flag, get
					// the table's defaults on the new row.
					db.insert("tb_group_member", null, values);
				}
				return true;
			}
		});
	}

	/**
	 * 保存邀请的群游戏
	 * @param gid 群id
	 * @param invites 邀请列表
	 */
	public void saveGameInvites(final String gid,final ArrayList<String> invites){
		DatabaseManager.openForCurrentUser()
		.runInTransaction(true, new DatabaseValidator() {
			@Override
			public boolean validate(SQLiteDatabase db) {
				ContentValues values = null;
				// Nothing is deleted first, so saving an invite already stored adds a second row.
				// Call deleteGameInvites first to replace the list.
				for (String invite : invites) {
					// A fresh ContentValues is made on each pass, so no key from an earlier invite
					// carries over into the next insert.
					values = new ContentValues();
					values.put("group_game_gid", gid);
					values.put("group_game_invite", invite);
					db.insert("tb_group_game_list", null, values);
				}
				return true;
			}
		});
	}
	
	/**
	 * 删除群邀请游戏
	 * @param gid 群id
	 */
	public void deleteGameInvites(String gid){
		DatabaseManager.openForCurrentUser()
				.delete2(true, "tb_group_game_list",
						"group_game_gid=?", new String[] { gid });
	}
	
	/**
	 * 群邀请游戏列表
	 * @param gid 群id
	 * @return 群邀请游戏列表
	 */
	public ArrayList<String> listGameInvites(String gid){
		DatabaseHelper dbHelper = DatabaseManager.openForCurrentUser();
		SQLiteDatabase db = dbHelper.readableDatabase();
		// Only the invite column is selected. Duplicate rows come back as duplicate list entries,
		// and a group with no rows gives an empty list.
		Cursor cursor = db.rawQuery(
				"select group_game_invite from tb_group_game_list where group_game_gid=?",
				new String[] { gid });
		ArrayList<String> invites = new ArrayList<String>();
		while (cursor.moveToNext()) {
			invites.add(cursor.getString(cursor
					.getColumnIndex("group_game_invite")));
		}
		cursor.close();
		dbHelper.close();
		return invites;
	}
}
