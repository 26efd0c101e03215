/*
 * Holds a page of coin records as a list under map, next to what OldBaseBean holds; each entry
 * gives the reason, the time and the signed change.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：呆币记录列表
 */
public class DaibiRecordBean extends OldBaseBean {

    private List<DaibiRecordBeanMap> map;

    public List<DaibiRecordBeanMap> getMap() {
        return map;
    }

    public void setMap(List<DaibiRecordBeanMap> map) {
        this.map = map;
    }

    /**
     * One coin change: what it was for, when, and by how much (negative when spent).
     */
    public static class DaibiRecordBeanMap {

        private String summary;
        private String createTime;
        /**
         * changes keeps its sign, so a running total is the plain sum, e.g. +20 then -5 gives 15;
         * showing a plus sign for gains is left to the caller.
         */
        private int changes;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getChanges() {
            return changes;
        }

        public void setChanges(int changes) {
            this.changes = changes;
        }
    }
}
