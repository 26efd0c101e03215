/*
 * Maps the single random item returned for the capsule machine: BaseBean's status, then an id and
 * a type that tell the caller which kind of detail page to open.
 */
package com.example.administrator.daidaiabu.bean.activity.content;

import com.example.administrator.daidaiabu.bean.BaseBean;

/**
 * 时空洞扭蛋机（timeHole/thomas）随机给出的一篇内容：contentType "0" 文章，其它为视频。
 */
public class TimeHoleThomasBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * code 为 0 时表示请求成功。
     */
    public boolean ok() {
        return getCode() == 0;
    }

    public static class ResultBean {

        private int contentId; //文章或视频id
        /**
         * This is the reverse of ContentResourcesBean: here "0" means article and any other value
         * means video, so the two type fields cannot share one check.
         */
        private String contentType; //内容类型

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}
