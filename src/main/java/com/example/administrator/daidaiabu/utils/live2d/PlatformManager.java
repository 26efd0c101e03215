/*
 * Reads an asset of the application into memory and builds a Live2D model from such bytes.
 * loadModel takes the moc file's bytes as loadBytes returns them, so the file is read before the
 * model is made.
 */
package com.example.administrator.daidaiabu.utils.live2d;

import com.example.administrator.daidaiabu.global.DayDayUpApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.live2d.android.Live2DModelAndroid;

/**
 * 平台相关的操作：从 assets 读文件，用读到的 moc 数据建模型
 */
public class PlatformManager {

    /**
     * 读出 assets 里的一个文件
     *
     * @param path assets 下的路径，例如 live2d/daydayupup5.model.json
     */
    public byte[] loadBytes(String path) throws IOException {
        InputStream in = DayDayUpApp.getApplication().getAssets().open(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Copies 8 KB chunks until read returns -1, writing only len bytes so a short last chunk
        // adds no stale buffer bytes.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * 用 moc 数据建一个模型
     */
    public Live2DModelAndroid loadModel(byte[] buf) throws IOException {
        return Live2DModelAndroid.loadModel(new ByteArrayInputStream(buf));
    }
}
