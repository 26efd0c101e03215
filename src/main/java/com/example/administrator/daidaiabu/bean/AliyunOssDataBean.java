package com.example.administrator.daidaiabu.bean;

/**
 * 阿里云OSS上传凭证（oss/i/token）：STS 临时的 AccessKeyId、AccessKeySecret、
 * SecurityToken 与过期时间（ISO8601，例如 2018-03-18T08:00:00Z）。
 */
public class AliyunOssDataBean {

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

    public static class ResultBean {

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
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
