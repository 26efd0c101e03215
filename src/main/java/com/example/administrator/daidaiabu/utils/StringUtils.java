package com.example.administrator.daidaiabu.utils;

import android.text.TextUtils;

/**
 * 字符串处理工具类
 */
public class StringUtils {

    /**
     * 截取字符串：超过指定长度时只保留前 length 个字符并接上省略符
     * 例如 ("呆呆阿布的世界", 5, "…") 得到 "呆呆阿布的…"；不超过时原样返回
     *
     * @param str         原字符串
     * @param length      保留的最大长度
     * @param replaceStr  超出时接在后面的省略符
     */
    public static String interceptionString(String str, int length, String replaceStr) {
        if (str == null) {
            return "";
        }
        if (str.length() > length) {
            return str.substring(0, length) + replaceStr;
        }
        return str;
    }

    /**
     * 去掉字符串末尾的后缀，例如 ("北京市", "市") 得到 "北京"，("广东省", "市") 原样得到 "广东省"
     * 从不返回 null
     *
     * @param str    原字符串
     * @param suffix 要去掉的后缀
     */
    public static String interceptionString(String str, String suffix) {
        if (str == null) {
            return "";
        }
        if (!TextUtils.isEmpty(suffix) && str.endsWith(suffix)) {
            return str.substring(0, str.length() - suffix.length());
        }
        return str;
    }

    /**
     * 按分隔符（正则表达式）分割字符串，例如 ("a|b", "\\|") 得到 {"a", "b"}
     *
     * @param str   原字符串
     * @param regex 分隔符的正则表达式
     * @return 分割后的数组；原字符串为空时返回 null
     */
    public static String[] specialCharacterSegmentationString(String str, String regex) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.split(regex);
    }

    /**
     * 去掉字符串中的特殊字符，只保留字母、数字、下划线、点和汉字
     * 例如 "a b-c.jpg" 得到 "abc.jpg"
     */
    public static String stringFilterRemoveSpecialCharacters(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^a-zA-Z0-9_.\\u4e00-\\u9fa5]", "");
    }
}
