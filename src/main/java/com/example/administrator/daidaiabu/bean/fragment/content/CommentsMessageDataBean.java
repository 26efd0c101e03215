/*
 * Mutable holder for a comment message: the author id, content id, child and discussion reply ids,
 * a reply name and a type string, all reached through plain getters and setters.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

public class CommentsMessageDataBean {

    private int authorId;
    /**
     * contentId is a String here but an int in ArticleDetailsDataBean.DataBean, so the value must
     * be converted when moved between them.
     */
    private String contentId;
    private int replyChildId;
    private int replyDiscussId;
    private String replyName;
    private String type;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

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

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
