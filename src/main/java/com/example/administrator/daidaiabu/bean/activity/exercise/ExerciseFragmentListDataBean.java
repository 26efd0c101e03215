/*
 * Maps the activity list on top of OldBaseBean. Each entry in map holds an activity's id, title,
 * cover, praise and discussion counts, and start and end times.
 */
package com.example.administrator.daidaiabu.bean.activity.exercise;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import java.util.List;

/**
 * 活动列表（activity/list）：result 为 true 时 map 为活动条目。
 * start、end 的格式为 yyyy-MM-dd HH:mm:ss。
 */
public class ExerciseFragmentListDataBean extends OldBaseBean {

    private List<MapBean> map;

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    public static class MapBean {

        private int activityId; //活动id
        private String title; //标题
        private String icon; //封面地址
        /**
         * Counts arrive as strings, so they need Integer.parseInt before arithmetic or numeric
         * comparison. Text such as "12" can be displayed as is.
         */
        private String praiseCount; //点赞数
        private String discussCount; //评论数
        /**
         * Parsing needs a matching pattern, for example SimpleDateFormat with yyyy-MM-dd HH:mm:ss.
         * Comparing start and end as raw text also orders them correctly, because the format is
         * fixed-width with the largest unit first.
         */
        private String start; //开始时间
        private String end; //结束时间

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

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getDiscussCount() {
            return discussCount;
        }

        public void setDiscussCount(String discussCount) {
            this.discussCount = discussCount;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
