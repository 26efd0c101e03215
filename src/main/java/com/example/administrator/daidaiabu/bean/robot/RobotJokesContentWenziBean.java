package com.example.administrator.daidaiabu.bean.robot;

/**
 * 纯文字段子（i/joke）
 */
public class RobotJokesContentWenziBean {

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

        private String jokeContent; //段子文字

        public String getJokeContent() {
            return jokeContent;
        }

        public void setJokeContent(String jokeContent) {
            this.jokeContent = jokeContent;
        }
    }
}
