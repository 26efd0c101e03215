package com.example.administrator.daidaiabu.network;

import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：
 * 1. getService / getServiceWithBaseUrl 生成Retrofit的DayDayUpService（RxJava2 + Gson，基于OkHttp3）；
 * 2. submit* 方法在调用线程上同步发送键值对请求（OkHttp），不能在主线程调用。
 */
public class HttpSubmitManager {
    private static final String TAG = "HttpSubmitManager";
    private static HttpSubmitManager sHttpSubmitManager = new HttpSubmitManager();

    //Retrofit使用的OkHttp3客户端
    private okhttp3.OkHttpClient mRetrofitClient;

    //同步键值对请求使用的OkHttp客户端
    private OkHttpClient mOkHttpClient;

    private HttpSubmitManager() {
        mRetrofitClient = new okhttp3.OkHttpClient();
        mOkHttpClient = new OkHttpClient();
    }

    public static HttpSubmitManager getInstance() {
        return sHttpSubmitManager;
    }

    /**
     * 服务器接口：地址为 SERVER + "client/" + 参数签名 + "/"，签名由MakeParamsUtils根据参数值生成；
     * 没有参数时不签名，地址为 SERVER + "client/"（与AbsHttp的做法一致）
     *
     * @param values 参与签名的参数值
     */
    public DayDayUpService getService(String... values) {
        String baseUrl = AppConfig.Network.SERVER + "client/";
        if (values.length > 0) {
            baseUrl += MakeParamsUtils.formatParams(values) + "/";
        }
        return getServiceWithBaseUrl(baseUrl);
    }

    /**
     * 以指定的地址（以"/"结尾）作为接口的根地址
     */
    public DayDayUpService getServiceWithBaseUrl(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mRetrofitClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(DayDayUpService.class);
    }

    /**
     * GET请求，参数拼接到地址的查询串中
     *
     * @return 请求成功时返回的内容；请求失败或服务器返回错误码时为null
     */
    public String submitKeyValueMapByGet(String url, Map<String, Object> params) {
        Response response = submitMapGetIO(url, params);
        if (response == null) {
            return null;
        }
        try {
            String body = response.body().string();
            return response.isSuccessful() ? body : null;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/submitKeyValueMapByGet/url: " + url + "\tmessage: " + e.getMessage());
            return null;
        }
    }

    /**
     * POST请求，参数以表单（application/x-www-form-urlencoded）提交
     *
     * @return 服务器的响应；网络请求失败时为null
     */
    public Response submitKeyValueMapByPost(String url, Map<String, Object> params) {
        FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(formBuilder.build()).build();
        return execute(request);
    }

    /**
     * GET请求，参数拼接到地址的查询串中
     *
     * @return 服务器的响应；网络请求失败时为null
     */
    public Response submitMapGetIO(String url, Map<String, Object> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        return execute(request);
    }

    private Response execute(Request request) {
        try {
            return mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "/execute/url: " + request.urlString() + "\tmessage: " + e.getMessage());
            return null;
        }
    }
}
