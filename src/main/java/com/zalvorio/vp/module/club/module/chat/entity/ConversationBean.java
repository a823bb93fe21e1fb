/*
 * Serializable model of one chat conversation for a conversation list. It holds the id, title,
 * last message, avatar, time, read flag, unread count, mute flag and sender id, plus the id of a
 * single chat, group or discussion. It also keeps the latest chat record twice: as a JSON string
 * and as a ChatRecordBean object, each set on its own. Identity rests on the conversation id
 * alone, so hash-based collections treat beans with the same id as one conversation.
 */
package com.zalvorio.vp.module.club.module.chat.entity;

import android.text.TextUtils;

import java.io.Serializable;

/***
 * 聊天会话实体
 */
public class ConversationBean implements Serializable {


    /**
     * Key for equals and hashCode. Changing it while the bean sits in a HashSet or serves as a
     * HashMap key leaves the bean stored under its old hash.
     */
    private String conversaton_id; //会话唯一标示
    private String title;  //title
    private String last_msg; //最后消息
    private String head_url;//头像
    private String time;//时间
    /**
     * is_read and unread_num are separate fields. Setting one does not update the other.
     */
    private boolean is_read; //已读未读状态
    private int conversation_type; //会话类型
    private String chat_uid; //单聊
    private String group_uid; //群
    private String discussion_uid;//讨论组

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    /**
     * The unread count is 0 until set.
     */
    private int unread_num; //未读数量

    private String send_uid; //发送者的id
    /**
     * chat_record_tb and chatRecordBean are never derived from each other. A caller that sets one
     * must set the other to keep them in step.
     */
    private String chat_record_tb; //聊天记录Json 对象
    private ChatRecordBean chatRecordBean; //聊天记录
    /**
     * disturb is an int flag with no named values here. It reads 0 until set.
     */
    private int disturb;

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    public String getConversaton_id() {
        return conversaton_id;
    }

    public void setConversaton_id(String conversaton_id) {
        this.conversaton_id = conversaton_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getChat_record_tb() {
        // Reading the JSON string creates an empty ChatRecordBean when none is set. After this
        // call, getChatRecordBean no longer returns null. The string itself is returned as stored,
        // possibly null.
        if (chatRecordBean == null) {
            chatRecordBean = new ChatRecordBean();
        }
        return chat_record_tb;
    }
    /**
     * Returns null until setChatRecordBean or getChat_record_tb has run.
     */
    public ChatRecordBean getChatRecordBean(){
        return chatRecordBean;
    }

    public void setChatRecordBean(ChatRecordBean chatRecordBean) {
        this.chatRecordBean = chatRecordBean;
    }

    public void setChat_record_tb(String chat_record_tb) {
        this.chat_record_tb = chat_record_tb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The getter takes the field's own name instead of the usual isX form. It reads false until
     * set.
     */
    public boolean is_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public int getConversation_type() {
        return conversation_type;
    }

    public void setConversation_type(int conversation_type) {
        this.conversation_type = conversation_type;
    }

    public String getChat_uid() {
        return chat_uid;
    }

    public void setChat_uid(String chat_uid) {
        this.chat_uid = chat_uid;
    }

    public String getGroup_uid() {
        return group_uid;
    }

    public void setGroup_uid(String group_uid) {
        this.group_uid = group_uid;
    }

    public String getDiscussion_uid() {
        return discussion_uid;
    }

    public void setDiscussion_uid(String discussion_uid) {
        this.discussion_uid = discussion_uid;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the conversation id alone; two beans with unset ids are equal.
        // hashCode is derived from the same id.
        if(o!=null && o instanceof ConversationBean && TextUtils.equals(((ConversationBean)o).getConversaton_id(), this.getConversaton_id())){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals, where two null ids compare equal. Equal ids
        // always give equal hashes.
        return conversaton_id == null ? 0 : conversaton_id.hashCode();
    }
}
