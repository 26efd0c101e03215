/*
 * Requests a paged activity list for a child, filtered by a search word, a rule and a type. Unlike
 * the LoadMoreHttp-based requests, it keeps its own paging: num is the page number starting at 1,
 * and size is the page length, 10 by default. refresh() resets num, loadMore() advances it, and
 * isRefresh() reports whether the next send is for the first page. setParams sends whatever these
 * fields hold at call time. The setters return void, so they cannot be chained.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 活动列表
 */
public class RequestExerciseListHttp extends AbsHttp {
    public RequestExerciseListHttp(IResultHandler handler) {
        super(handler, 297);
    }

    @Override
    protected String domain() {
        return AppConfig.Network.URL_ACTIVITY_LIST;
    }

    private long childId;
    private String word;
    private String rule;
    private String type;
    /**
     * num starts at 1, so the first send fetches page 1 without needing a call to refresh().
     */
    private int num=1;
    private int size=10;

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        // childId is sent as a long; word, rule and type are put even when null.
        builder.put("childId",childId);
        builder.put(AppConfig.VarChar.PARAM_WORD_KEY,word);
        builder.put(AppConfig.VarChar.PARAM_RULE_KEY,rule);
        builder.put("type",type);
        builder.put(AppConfig.VarChar.PARAM_NUM_KEY,num);
        builder.put(AppConfig.VarChar.PARAM_SIZE_KEY,size);
        return builder;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only the page length changes; num is left as it is, so resizing partway through a list keeps
     * the current page number.
     */
    public void setPageSize(int pageSize) {
        size = pageSize;
    }

    public void refresh(){
        num=1;
    }

    /**
     * For example, after refresh() and two loadMore() calls, num is 3, so the next send asks for
     * page 3 with size entries.
     */
    public void loadMore(){
        num++;
    }

    /**
     * This is true only while num is 1, meaning before any loadMore() since construction or the
     * last refresh().
     */
    public boolean isRefresh(){
        return num==1;
    }
}
