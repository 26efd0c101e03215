/*
 * Holds the server's verdict on whether a video is usable: it declares its own code instead of
 * extending a base class, and ResultBean carries a single usable flag.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

/**
 * <p>
 * 说明：验证视频是否可用的结果
 */
public class ValidtionVideoBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * True when the server answers with code 0.
     */
    public boolean ok() {
        return code == 0;
    }

    public static class ResultBean {

        /**
         * usable defaults to false, so a reply without the flag reads as unusable.
         */
        private boolean usable;

        public boolean isUsable() {
            return usable;
        }

        public void setUsable(boolean usable) {
            this.usable = usable;
        }
    }
}
