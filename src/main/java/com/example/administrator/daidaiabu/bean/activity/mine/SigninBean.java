/*
 * Holds the reply to a sign-in request: ok() checks the inherited code, and ResultBean gives coin,
 * day and exp as ints, each reading 0 when absent because int fields default to 0. result stays
 * null until setResult runs, so read it only after ok() is true.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 签到（attend/i/attend）的返回：奖励的呆币、本周第几天与经验。
 */
public class SigninBean extends BaseBean {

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
