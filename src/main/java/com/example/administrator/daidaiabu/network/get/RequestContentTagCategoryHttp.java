/*
 * Requests the tags that belong to one category. The category id travels in the URL path rather
 * than in the parameters: domain() appends categoryId to the tag-category URL constant, and
 * setParams adds nothing.
 */
package com.example.administrator.daidaiabu.network.get;

import com.example.administrator.daidaiabu.network.core.AbsHttp;
import com.example.administrator.daidaiabu.network.core.IResultHandler;
import com.example.administrator.daidaiabu.utils.AppConfig;

import java.util.Map;

/**
 * 主要功能：根据categoryId获取标签集合。
 */

public class RequestContentTagCategoryHttp extends AbsHttp{
    public RequestContentTagCategoryHttp(IResultHandler handler) {
        super(handler, 260);
    }

    @Override
    protected String domain() {
        // String concatenation turns the int into decimal text. For example, categoryId 12 yields
        // the constant followed by 12, and with no setCategoryId call the URL ends in 0.
        return AppConfig.Network.URL_CONTENT_TAG_GATEGORY+categoryId;
    }

    private int categoryId;

    @Override
    protected Map<String, Object> setParams(Map<String, Object> builder) {
        return builder;
    }



    public RequestContentTagCategoryHttp setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }
}
