/*
 * Requests the count of unread messages for a child. The chainable setters store a numeric child
 * id and a token, and setParams writes both into the builder.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 获取未读消息数量请求封装。
 */

public class RequestUnreadNumberHttp extends AbsHttp{
    public RequestUnreadNumberHttp(IResultHandler handler) {
        super(handler, 263);
    }

    @Override

    protected String domain() {
        return AppConfig.Network.URL_UNREAD_MESSAGE_NUMBER;
    }

    /**
     * The child id is held as a long, so it defaults to 0 when setChild is never called.
     */
    private long child;
    private String token;


    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // The field named child is sent under the key "childId" and as a long, not as text.
        builder.put("childId",child);
        builder.put("token",token);
        return builder;
    }

    public RequestUnreadNumberHttp setChild(long child) {
        this.child = child;
        return this;
    }

    public RequestUnreadNumberHttp setToken(String token) {
        this.token = token;
        return this;
    }
}
