/*
 * Holds the list behind the replies-to-me and praised-me views. Each entry joins the content the
 * comment sits on (id, title, cover, author), a comment part (content, img, imgs, praise state)
 * and a reply part (replyContent, replyImg, replyImgs). It also records the person shown by name
 * and icon, and when the action happened.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：回复我的、赞我的消息列表
 */
public class ReplyMineCommentsOrPraiseMineDataBean extends OldBaseBean {

    /**
     * Null until setMap runs; getMap returns this list itself.
     */
    private List<MapBean> map;

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    /**
     * One reply or praise on my comment, with the content it belongs to. status "2" is unread;
     * isPraise and praiseCount are text ("true", "7").
     */
    public static class MapBean {

        /**
         * contentId, title, coverPic, authorId and authorName describe the content the comment
         * belongs to.
         */
        private int contentId;
        private String title;
        private String coverPic;
        private int authorId;
        private String authorName;
        /**
         * status is a String, so an unread check compares it with "2" through equals rather than
         * ==.
         */
        private String status;
        /**
         * childId and discussId are two separate int ids; both stay 0 when never set, so a 0
         * cannot tell a missing id from a real one.
         */
        private int childId;
        private int discussId;
        private String name;
        private String icon;
        private String createTime;
        /**
         * Using praiseCount as a number needs parsing: Integer.parseInt("7") gives 7, but it
         * throws on null or empty text. isPraise is likewise compared as the text "true", not read
         * as a boolean.
         */
        private String praiseCount;
        private String isPraise;
        private String content;
        /**
         * img is a single image field and imgs a list; both exist side by side, and nothing here
         * keeps them in step.
         */
        private String img;
        private List<String> imgs;
        /**
         * The reply fields mirror content, img and imgs for the reply side, and they stay null
         * when never set.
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public int getAuthorId() {
            return authorId;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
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
