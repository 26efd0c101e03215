/*
 * Mutable holder with the same id fields as CommentsMessageDataBean, minus the author id and reply
 * name, plus an int isZan; sample values are listed above.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

/**
 * <p>
 * 说明：点赞的Bean
 */
public class ThumbUpBean {


    /**
     * contentId : 1
     * replyChildId : 3
     * replyDiscussId : 1
     * type : 1
     * isZan : 0
     */

    private String contentId;
    private int replyChildId;
    private int replyDiscussId;
    private String type;
    /**
     * isZan is an int, not a boolean, so it holds the sample's 0 as a number, and getIsZan() must
     * be compared with a value.
     */
    private int isZan;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }
}
