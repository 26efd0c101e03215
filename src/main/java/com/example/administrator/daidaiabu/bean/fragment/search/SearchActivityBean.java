/*
 * Holds activity search results: a list of entries with activity id, title, icon and discussion
 * count. It extends OldBaseBean and keeps the list in map, like the other search beans.
 */
package com.example.administrator.daidaiabu.bean.fragment.search;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：搜索活动的结果
 */
public class SearchActivityBean extends OldBaseBean {

    /**
     * Null until setMap runs, and it is returned without copying.
     */
    private List<MapBean> map;

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    public static class MapBean {

        private int activityId;
        private String title;
        private String icon;
        /**
         * discussCount is text, so sorting or summing it needs parsing first, e.g. "12" to 12.
         */
        private String discussCount;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDiscussCount() {
            return discussCount;
        }

        public void setDiscussCount(String discussCount) {
            this.discussCount = discussCount;
        }
    }
}
