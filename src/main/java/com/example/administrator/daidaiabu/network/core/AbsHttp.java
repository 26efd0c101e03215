/*
 * Base for asynchronous OkGo string requests. A subclass supplies a URL template through domain()
 * and parameters through setParams. get and post build a signed URL, refill the shared HttpParams
 * and relay every callback stage to the IResultHandler with the integer code that identifies the
 * request. The handler must be set before a request starts, because each callback dereferences it.
 */
package com.example.administrator.daidaiabu.network.core;

import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.MakeParamsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求模型
 */

public abstract class AbsHttp {
    private IResultHandler handler;
    private int httpCode;
    private HttpParams httpParams = new HttpParams();


    public AbsHttp() {
    }

    public AbsHttp(IResultHandler handler, int httpCode) {
        this.handler = handler;
        this.httpCode = httpCode;
    }

    public void code(int code) {
        this.httpCode = code;
    }

    public void handler(IResultHandler handler) {
        this.handler = handler;
    }

    //请求网络数据抽象地址
    protected abstract String domain();

    /**
     * 抽象参数设置
     * @param builder 这是用来追加组拼需要传递给服务器的数据列表(key->Value)
     */
    protected abstract Map<String, Object> setParams(Map<String, Object> builder);


    /**
     * true makes OkGo fall back to its cached copy when the request fails, and false bypasses the
     * cache. requestUrl() runs first because it is what refills httpParams.
     */
    public void get(boolean whetherNotCache) {
        GetRequest okGo = (GetRequest) OkGo.<String>get(requestUrl()).tag(this);
        okGo.cacheMode(whetherNotCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        okGo.params(httpParams);
        okGo.execute(requestStringCallback);
    }

    public void post(boolean whetherNotCache) {
        PostRequest post = (PostRequest) OkGo.<String>post(requestUrl()).tag(this);
        post.cacheMode(whetherNotCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        post.params(httpParams);
        post.execute(requestStringCallback);
    }

    /**
     * 获取完整请求Url
     */
    private String requestUrl() {
        // Every occurrence of the literal text "sign" in domain() is replaced by the signature
        // over the parameter values. With no parameters the template is returned unchanged.
        String sign = requestEncryptionValue();
        if (CommonUtil.notEmpty(sign))
            //拼接获取接口URL
            return domain().replace("sign", sign);
        else
            return domain();
    }

    /**
     * 获取参数加密值
     */
    private String requestEncryptionValue() {
        httpParams.clear();
        List<String> paramsValues = new ArrayList<>();
        // setParams runs twice, once for the emptiness test and once for the loop, so it must
        // return the same entries both times. LinkedHashMap keeps insertion order, which fixes the
        // value order given to formatParams.
        if (CommonUtil.notEmpty(setParams(new LinkedHashMap<>()))) {
            for (Map.Entry<String, Object> entry : setParams(new LinkedHashMap<>()).entrySet()) {
                paramsValues.add(String.valueOf(entry.getValue()));
                httpParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return paramsValues.size() > 0 ? MakeParamsUtils.formatParams(paramsValues) : null;
    }

    StringCallback requestStringCallback = new StringCallback() {

        @Override
        public void onStart(Request<String, ? extends Request> request) {
            handler.handleStart(httpCode);
        }

        @Override
        public void onSuccess(Response<String> response) {
            handler.handleResult(response.body(), httpCode);
        }

        @Override
        public void onError(Response<String> response) {
            handler.handleError(httpCode);
        }

        @Override
        public void onCacheSuccess(Response<String> response) {
            // A cached body reaches handleResult exactly like a fresh one, so the handler cannot
            // tell them apart.
            handler.handleResult(response.body(), httpCode);
        }

        @Override
        public void onFinish() {
            handler.handleFinish(httpCode);
        }
    };
}
