/*
 * Wraps the video detail payload in OldBaseBean under a data field, with a nested DataBean shaped
 * like the article one but without authorId.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：视频的详细内容
 */
public class VideoDetailsDataBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike ArticleDetailsDataBean.DataBean, the praise and collect setters here take only int
     * counts. The two flags are reached solely through isIsPraise/setIsPraise and
     * isIsCollect/setIsCollect.
     */
    public static class DataBean {
        /**
         * contentId : 1
         * praise : 823
         * collect : 628
         * pcount : 592
         * dcount : 1274
         */

        private int contentId;
        /**
         * praise and collect hold the int counts from the sample, for example praise 823 and
         * collect 628.
         */
        private int praise;
        private int collect;
        private int pcount;
        private String praiseCount;
        /**
         * dcount and discussCount sit side by side as an int and a String. Each has its own
         * setter, and neither is computed from the other.
         */
        private int dcount;
        private String discussCount;
        /**
         * Both flags default to false until a setter changes them.
         */
        private boolean isPraise;
        private boolean isCollect;

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getPcount() {
            return pcount;
        }

        public void setPcount(int pcount) {
            this.pcount = pcount;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getDcount() {
            return dcount;
        }

        public void setDcount(int dcount) {
            this.dcount = dcount;
        }

        public String getDiscussCount() {
            return discussCount;
        }

        public void setDiscussCount(String discussCount) {
            this.discussCount = discussCount;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isIsPraise() {
            return isPraise;
        }

        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }
    }

}
