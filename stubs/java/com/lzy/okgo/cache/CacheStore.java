// Replacement for the OkGo HTTP library: the response cache behind CacheMode, kept in memory and,
// once OkGo.init has given the app, in files under the app cache dir (written for this project
// from its callers; not the vendor's code).
package com.lzy.okgo.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 每个缓存键保存最后一次成功的响应体。
 */
public class CacheStore {
    private final Map<String, String> memory = new ConcurrentHashMap<>();
    private volatile File directory;

    /**
     * 设置缓存文件的目录；未设置时只存在内存中。
     */
    public void setDirectory(File directory) {
        this.directory = directory;
    }

    /**
     * Each key keeps its latest body with no expiry, in memory and in a file named by the key's
     * MD5 in hex; OkGo instead keeps cache entries, with their cache time, in its SQLite database.
     */
    public void put(String key, String body) {
        memory.put(key, body);
        File dir = directory;
        if (dir == null) {
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, fileName(key)))) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // 写文件失败时仍有内存里的一份
        }
    }

    /**
     * 取缓存的响应体，没有时返回 null。
     */
    public String get(String key) {
        String body = memory.get(key);
        if (body != null) {
            return body;
        }
        File dir = directory;
        if (dir == null) {
            return null;
        }
        File file = new File(dir, fileName(key));
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            memory.put(key, body);
            return body;
        } catch (IOException e) {
            return null;
        }
    }

    private static String fileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
