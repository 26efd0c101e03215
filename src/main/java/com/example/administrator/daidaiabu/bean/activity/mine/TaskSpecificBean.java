/*
 * Holds the reply to running one task: ok() compares the inherited code with 0, and ResultBean
 * carries the task status plus the coin bonus and experience as ints.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 执行指定任务（task/i/specificTask）的返回：status 为 1 表示可以领奖；
 * code 307 表示不在任务的时间段内。
 */
public class TaskSpecificBean extends BaseBean {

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
        // A code of 307 makes this false, so the time-window case must be told apart by reading
        // getCode() rather than ok().
        return getCode() == 0;
    }

    public static class ResultBean {

        private int status; //任务状态
        private int bonus; //奖励的呆币
        private int exp; //奖励的经验

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }
    }
}
