/*
 * Measures and empties the app's internal cache directory and, while external storage is mounted,
 * its external cache directory. getTotalCacheSize sums bytes with the recursive getFolderSize and
 * passes the total to getFormatSize for a unit string. clearAllCache walks the same two
 * directories with the recursive deleteDirContents. Nothing is kept between calls; each call reads
 * the file system again.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：统计和清除应用的缓存目录（内部 cache 和外部 cache）
 */
public class DataCacheManager {

    /**
     * 缓存总大小，格式如 "0.0B"、"12.34KB"、"1.50MB"
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only when the storage state is MEDIA_MOUNTED; otherwise
        // the total covers the internal cache alone.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // The long total widens to double, so byte counts under 1024 print with ".0", e.g. 0 gives
        // "0.0B".
        return getFormatSize(cacheSize);
    }

    /**
     * 清除全部缓存（删除缓存目录里的所有文件，目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteDirContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContents(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录里的全部文件和子目录
     */
    private static void deleteDirContents(File dir) {
        // A null or non-directory argument returns with nothing deleted, so an unavailable
        // external cache directory is simply passed over.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A subdirectory is emptied before its own delete call, because File.delete fails on a
            // non-empty directory; the top directory passed in is never deleted itself.
            if (child.isDirectory()) {
                deleteDirContents(child);
            }
            // The boolean from delete is ignored, so a file that cannot be removed stays without
            // any report.
            child.delete();
        }
    }

    /**
     * 文件或目录的总字节数
     */
    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小：不到 1KB 显示字节数（如 "0.0B"、"512.0B"），其余保留两位小数（如 "1.50KB"、"2.00MB"）
     */
    private static String getFormatSize(double size) {
        // Each step divides by 1024 until the value drops below 1, e.g. 1536 bytes gives 1.5 KB
        // and prints "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes HALF_UP rounding work on the printed decimal
            // rather than the binary double.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // 1024 TB or more still prints in TB.
        return new BigDecimal(Double.toString(teraBytes)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
