package com.example.administrator.daidaiabu.bean.fragment.robot;

/**
 * Event that tells listeners the other user has ended the chat.
 */
public class EndChatEvent {
//结束聊天事件

    private boolean isEnd;

    public EndChatEvent(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
