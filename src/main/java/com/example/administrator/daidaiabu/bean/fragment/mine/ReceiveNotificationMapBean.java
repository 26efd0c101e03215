/*
 * Holds the extras of a content push: contentId is text because it may carry either an id or a
 * link, and contentType is a text code.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

/**
 * <p>
 * 说明：内容推送的附加数据，contentId 是内容的 id 或链接
 */
public class ReceiveNotificationMapBean {

    private String contentId;
    private String contentType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
