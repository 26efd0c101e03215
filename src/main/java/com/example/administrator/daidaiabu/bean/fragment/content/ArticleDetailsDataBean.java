/*
 * Wraps the article detail payload in OldBaseBean under a data field. The nested DataBean carries
 * the author and content ids and the int praise, collect, pcount and dcount values. It also holds
 * the text forms praiseCount and discussCount and two boolean flags, isPraise and isCollect.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：文章的详细内容
 */
public class ArticleDetailsDataBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each boolean flag has two getter names and two setter names that all touch the same field,
     * so either naming style works.
     */
    public static class DataBean {
        /**
         * authorId : 123
         * contentId : 2
         * praise : 1205
         * collect : 25
         * pcount : 552
         * dcount : 3232
         */

        private int authorId;
        private int contentId;
        private int praise;
        private int collect;
        private int pcount;
        private String praiseCount;
        private int dcount;
        private String discussCount;
        private boolean isPraise;
        private boolean isCollect;

        /**
         * isCollect() and isIsCollect() read the same field, as do isPraise() and isIsPraise().
         */
        public boolean isCollect() {
            return isCollect;
        }

        public boolean isPraise() {
            return isPraise;
        }

        public int getAuthorId() {
            return authorId;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getPraise() {
            return praise;
        }

        /**
         * setPraise is overloaded: a boolean argument sets the isPraise flag and an int argument
         * sets the praise count. So setPraise(true) and setPraise(1205) change different fields,
         * and getPraise() returns only the count.
         */
        public void setPraise(boolean praise) { isPraise = praise; }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getCollect() {
            return collect;
        }

        /**
         * Same split as setPraise: setCollect(false) clears isCollect, while setCollect(25) sets
         * the collect count.
         */
        public void setCollect(boolean collect) { isCollect = collect; }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getPcount() {
            return pcount;
        }

        public void setPcount(int pcount) {
            this.pcount = pcount;
        }

        /**
         * praiseCount is a separate String kept alongside the int praise; no code here converts
         * between them.
         */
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
