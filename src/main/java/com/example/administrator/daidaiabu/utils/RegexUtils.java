/*
 * Checks phone numbers, passwords and SMS codes against fixed patterns. Null input always fails.
 */
package com.example.administrator.daidaiabu.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtils {

    /**
     * 手机号：以 1 开头、第二位为 3-9 的 11 位数字
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 密码：6-20 位数字和字母
     */
    private static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,20}$";

    /**
     * 短信验证码：4-6 位数字
     */
    private static final String REGEX_IDENTIFY = "^\\d{4,6}$";

    /**
     * 校验手机号
     */
    public static boolean isMobile(String mobile) {
        // Pattern.matches must match the whole string. For example, "13812345678" passes, while
        // "12812345678" fails because its second digit is 2.
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    /**
     * 校验密码（6-20 位数字和字母）
     */
    public static boolean isPassword(String password) {
        return password != null && Pattern.matches(REGEX_PASSWORD, password);
    }

    /**
     * 校验验证码（4-6 位数字）
     */
    public static boolean isIdentify(String identify) {
        return identify != null && Pattern.matches(REGEX_IDENTIFY, identify);
    }
}
