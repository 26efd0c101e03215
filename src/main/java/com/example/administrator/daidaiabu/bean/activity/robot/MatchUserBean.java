/*
 * Holds the matched chat partner: ResultBean carries the partner's IM user name, nickname and
 * avatar as three strings. Unlike the other BaseBean subclasses shown, it declares no ok(), so
 * callers compare getCode() with 0 themselves.
 */
package com.example.administrator.daidaiabu.bean.activity.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 匹配随机聊天对象（easemob/i/userOnline）：对方的IM用户名、昵称与头像。
 */
public class MatchUserBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Kept as a String, while the login data holds childId as a long, so comparing the two
         * needs a conversion.
         */
        private String user; //对方的IM用户名（childId）
        private String nickname; //昵称
        private String icon; //头像

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
