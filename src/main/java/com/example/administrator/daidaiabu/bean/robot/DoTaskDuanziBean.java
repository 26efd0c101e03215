/*
 * Holds the task reply's bonus inside result, which stays null until setResult runs, so callers
 * check it before reading bonus.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 执行“段子”任务的返回。
 * 接口 task/i/specificTask：code 为 0 完成，306 表示已经做过。
 */
public class DoTaskDuanziBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int bonus; //奖励的呆币

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }
    }
}
