/*
 * Holds the month's sign-in reply: the inherited status code, plus a ResultBean that wraps a list
 * of AttendRecordBean entries, each with a date and a chosen icon position. result stays null
 * until setResult runs, so callers check ok() before reading getResult().
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 当月签到记录（attend/i/attendOfMonth）。
 */
public class CurrentMonthSigninRecordsBean extends BaseBean {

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
        // Compares the code inherited from BaseBean with 0, so any non-zero code gives false.
        return getCode() == 0;
    }

    public static class ResultBean {

        private List<AttendRecordBean> result; //签到记录

        /**
         * Returns the stored list itself, not a copy, so a caller's edits change this bean.
         */
        public List<AttendRecordBean> getResult() {
            return result;
        }

        public void setResult(List<AttendRecordBean> result) {
            this.result = result;
        }

        public static class AttendRecordBean {

            private String createTime; //签到日期 yyyy-MM-dd
            private String icon; //签到时选的心情位置 "0"~"3"

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
