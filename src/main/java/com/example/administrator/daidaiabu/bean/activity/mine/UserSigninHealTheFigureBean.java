/*
 * Holds the healing-picture reply: it extends OldBaseBean rather than BaseBean, has no ok() of its
 * own, and keeps its payload in data rather than in result.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * 签到治愈图（attend/healFigure）：result 为 true 时 data 为图片、语录与出处。
 */
public class UserSigninHealTheFigureBean extends OldBaseBean {

    /**
     * data stays null until setData runs, so check it before reading the link, quote or source.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String link; //图片地址
        private String rhesis; //语录
        private String registration; //出处

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getRhesis() {
            return rhesis;
        }

        public void setRhesis(String rhesis) {
            this.rhesis = rhesis;
        }

        public String getRegistration() {
            return registration;
        }

        public void setRegistration(String registration) {
            this.registration = registration;
        }
    }
}
