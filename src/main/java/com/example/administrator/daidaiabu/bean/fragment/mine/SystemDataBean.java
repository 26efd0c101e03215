/*
 * Holds the system message list. This bean extends BaseBean and keeps its list in result, while
 * the OldBaseBean beans in this package use map or data.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.BaseBean;
import java.util.List;

/**
 * <p>
 * 说明：系统消息列表
 */
public class SystemDataBean extends BaseBean {

    /**
     * Null until setResult runs; getResult returns the list itself.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One system message. contentType 0 is an article, 1 a video, 2 an activity.
     */
    public static class ResultBean {

        private String title;
        private String subTitle;
        private String icon;
        /**
         * pushTime stays as the text received.
         */
        private String pushTime;
        /**
         * contentType is an int here, unlike the text codes in the push beans, so it is compared
         * with == against 0, 1 or 2.
         */
        private int contentType;
        private int contentId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }
    }
}
