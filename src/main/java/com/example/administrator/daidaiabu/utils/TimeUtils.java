/*
 * Formats and parses dates with a new SimpleDateFormat per call, using the default locale and time
 * zone. It also builds calendar ranges for the check-in screens. The month and week boundary
 * helpers first normalize to midnight through startOfDay, so the Dates they return compare cleanly
 * and findDates can step day by day between them.
 */
package com.example.administrator.daidaiabu.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间日期工具类
 * 月历（签到成就）的一周从星期日开始；本周签到（printWeekdays）的一周从星期一开始
 */
public class TimeUtils {

    /**
     * 解析 formatDate 传入的日期文本所用的格式（只读取开头的年月日，后面的时分秒被忽略）
     */
    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Date 转为指定格式的字符串
     *
     * @param date    日期
     * @param pattern 格式，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String date2String(Date date, String pattern) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 指定格式的字符串转为 Date，无法解析时返回 null
     */
    public static Date string2Date(String time, String pattern) {
        try {
            // A null or unparsable time throws, which is caught here and turned into null.
            return new SimpleDateFormat(pattern).parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 指定格式的字符串转为毫秒时间戳，无法解析（如空字符串）时返回 0
     */
    public static long string2Long(String time, String pattern) {
        Date date = string2Date(time, pattern);
        // A result of 0 cannot be told apart from a real timestamp at the epoch.
        return date == null ? 0L : date.getTime();
    }

    /**
     * 当前时间按指定格式输出
     */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 当前时间（时间选择器的默认选中日期）
     */
    public static Calendar getCurrentTime() {
        return Calendar.getInstance();
    }

    /**
     * 把 "yyyy-MM-dd"（月、日可不补零，后面可带时间）形式的日期文本转为指定格式
     * 例如 ("2019-3-5", "yyyy-MM-dd") 得到 "2019-03-05"，("2019-03-05 10:00:00", "yyyy.MM.dd") 得到 "2019.03.05"
     * 无法解析时返回空字符串
     */
    public static String formatDate(String dateStr, String pattern) {
        try {
            // SimpleDateFormat accepts fewer digits than the pattern, so "2019-3-5" parses.
            // parse(String) stops after the pattern, so a trailing time is ignored.
            Date date = new SimpleDateFormat(DEFAULT_DATE_PATTERN).parse(dateStr);
            return new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 给定日期所在的一周（星期一到星期日）的 7 天，按指定格式输出
     *
     * @param year    年
     * @param month   月（1-12）
     * @param day     日
     * @param pattern 输出格式
     */
    public static List<String> printWeekdays(int year, int month, int day, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so no current time leaks into the output. Calendar months
        // are 0-based, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, day);
        // Monday gives 0, Sunday gives 6.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Calendar.add rolls across month and year boundaries, so a week can span two months.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        List<String> weekdays = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekdays.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weekdays;
    }

    /**
     * 上一个月的同一天（天数不够时取上个月最后一天）
     */
    public static Date getOnMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add clamps the day to the target month's length, e.g. March 31 becomes the last day of
        // February. The time of day is kept.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 下一个月的同一天（天数不够时取下个月最后一天）
     */
    public static Date getUnderMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 给定日期所在月的第一天（0 点）
     */
    public static Date getMonthStart(Date date) {
        Calendar calendar = startOfDay(date);
        // startOfDay runs first so the result is at midnight.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 给定日期所在月的最后一天（0 点）
     */
    public static Date getMonthEnd(Date date) {
        Calendar calendar = startOfDay(date);
        // getActualMaximum gives the month's real length, e.g. 29 for February 2020.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * 给定日期所在周（星期日开始）的星期日
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar calendar = startOfDay(date);
        // For a Wednesday, this adds 1 - 4 = -3 days, reaching Sunday.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.getTime();
    }

    /**
     * 给定日期所在周（星期日开始）的星期六
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar calendar = startOfDay(date);
        // For a Wednesday, this adds 7 - 4 = 3 days, reaching Saturday.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.getTime();
    }

    /**
     * 从开始日期到结束日期（都包含）的每一天（0 点）
     */
    public static List<Date> findDates(Date beginDate, Date endDate) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = startOfDay(beginDate);
        // Both ends are normalized, so a later time of day on endDate cannot drop the last day. A
        // beginDate after endDate yields an empty list.
        Date end = startOfDay(endDate).getTime();
        while (!calendar.getTime().after(end)) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * 给定日期当天 0 点的 Calendar
     */
    private static Calendar startOfDay(Date date) {
        // The Calendar uses the default time zone, so "midnight" is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
