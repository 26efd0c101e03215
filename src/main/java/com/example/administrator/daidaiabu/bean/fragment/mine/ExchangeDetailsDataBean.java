/*
 * Holds one exchange record under data, next to what OldBaseBean holds: the prize summary and
 * icon, a text type, and the receiver fields name, tel, qq and address. The receiver fields matter
 * only for the types listed at the type field; for other types they can be left unread.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：一条兑换记录的详情，实体奖品带收货人信息
 */
public class ExchangeDetailsDataBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String summary;
        private String summaryIcon;
        /**
         * type is text: "2", "3" and "4" show the receiver block.
         */
        private String type;
        /**
         * The receiver fields stay null until set, so a view showing them should allow for null.
         */
        private String name;
        private String tel;
        private String qq;
        private String address;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSummaryIcon() {
            return summaryIcon;
        }

        public void setSummaryIcon(String summaryIcon) {
            this.summaryIcon = summaryIcon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
