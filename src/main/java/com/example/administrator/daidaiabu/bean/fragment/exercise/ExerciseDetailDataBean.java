/*
 * Holds the activity detail reply under data, next to what OldBaseBean holds, with one flag saying
 * whether the item is collected.
 */
package com.example.administrator.daidaiabu.bean.fragment.exercise;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：活动详情的数据（是否已收藏）
 */
public class ExerciseDetailDataBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * isIsCollect() reads this flag, as in VideoDetailsDataBean.
         */
        private boolean isCollect;

        public boolean isIsCollect() {
            return isCollect;
        }

        /**
         * isCollect defaults to false, so an unset flag reads as not collected.
         */
        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }
    }
}
