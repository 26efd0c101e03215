/*
 * Maps the monthly check-in summary. The status comes from BaseBean, then result, then data, so
 * every field is reached as getResult().getData(). The data object holds the nickname, avatar and
 * coin balance alongside the day counts: consecutive days this month, total days, make-up days,
 * and one count for each of the four moods. Every count is a plain int, so an absent value reads
 * as 0, not null.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 当月打卡成绩（attend/i/achievementOfMonth）：typeA~typeD 为四种心情各签到的天数。
 */
public class CurrentMonthSigninAchievementBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * code 为 0 时表示请求成功。
     */
    public boolean ok() {
        // Checks only code and does not look at result or data. Reading the counts needs both
        // levels checked for null first.
        return getCode() == 0;
    }

    public static class ResultBean {

        /**
         * An extra level of nesting: the counts are not directly inside result.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String name; //昵称
            private String icon; //头像
            private int coin; //呆币
            private int attendMonth; //本月连续签到天数
            private int attendHistory; //累计签到天数
            private int replenishment; //累计补签天数
            /**
             * The four mood counts are separate ints with no total field. Summing them, for
             * example 3+5+2+1 = 11, gives the month's check-ins across all four moods.
             */
            private int typeA;
            private int typeB;
            private int typeC;
            private int typeD;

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

            public int getCoin() {
                return coin;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public int getAttendMonth() {
                return attendMonth;
            }

            public void setAttendMonth(int attendMonth) {
                this.attendMonth = attendMonth;
            }

            public int getAttendHistory() {
                return attendHistory;
            }

            public void setAttendHistory(int attendHistory) {
                this.attendHistory = attendHistory;
            }

            public int getReplenishment() {
                return replenishment;
            }

            public void setReplenishment(int replenishment) {
                this.replenishment = replenishment;
            }

            public int getTypeA() {
                return typeA;
            }

            public void setTypeA(int typeA) {
                this.typeA = typeA;
            }

            public int getTypeB() {
                return typeB;
            }

            public void setTypeB(int typeB) {
                this.typeB = typeB;
            }

            public int getTypeC() {
                return typeC;
            }

            public void setTypeC(int typeC) {
                this.typeC = typeC;
            }

            public int getTypeD() {
                return typeD;
            }

            public void setTypeD(int typeD) {
                this.typeD = typeD;
            }
        }
    }
}
