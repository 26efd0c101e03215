/*
 * Null-and-emptiness checks used across the utilities, plus a list merge. The String overload
 * treats whitespace-only text as empty, and the collection overloads require at least one element.
 * The Integer sign checks widen to Long, so a null counter yields false instead of throwing.
 */
package com.example.administrator.daidaiabu.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonUtil {
    public static Boolean notEmpty(Object obj) {
        return obj != null;
    }

    public static Boolean notEmpty(String obj) {
        return obj != null && obj.trim().length() > 0;
    }

    public static Boolean notEmpty(List<?> obj) {
        return obj != null && obj.size() > 0;
    }

    public static Boolean notEmpty(Set<?> obj) {
        return obj != null && obj.size() > 0;
    }

    public static Boolean notEmpty(Map<?, ?> obj) {
        return obj != null && !obj.isEmpty();
    }

    public static Boolean notEmpty(Map<?, ?> m, Object obj) {
        return m != null && m.get(obj) != null;
    }

    public static Boolean notEmpty(int obj) {
        return obj != 0 && obj > 0;
    }

    public static Boolean greaterThanZero(Long counter) {
        return notEmpty(counter) && counter > 0;
    }

    public static Boolean greaterThanZero(Integer counter) {
        return counter == null ? false : greaterThanZero(Long.valueOf(counter));
    }

    public static Boolean lessThanZero(Long counter) {
        return notEmpty(counter) && counter < 0;
    }

    public static Boolean lessThanZero(Integer counter) {
        return counter == null ? false : lessThanZero(Long.valueOf(counter));
    }

    /**
     * 合并集合（保证不为null）
     */
    public static <T> List<T> mergeList(List<T> c1, List<T> c2) {
        // Only a non-empty c1 is modified in place and returned; a null or empty c1 is replaced by
        // a fresh ArrayList, so callers must use the return value. Example: c1=[a] and c2=[b]
        // returns c1 itself as [a, b], while c1=[] and c2=[b] returns a new list [b].
        if (notEmpty(c1)) {
            if (notEmpty(c2)) {
                c1.addAll(c2);
            }
        } else {
            c1 = notEmpty(c2) ? new ArrayList<T>(c2) : new ArrayList<T>();
        }
        return c1;
    }
}
