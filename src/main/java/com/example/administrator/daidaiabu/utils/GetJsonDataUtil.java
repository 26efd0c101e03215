/*
 * Reads a whole assets file as UTF-8 text and returns it as one string, for callers that parse
 * JSON stored in the APK.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 目录下的 Json 文件
 */
public class GetJsonDataUtil {

    /**
     * 读取 assets 下的文件内容（UTF-8）
     *
     * @param fileName assets 下的相对路径，如 "json/province.json"
     * @return 文件的全部文本；读取失败时返回已读到的部分（可能为空字符串）
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName), "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator. That is
                // fine for JSON structure, but breaks inside string values are lost.
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
