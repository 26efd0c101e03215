/*
 * Holds the two text codes sent with a comment or praise push, the push kind and the content kind,
 * for the receiver to branch on.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

/**
 * <p>
 * 说明：评论或点赞推送的附加数据。pushType 是 "comment" 或 "praise"，contentType 是 "0" 到 "2"
 */
public class ReceiveCommentPraiseBean {

    private String pushType;
    private String contentType;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
