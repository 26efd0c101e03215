/*
 * Holds one answer card for the more panel; type picks which of the other fields the card uses.
 */
package com.example.administrator.daidaiabu.bean.robot.more;

/**
 * 设备操作更多-答案：type 0 猜图，1 测心理（option 为所选选项），2 拼智商（picUrl 为答案图片）。
 */
public class RobotMorePinzhishangAnswerBean implements RobotMoreBean {

    private String answer; //答案
    /**
     * Type 1 adds option to the answer and type 2 adds picUrl; nothing here rejects other values.
     */
    private int type; //类型
    private String option; //所选选项
    private String picUrl; //答案图片

    /**
     * All four values come through the constructor; pass null for a field the type does not use,
     * such as option when type is 2.
     */
    public RobotMorePinzhishangAnswerBean(String answer, int type, String option, String picUrl) {
        this.answer = answer;
        this.type = type;
        this.option = option;
        this.picUrl = picUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
