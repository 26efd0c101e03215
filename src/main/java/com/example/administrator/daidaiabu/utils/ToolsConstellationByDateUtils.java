/*
 * Maps a birthday's month and day, given as decimal strings such as "03", to a zodiac sign name by
 * comparing the day with that month's cutoff in DAY_ARR.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;

/**
 * 根据生日的月、日得到星座
 */
public class ToolsConstellationByDateUtils {

    /**
     * 每个月中后一个星座开始的日子（下标为月份-1），例如 1 月 20 日起为水瓶座
     */
    private static final int[] DAY_ARR = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 每个月开始时所处的星座（下标为月份-1），最后一个为 12 月 22 日起的摩羯座
     */
    private static final String[] CONSTELLATION_ARR = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座",
            "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 得到星座
     *
     * @param month 月（"01"-"12"）
     * @param day   日（"01"-"31"）
     * @return 星座名称，如 "白羊座"
     */
    public String getConstellation(Context context, String month, String day) {
        int monthNum = Integer.parseInt(month);
        int dayNum = Integer.parseInt(day);
        // Month m and day d give CONSTELLATION_ARR[m-1] before the cutoff and CONSTELLATION_ARR[m]
        // from the cutoff on. For "03","25": 25 ≥ 21, so index 3, 白羊座. For "12","25": index 12,
        // the second 摩羯座. Month must be 1 to 12.
        return dayNum < DAY_ARR[monthNum - 1] ? CONSTELLATION_ARR[monthNum - 1] : CONSTELLATION_ARR[monthNum];
    }
}
