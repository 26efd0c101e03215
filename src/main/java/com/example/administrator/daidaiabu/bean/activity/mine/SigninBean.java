package com.example.administrator.daidaiabu.bean.activity.mine;

/**
 * 签到（attend/i/attend）的返回：奖励的呆币、本周第几天与经验。
 */
public class SigninBean {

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

        private int coin; //奖励的呆币
        private int day; //本周签到第几天
        private int exp; //经验

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }
    }
}
