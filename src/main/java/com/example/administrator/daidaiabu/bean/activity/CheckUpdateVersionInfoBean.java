/*
 * Maps the version-check response. The status fields come from OldBaseBean, and data holds the
 * latest release's version, notes, download link and update mode.
 */
package com.example.administrator.daidaiabu.bean.activity;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * 检测版本更新（version）的返回：result 为 true 时 data 为最新版本信息。
 * override："0" 强制更新，"1" 提示更新，"2" 不提示。
 */
public class CheckUpdateVersionInfoBean extends OldBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, so comparing it with the installed version means parsing each dotted part.
         * A plain string comparison would put 2.10.0 before 2.9.0.
         */
        private String version; //版本号，例如 2.4.6
        private String message; //更新说明
        private String link; //安装包下载地址
        /**
         * A string code, so compare it with equals, for example "0".equals(override) for the
         * forced case.
         */
        private String override; //更新方式

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOverride() {
            return override;
        }

        public void setOverride(String override) {
            this.override = override;
        }
    }
}
