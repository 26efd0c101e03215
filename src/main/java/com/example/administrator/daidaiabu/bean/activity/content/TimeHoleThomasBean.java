package com.example.administrator.daidaiabu.bean.activity.content;

/**
 * 时空洞扭蛋机（timeHole/thomas）随机给出的一篇内容：contentType "0" 文章，其它为视频。
 */
public class TimeHoleThomasBean {

    private int code; //状态码，0表示成功
    private String des; //状态描述
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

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
        return code == 0;
    }

    public static class ResultBean {

        private int contentId; //文章或视频id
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
