/*
 * Builds a request signature from parameter values. The values are sorted, concatenated, suffixed
 * with AppConfig.VarChar.ENCRYPT_CONSTANT and passed to EncryptUtils.encryptMD5. The varargs
 * overload copies its arguments into a new list and calls the list overload.
 */
package com.example.administrator.daidaiabu.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MakeParamsUtils {

    /**
     * 给参数加密
     * 接口调用入口
     */
    public static String formatParams(String... params) {
        List<String> paramsList = new ArrayList<String>();
        for (String string : params) {
            paramsList.add(string);
        }
        return formatParams(paramsList);
    }

    /**
     * 给参数加密
     * 真实实现加密的地方
     */
    public static String formatParams(List<String> paramsValues) {
        Set<String> set = new TreeSet<String>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        for (String string : paramsValues) {
            set.add(string);
            LogUtils.info("要加密的参数:" + string);
        }

        // Sorting makes the signature independent of argument order, e.g. b,a and a,b both hash ab
        // plus the constant. The caller's list is sorted in place, and every value must be
        // non-null or the set insertion above throws.
        Collections.sort(paramsValues);
        StringBuilder builder = new StringBuilder();
        for (Iterator<String> it = paramsValues.iterator(); it.hasNext(); ) {
            String value = it.next();
            builder.append(value);
        }

        builder.append(AppConfig.VarChar.ENCRYPT_CONSTANT);

        String jsonData = builder.toString();

        String jsonData_MD5 = "";

        try {
            jsonData_MD5 = EncryptUtils.encryptMD5(jsonData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption throws, an empty string is returned.
        return jsonData_MD5;
    }
}
