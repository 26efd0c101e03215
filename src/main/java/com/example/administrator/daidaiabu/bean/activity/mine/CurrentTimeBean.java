/*
 * Carries the server's current date as three separate text fields inside ResultBean, behind the
 * same ok() check on the inherited code as the other beans here. Nothing is converted here, so a
 * caller wanting numbers must parse each part, e.g. Integer.parseInt("3") gives 3.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 服务器当前日期（time），年、月、日都是数字字符串，例如 "2018"、"3"、"18"。
 */
public class CurrentTimeBean extends BaseBean {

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
        return getCode() == 0;
    }

    public static class ResultBean {

        /**
         * The three parts are independent strings, and nothing here checks that they form a valid
         * date.
         */
        private String currentYear;
        private String currentMonth;
        private String currentDay;

        public String getCurrentYear() {
            return currentYear;
        }

        public void setCurrentYear(String currentYear) {
            this.currentYear = currentYear;
        }

        public String getCurrentMonth() {
            return currentMonth;
        }

        public void setCurrentMonth(String currentMonth) {
            this.currentMonth = currentMonth;
        }

        public String getCurrentDay() {
            return currentDay;
        }

        public void setCurrentDay(String currentDay) {
            this.currentDay = currentDay;
        }
    }
}
