// Stub server for this project: a stand-in for the app's servers. The sign check of the API paths.
package com.example.administrator.daidaiabu.stubserver;

import com.example.administrator.daidaiabu.utils.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sign as utils/MakeParamsUtils.formatParams makes it: the values sorted (String order, repeats
 * kept), joined, followed by AppConfig.VarChar.ENCRYPT_CONSTANT; MD5 of the UTF-8 bytes in
 * lower-case hex (utils/EncryptUtils.encryptMD5).
 */
public final class Sign {
    private Sign() {
    }

    public static String of(List<String> values) {
        List<String> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        StringBuilder b = new StringBuilder();
        for (String v : sorted) b.append(v);
        b.append(AppConfig.VarChar.ENCRYPT_CONSTANT);
        return md5(b.toString());
    }

    public static String of(String... values) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, values);
        return of(list);
    }

    /**
     * True when the sign segment is the sign of the values. With no values the callers of
     * network/core/AbsHttp leave the placeholder "sign" in the URL, so that is taken too.
     */
    static boolean matches(String sign, List<String> values) {
        if (values.isEmpty() && "sign".equals(sign)) return true;
        return of(values).equals(sign);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : d) hex.append(String.format("%02x", x & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
