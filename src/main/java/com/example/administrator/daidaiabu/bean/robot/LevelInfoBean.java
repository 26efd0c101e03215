/*
 * Wraps the level reply: base fields plus a nested result holding the current level and experience
 * as two ints.
 */
package com.example.administrator.daidaiabu.bean.robot;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 经验等级信息（exp/i/level）。
 */
public class LevelInfoBean extends BaseBean {

    /**
     * Null until set; check it before reading level or experience.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Both values read 0 until set, so an unfilled result looks like level 0 with no experience.
     */
    public static class ResultBean {

        private int level; //等级
        private int exp; //经验值

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }
    }
}
