package com.example.administrator.daidaiabu.network;

import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 同步GET请求：按完整地址取回文本内容。会阻塞调用线程，不能在主线程调用。
 */
public class HttpGetManager {
    private static final String TAG = "HttpGetManager";
    private static HttpGetManager sHttpGetManager = new HttpGetManager();
    private OkHttpClient mOkHttpClient;

    private HttpGetManager() {
        mOkHttpClient = new OkHttpClient();
    }

    public static HttpGetManager getInstance() {
        return sHttpGetManager;
    }

    /**
     * @param url 完整的请求地址（参数已拼接在地址中）
     * @return 请求成功时返回的内容；请求失败或服务器返回错误码时为null
     */
    public String getData(String url) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            Response response = mOkHttpClient.newCall(request).execute();
            String body = response.body().string();
            return response.isSuccessful() ? body : null;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/getData/url: " + url + "\tmessage: " + e.getMessage());
            return null;
        }
    }
}
