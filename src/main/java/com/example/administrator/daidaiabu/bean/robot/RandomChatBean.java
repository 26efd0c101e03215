/*
 * Wraps one random chat line: base fields plus a nested result whose single string is the sentence
 * to show.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 轻聊（i/chat/randomChats）：机器人随机说的一句话。
 */
public class RandomChatBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * getResult() is null until set, so check it before reading content.
     */
    public static class ResultBean {

        private String content; //闲聊内容

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
