/*
 * Holds the lead's details under data, next to what OldBaseBean holds: avatar, name and invite
 * code, all as text.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：引路人（邀请我的人）的信息
 */
public class LeadInformationBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field here stays null until set; check data itself first, since it also starts as
     * null.
     */
    public static class DataBean {

        private String icon;
        private String name;
        /**
         * guide is the lead's invite code.
         */
        private String guide;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }
    }
}
