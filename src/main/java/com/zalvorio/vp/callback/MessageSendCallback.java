/*
 * Reports whether sending a chat message succeeded or failed, passing the message bean in both
 * cases.
 */
package com.zalvorio.vp.callback;

import com.zalvorio.vp.module.club.module.chat.entity.SendMsgBean;

/**
 * 消息发送回调
 */
public interface MessageSendCallback {

    void onSendSuccess(SendMsgBean message);

    void onSendFail(SendMsgBean message);

}
