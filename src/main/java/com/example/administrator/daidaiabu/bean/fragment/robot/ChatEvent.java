package com.example.administrator.daidaiabu.bean.fragment.robot;

/**
 * Event posted for a message received from another user: its text, the sender and the chat
 * request text that came with it.
 */
public class ChatEvent {
//收到聊天消息事件

    private String message;
    private String from;
    private String requestChatStr;

    public ChatEvent(String message, String from, String requestChatStr) {
        this.message = message;
        this.from = from;
        this.requestChatStr = requestChatStr;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getRequestChatStr() {
        return requestChatStr;
    }

    public void setRequestChatStr(String requestChatStr) {
        this.requestChatStr = requestChatStr;
    }
}
