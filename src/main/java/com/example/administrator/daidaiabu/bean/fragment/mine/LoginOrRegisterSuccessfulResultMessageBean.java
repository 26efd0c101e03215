/*
 * Holds the user data returned after login or registration under data, next to what OldBaseBean
 * holds: the id, phone, name, avatar and token.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：登录或注册成功后服务器返回的用户数据
 */
public class LoginOrRegisterSuccessfulResultMessageBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * childId is a long, so ids above Integer.MAX_VALUE (2147483647) still fit; it reads 0
         * when unset.
         */
        private long childId;
        private String tel;
        private String name;
        private String icon;
        /**
         * token stays null until set, so a caller storing it should check for null first.
         */
        private String token;

        public long getChildId() {
            return childId;
        }

        public void setChildId(long childId) {
            this.childId = childId;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
