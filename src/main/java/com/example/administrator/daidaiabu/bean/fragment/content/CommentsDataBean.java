/*
 * Holds one page of comments as a list of CommentsDataBeanMap entries. Each entry carries its own
 * author, text, time, like state and pictures, plus a mirrored set of reply fields. The outer
 * class adds only the list to what OldBaseBean holds. Every getter returns the stored object
 * itself, so a like changed through setPraise and setPraiseCount on an entry is seen by anyone
 * holding the same list.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：评论列表（热门评论、视频评论）的数据
 */
public class CommentsDataBean extends OldBaseBean {

    /**
     * The comments sit under map, next to what OldBaseBean holds.
     */
    private List<CommentsDataBeanMap> map;

    /**
     * Returns the stored list, not a copy; it stays null until setMap runs, so check it before
     * calling size().
     */
    public List<CommentsDataBeanMap> getMap() {
        return map;
    }

    public void setMap(List<CommentsDataBeanMap> map) {
        this.map = map;
    }

    /**
     * One comment. A reply to another comment also carries the replied comment's child, discussion,
     * name, text and images; replyChildId is 0 for a comment that replies to nobody.
     */
    public static class CommentsDataBeanMap {

        /**
         * contentId, childId and discussId are ints that read 0 when absent, so a 0 cannot be told
         * apart from a missing id.
         */
        private int contentId;
        private int childId;
        private int discussId;
        private String name;
        private String icon;
        private String content;
        /**
         * createTime is plain text; no format is fixed or parsed here.
         */
        private String createTime;
        /**
         * praiseCount is text; the adapters add one to it with Integer.parseInt after a like.
         */
        private String praiseCount;
        /**
         * isPraise() reads this flag and setPraise(boolean) writes it.
         */
        private boolean isPraise;
        /**
         * img is non-empty when the comment has pictures; imgs lists their addresses.
         */
        private String img;
        private List<String> imgs;
        /**
         * The reply fields pair with the comment's own: replyChildId with childId, replyDiscussId
         * with discussId, replyName with name, replyContent with content, replyImg with img, and
         * replyImgs with imgs.
         */
        private int replyChildId;
        private int replyDiscussId;
        private String replyName;
        /**
         * Test replyChildId before showing these, since a comment that replies to nobody has no
         * replied text to display.
         */
        private String replyContent;
        private String replyImg;
        private List<String> replyImgs;

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getChildId() {
            return childId;
        }

        public void setChildId(int childId) {
            this.childId = childId;
        }

        public int getDiscussId() {
            return discussId;
        }

        public void setDiscussId(int discussId) {
            this.discussId = discussId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        /**
         * Storing the count as a String accepts any text; parsing a null or non-numeric value
         * throws NumberFormatException, while "12" parses to 12 and becomes "13" after a like.
         */
        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isPraise() {
            return isPraise;
        }

        /**
         * Only changes the flag; praiseCount is untouched here, so both setters must be called to
         * keep the flag and the count in step.
         */
        public void setPraise(boolean praise) {
            isPraise = praise;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Returns the stored picture list itself; it stays null until setImgs runs, so check it
         * before iterating.
         */
        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getReplyChildId() {
            return replyChildId;
        }

        public void setReplyChildId(int replyChildId) {
            this.replyChildId = replyChildId;
        }

        public int getReplyDiscussId() {
            return replyDiscussId;
        }

        public void setReplyDiscussId(int replyDiscussId) {
            this.replyDiscussId = replyDiscussId;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyImg() {
            return replyImg;
        }

        public void setReplyImg(String replyImg) {
            this.replyImg = replyImg;
        }

        public List<String> getReplyImgs() {
            return replyImgs;
        }

        public void setReplyImgs(List<String> replyImgs) {
            this.replyImgs = replyImgs;
        }
    }
}
