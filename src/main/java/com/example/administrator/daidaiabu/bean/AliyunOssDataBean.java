/*
 * Data holder for the upload-credential response. The status code and des come from BaseBean, and
 * result carries the temporary credential fields, each accessed through plain getters and setters.
 */
package com.example.administrator.daidaiabu.bean;

/**
 * 阿里云OSS上传凭证（oss/i/token）：STS 临时的 AccessKeyId、AccessKeySecret、
 * SecurityToken 与过期时间（ISO8601，例如 2018-03-18T08:00:00Z）。
 */
public class AliyunOssDataBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Every field is a plain string with no validation or conversion.
     */
    public static class ResultBean {

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Kept as the raw string. Nothing here parses or compares it, so any expiry check is left
         * to the caller.
         */
        private String expiration; //过期时间

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }
}
