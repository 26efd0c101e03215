package com.example.administrator.daidaiabu.network;

import com.example.administrator.daidaiabu.global.DayDayUpApp;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口数据的文件缓存：每个请求地址一个文件，放在应用缓存目录的 json 子目录下，
 * 文件名为地址的MD5值。
 */
public class CacheFileManager {
    private static final String TAG = "CacheFileManager";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static CacheFileManager sCacheFileManager = new CacheFileManager();

    private CacheFileManager() {
    }

    public static CacheFileManager getInstance() {
        return sCacheFileManager;
    }

    /**
     * 读取缓存
     *
     * @param path 请求地址
     * @return 缓存的内容；没有缓存或读取失败时为null
     */
    public String getCacheData(String path) {
        File cacheFile = getCacheFile(path);
        if (!cacheFile.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(cacheFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/getCacheData/path: " + path + "\tmessage: " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 保存缓存，覆盖该地址之前的缓存
     *
     * @param path     请求地址
     * @param jsonData 服务器返回的内容
     */
    public void saveCacheData(String path, String jsonData) {
        File cacheFile = getCacheFile(path);
        cacheFile.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(cacheFile);
            out.write(jsonData.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/saveCacheData/path: " + path + "\tmessage: " + e.getMessage());
        } finally {
            close(out);
        }
    }

    private File getCacheFile(String path) {
        File cacheDir = new File(DayDayUpApp.getApplication().getCacheDir(), "json");
        return new File(cacheDir, md5(path));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
