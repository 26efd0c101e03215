/*
 * Holds the user's coin exchange history as a list of entries. Each entry names the exchanged
 * prize and gives its icon, the coins spent, the prize type code, the delivery status and when the
 * record was created.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：呆币兑换记录列表
 */
public class PrizesRecordDataBean extends OldBaseBean {

    /**
     * Null until setMap runs; getMap returns this list itself, not a copy.
     */
    private List<PrizesRecordDataBeanMap> map;

    public List<PrizesRecordDataBeanMap> getMap() {
        return map;
    }

    public void setMap(List<PrizesRecordDataBeanMap> map) {
        this.map = map;
    }

    /**
     * One exchange. type uses the prize type codes; status "0" is processing and "1" shipped.
     */
    public static class PrizesRecordDataBeanMap {

        /**
         * The entry carries no prizesId, so it links to a prize only through prizesName and icon.
         */
        private long jottaId;
        private String prizesName;
        private String icon;
        private int coin;
        private String type;
        /**
         * status is a String, so compare it with equals against "0" or "1", not with ==.
         */
        private String status;
        /**
         * createTime is kept as the text received, with no parsing here.
         */
        private String createTime;

        public long getJottaId() {
            return jottaId;
        }

        public void setJottaId(long jottaId) {
            this.jottaId = jottaId;
        }

        public String getPrizesName() {
            return prizesName;
        }

        public void setPrizesName(String prizesName) {
            this.prizesName = prizesName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
