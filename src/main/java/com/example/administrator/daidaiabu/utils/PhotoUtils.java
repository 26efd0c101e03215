/*
 * Turns an image Uri into a local file path: file Uris use their path, and content Uris are looked
 * up through the content resolver's DATA column.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片相关工具类
 */
public class PhotoUtils {

    /**
     * 由图片的 Uri 得到本地文件路径
     * file:// 直接取路径；content:// 从媒体库查询 DATA 列；查不到时返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        // A Uri with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested. A provider without that column yields index -1 or
            // an empty cursor, and null is returned.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever the query returned one, found row or not.
                cursor.close();
            }
        }
        return data;
    }
}
