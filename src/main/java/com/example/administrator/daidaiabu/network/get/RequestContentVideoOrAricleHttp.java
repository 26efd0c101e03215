/*
 * Requests a page of videos or articles for one category, optionally narrowed by a tag id and a
 * tag name. The chainable setters store the filters. setParams writes them into the builder, then
 * hands the map to LoadMoreHttp's setParams, which receives it with the filters already in place.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.network.core.LoadMoreHttp;
import com.example.administrator.daidaiabu.utils.AppConfig;
import com.example.administrator.daidaiabu.utils.CommonUtil;

import java.util.Map;

/**
 * 主要功能：获取视频或者文章集合的请求封装
 */

public class RequestContentVideoOrAricleHttp extends LoadMoreHttp{
    public RequestContentVideoOrAricleHttp(IResultHandler handler) {
        super(handler, 262);
    }

    private int categoryId;
    private int tagId;
    private String tagName;

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // categoryId is written unconditionally, so an unset category is sent as 0.
        builder.put("categoryId",categoryId);
        // A tagId of 0 means no tag filter and the key is omitted. Any other value, such as 7, is
        // sent as given.
        if (tagId!=0)
            builder.put("tagId",tagId);
        // tagName is added only when CommonUtil.notEmpty accepts it.
        if (CommonUtil.notEmpty(tagName))
            builder.put("tagName",tagName);
        // The superclass runs last and sees the map with these filters already in it.
        return super.setParams(builder);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_CONTENT_VIDEO_ARICLE;
    }

    public RequestContentVideoOrAricleHttp setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public RequestContentVideoOrAricleHttp setTagId(int tagId) {
        this.tagId = tagId;
        return this;
    }

    public RequestContentVideoOrAricleHttp setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }
}
