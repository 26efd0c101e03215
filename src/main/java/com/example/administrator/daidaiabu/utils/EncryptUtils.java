package com.example.administrator.daidaiabu.utils;

import java.security.MessageDigest;

/**
 * 加密工具类
 */
public class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * MD5 加密（接口签名用）
     *
     * @param data 要加密的字符串
     * @return 字符串 UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String encryptMD5(String data) throws Exception {
        return md5Hex(data);
    }

    /**
     * MD5 加密（密码用）
     *
     * @param password 要加密的密码
     * @return 密码 UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String encryptForMD5(String password) throws Exception {
        return md5Hex(password);
    }

    private static String md5Hex(String data) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(data.getBytes("UTF-8"));
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
        }
        return new String(hex);
    }
}
