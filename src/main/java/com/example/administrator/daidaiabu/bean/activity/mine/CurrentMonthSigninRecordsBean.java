package com.example.administrator.daidaiabu.bean.activity.mine;

import java.util.List;

/**
 * 当月签到记录（attend/i/attendOfMonth）。
 */
public class CurrentMonthSigninRecordsBean {

    private int code; //状态码，0表示成功
    private String des; //状态描述
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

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
        return code == 0;
    }

    public static class ResultBean {

        private List<AttendRecordBean> result; //签到记录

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
