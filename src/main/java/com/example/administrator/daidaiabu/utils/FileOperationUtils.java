/*
 * Saves a Bitmap as a JPEG under AppConfig.Path.IMAGEVIEW_PATH and asks the media scanner to index
 * it, and separately checks whether a local path exists.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件操作工具
 */

public class FileOperationUtils {

    /**
     * 保存多媒体图片
     */
    public static boolean saveImageToGallery(Context ctx, Bitmap bmp, String
            fileName) {
        if (!CommonUtil.notEmpty(bmp)) {
            LogUtils.erro("saveImageToGallery的bitmap为null！");
            return false;
        }

        File appDir = new File(AppConfig.Path.IMAGEVIEW_PATH);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // An existing file with the same name in that directory is overwritten.
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality; the stream is closed here on success and in
            // the catch block on failure.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            e.printStackTrace();
            LogUtils.erro("保存失败：" + e.getMessage());
            return false;
        }

        // The scan broadcast is sent only after a successful write, with a file URI rebuilt from
        // the same directory and file name.
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + AppConfig.Path.IMAGEVIEW_PATH + "/"
                        + fileName)));
        return true;
    }

    /**
     * localPath 本地URL
     * 文件是否存在
     * true 表示文件存在  false相反
     */
    public static boolean fileIsExists(String localPath) {
        try {
            // A null path makes the File constructor throw, which the catch turns into false, the
            // same answer as for a missing file.
            File f = new File(localPath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


}
