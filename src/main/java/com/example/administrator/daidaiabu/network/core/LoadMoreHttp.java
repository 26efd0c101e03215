/*
 * Adds paging to AbsHttp, starting at page 1. Every request sends the current page number and size
 * as strings. refresh resets the page and loadMore advances it, so one of them should be called
 * before get or post.
 */
package com.example.administrator.daidaiabu.network.core;

import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 基于分页请求模型
 */

public abstract class LoadMoreHttp extends AbsHttp {
    private int pageNo = 1;
    private int pageSize = 10;

    public LoadMoreHttp(IResultHandler handler, int code) {
        super(handler, code);
    }

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        builder.put(AppConfig.VarChar.PARAM_PAGENO_KEY, String.valueOf(pageNo));
        builder.put(AppConfig.VarChar.PARAM_PAGESIZE_KEY, String.valueOf(pageSize));
        return builder;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void refresh() {
        pageNo = 1;
    }

    public void loadMore() {
        // This only increments: nothing here caps the page or steps back when a load fails.
        pageNo++;
    }

    public boolean isRefresh() {
        return pageNo == 1;
    }
}
