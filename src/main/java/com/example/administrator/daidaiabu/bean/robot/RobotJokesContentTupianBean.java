package com.example.administrator.daidaiabu.bean.robot;

/**
 * 图文段子：一张段子图（i/joke）
 */
public class RobotJokesContentTupianBean {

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

        private String jokeUrl; //段子图片地址

        public String getJokeUrl() {
            return jokeUrl;
        }

        public void setJokeUrl(String jokeUrl) {
            this.jokeUrl = jokeUrl;
        }
    }
}
