/*
 * Holds the state of one game desk as a mutable value object: ids and text as strings, a started
 * flag, and twelve integer counters and flags, each with a plain getter and setter. Nothing is
 * computed or validated here, so a new instance reads null for every string, false for isStart and
 * 0 for every int until they are set.
 */
package com.zalvorio.vp.module.play.entity;

import com.zalvorio.vp.base.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStatusBean extends BaseBean {
    /**
     * Ids are kept as strings, so comparing desks needs equals rather than ==.
     */
    private String desk_id;
    private String desk_name;
    private String master_uid;
    private String invite_code;
    /**
     * Stored as text, not a number, so a caller doing arithmetic must parse it and handle a null
     * or non-numeric value itself.
     */
    private String previous_bet;
    /**
     * The field is named isStart, so its accessors are isStart() and setStart(boolean), and bean
     * introspection reports a property named start.
     */
    private boolean isStart;
    /**
     * With no setter called, every int stays 0, which by the note means not a default room and no
     * watching allowed.
     */
    private int remain_time, seat_limit, lock_status, group_id, discussion_id, game_type, key_type, apply_status, num, is_default, ostat, is_played;//is_default 默认房间 1是0否，ostat是否可以观战0否1是

    @Override
    protected void init(JSONObject dataObj) throws JSONException {

    }

    /**
     * Returns the last value passed to setRemain_time; nothing in this class counts it down over
     * time.
     */
    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSeat_limit() {
        return seat_limit;
    }

    public void setSeat_limit(int seat_limit) {
        this.seat_limit = seat_limit;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public String getDesk_id() {
        return desk_id;
    }

    public void setDesk_id(String desk_id) {
        this.desk_id = desk_id;
    }

    public String getDesk_name() {
        return desk_name;
    }

    public void setDesk_name(String desk_name) {
        this.desk_name = desk_name;
    }

    public String getMaster_uid() {
        return master_uid;
    }

    public void setMaster_uid(String master_uid) {
        this.master_uid = master_uid;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getDiscussion_id() {
        return discussion_id;
    }

    public void setDiscussion_id(int discussion_id) {
        this.discussion_id = discussion_id;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public int getKey_type() {
        return key_type;
    }

    public void setKey_type(int key_type) {
        this.key_type = key_type;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getOstat() {
        return ostat;
    }

    public void setOstat(int ostat) {
        this.ostat = ostat;
    }

    public String getPrevious_bet() {
        return previous_bet;
    }

    public void setPrevious_bet(String previous_bet) {
        this.previous_bet = previous_bet;
    }

    /**
     * Kept as an int, so any value given is stored as is, not only 0 or 1.
     */
    public int getIs_played() {
        return is_played;
    }

    public void setIs_played(int is_played) {
        this.is_played = is_played;
    }
}
