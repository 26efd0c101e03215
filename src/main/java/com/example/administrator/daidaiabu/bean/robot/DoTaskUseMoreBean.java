/*
 * Holds the reply to the robot-resource task. result carries the progress count together with the
 * coin bonus and experience, and it stays null until setResult runs, so callers check it before
 * reading any value.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 执行“使用机器人资源”任务的返回，progress 为已使用次数。
 * 接口 task/i/specificTask：code 为 0 完成，306 表示已经做过。
 */
public class DoTaskUseMoreBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * All three ints default to 0, so an instance where they were never set reads as no
         * progress and no reward.
         */
        private int progress; //已完成次数
        private int bonus; //奖励的呆币
        private int exp; //奖励的经验

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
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
