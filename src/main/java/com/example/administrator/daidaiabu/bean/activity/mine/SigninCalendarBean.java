/*
 * Mutable holder for one day cell of a sign-in calendar. It stores the date string, the sign-in
 * type, and three flags for current month, today and signed-in, plus a display-only day label.
 * Fields are private and are reached only through the paired getters and setters.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

public class SigninCalendarBean {
    /**
     * calendarTime : "2018-03-18"
     * signinType : 1
     * calendarTimeIsCurrentMonth : true
     * calendarTimeIsToday : true
     * calendarTimeIsSignin : false
     */

    //时间
    private String calendarTime;
    //签到的类型：1正常，2补签,3漏签
    private String signinType;
    //该时间是否为本月的时间
    private boolean calendarTimeIsCurrentMonth;
    //是否为今天
    private boolean calendarTimeIsToday;
    //是否签到
    private boolean calendarTimeIsSignin;

    //用于显示一号,二号的方块样式,不编辑对于Json字符串
    private String calendarDay;

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    /**
     * signinType is kept as a String here, while WeekSigninCalendarBean stores the same 1/2/3
     * codes as an int, so compare it with "1" rather than 1.
     */
    public String getSigninType() {
        return signinType;
    }

    public void setSigninType(String signinType) {
        this.signinType = signinType;
    }

    public boolean isCalendarTimeIsCurrentMonth() {
        return calendarTimeIsCurrentMonth;
    }

    public void setCalendarTimeIsCurrentMonth(boolean calendarTimeIsCurrentMonth) {
        this.calendarTimeIsCurrentMonth = calendarTimeIsCurrentMonth;
    }

    public boolean isCalendarTimeIsToday() {
        return calendarTimeIsToday;
    }

    public void setCalendarTimeIsToday(boolean calendarTimeIsToday) {
        this.calendarTimeIsToday = calendarTimeIsToday;
    }

    public boolean isCalendarTimeIsSignin() {
        return calendarTimeIsSignin;
    }

    public void setCalendarTimeIsSignin(boolean calendarTimeIsSignin) {
        this.calendarTimeIsSignin = calendarTimeIsSignin;
    }

    /**
     * Nothing here derives calendarDay from calendarTime; callers set it themselves, for example
     * "18" for "2018-03-18".
     */
    public String getCalendarDay() {
        return calendarDay;
    }

    public void setCalendarDay(String calendarDay) {
        this.calendarDay = calendarDay;
    }
}
