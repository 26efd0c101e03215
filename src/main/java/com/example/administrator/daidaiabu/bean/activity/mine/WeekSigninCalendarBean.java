/*
 * Mutable holder for one day in a week sign-in strip: the day-of-month text, the weekday name,
 * flags for today and signed-in, and an int sign-in type.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

public class WeekSigninCalendarBean {

    /**
     * date : 28
     * days : 星期一
     * ifToday : false
     * ifSignin : true
     * signinType : 1
     */

    private String date; //几号
    private String days; //星期几
    private boolean ifToday; //是否是今日
    private boolean ifSignin; //这一天是否签到
    /**
     * An int here, unlike the String signinType in SigninCalendarBean, although both use the same
     * 1/2/3 codes.
     */
    private int signinType; //签到的类型  1:正常 2:补签 3:漏签

    public boolean isIfToday() {
        return ifToday;
    }

    public void setIfToday(boolean ifToday) {
        this.ifToday = ifToday;
    }

    public boolean isIfSignin() {
        return ifSignin;
    }

    public void setIfSignin(boolean ifSignin) {
        this.ifSignin = ifSignin;
    }

    public int getSigninType() {
        return signinType;
    }

    public void setSigninType(int signinType) {
        this.signinType = signinType;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

}
