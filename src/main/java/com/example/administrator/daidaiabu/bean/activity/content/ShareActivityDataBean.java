/*
 * Maps the share data sent from the page's script into a nested object, so the four fields are
 * reached through getShareInfo().
 */
package com.example.administrator.daidaiabu.bean.activity.content;

/**
 * 详情页 H5 点击分享时交给客户端的数据，形如
 * {"shareInfo":{"title":"...","content":"...","imageurl":"...","url":"..."}}。
 */
public class ShareActivityDataBean {

    private ShareInfoBean shareInfo;

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public static class ShareInfoBean {

        private String title; //标题
        private String content; //描述
        /**
         * Named to match the lowercase imageurl key, so any JSON mapping by field name depends on
         * this exact spelling.
         */
        private String imageurl; //图片地址
        private String url; //分享链接

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
