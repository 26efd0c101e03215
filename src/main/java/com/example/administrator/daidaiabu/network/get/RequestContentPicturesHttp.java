/*
 * Requests a page of pictures for one category, optionally narrowed by a tag id and a tag name.
 * Callers store the filters through the chainable setters. setParams then writes them into the
 * builder and passes the map on to LoadMoreHttp's setParams, so the superclass receives a map that
 * already holds the filters.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.core.LoadMoreHttp;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;

import java.util.Map;

/**
 *主要功能：获取图片集合的请求
 */

public class RequestContentPicturesHttp extends LoadMoreHttp{
    public RequestContentPicturesHttp(IResultHandler handler) {
        super(handler, 261);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_CONTENT_PICTURES;
    }

    private int categoryId;
    private int tagId;
    private String tagName;

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // categoryId is always sent, so a request with no setCategoryId call goes out with 0.
        builder.put("categoryId",categoryId);
        // A tagId of 0 counts as no tag and is left out. For example, setTagId(0) results in only
        // categoryId being sent.
        if (tagId!=0)
            builder.put("tagId",tagId);
        // tagName is included only when CommonUtil.notEmpty accepts it.
        if (CommonUtil.notEmpty(tagName))
            builder.put("tagName",tagName);
        // Delegating last lets LoadMoreHttp work on the map that already holds these filters.
        return super.setParams(builder);
    }

    public RequestContentPicturesHttp setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public RequestContentPicturesHttp setTagId(int tagId) {
        this.tagId = tagId;
        return this;
    }

    public RequestContentPicturesHttp setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    @Override
    public void setPageSize(int pageSize) {
        super.setPageSize(pageSize);
    }
}
