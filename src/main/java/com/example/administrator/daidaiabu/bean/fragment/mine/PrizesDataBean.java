/*
 * Holds the prize list of the coin exchange area. The outer bean adds a list of prize entries to
 * what OldBaseBean carries, and each entry keeps an id, name, icon, type code, coin price, stock
 * and a sale window stored as text.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：呆币兑换区的奖品列表
 */
public class PrizesDataBean extends OldBaseBean {

    /**
     * Stays null until setMap is called; getMap hands back this same list, so changes a caller
     * makes to it show here too.
     */
    private List<PrizesDataBeanMap> map;

    public List<PrizesDataBeanMap> getMap() {
        return map;
    }

    public void setMap(List<PrizesDataBeanMap> map) {
        this.map = map;
    }

    /**
     * One prize. start and end are "yyyy-MM-dd HH:mm:ss" text; type "0" to "3" is virtual and
     * "4" is physical; count is the stock left.
     */
    public static class PrizesDataBeanMap {

        private long prizesId;
        private String name;
        private String icon;
        private String type;
        /**
         * Price in coins for one unit of this prize, held as an int, while the id and the stock
         * are longs.
         */
        private int coin;
        private long count;
        /**
         * start and end stay as text here; comparing them with the current time needs parsing in
         * the stated pattern first.
         */
        private String start;
        private String end;

        public long getPrizesId() {
            return prizesId;
        }

        public void setPrizesId(long prizesId) {
            this.prizesId = prizesId;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
