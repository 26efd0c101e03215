// Stand-in for the IM SDK (com.hyphenate): message listener
// (written for this project from its callers; not the vendor's code).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 消息监听。收到的消息在轮询线程上交给 onMessageReceived，其余回调本替身不会触发。
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
