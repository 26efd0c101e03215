/*
 * Holds the week's sign-in reply: ok() checks the inherited code, and ResultBean pairs the streak
 * count with a list of dated records shaped like the monthly ones. This AttendRecordBean is a
 * separate nested class from the month bean's, so one cannot be passed where the other is
 * expected, even though their fields match.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * 本周签到信息（attend/i/attendOfWeek）：连续签到天数与本周每天的签到记录，
 * 记录按日期升序，最后一条为最近一次签到。
 */
public class CurrentWeekSigninInformationBean extends BaseBean {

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
         * attendDays is an int and reads 0 when it is never set.
         */
        private int attendDays; //连续签到天数
        private List<AttendRecordBean> result; //签到记录

        public int getAttendDays() {
            return attendDays;
        }

        public void setAttendDays(int attendDays) {
            this.attendDays = attendDays;
        }

        /**
         * Returns the stored list itself; because records run in ascending date order, the latest
         * sign-in is at index size() - 1, e.g. index 2 for three records.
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
