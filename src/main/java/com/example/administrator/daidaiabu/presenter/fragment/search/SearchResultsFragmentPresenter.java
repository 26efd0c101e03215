/*
 * Declares three searches (articles, videos and activities), each taking a keyword, a parameter
 * map and a result bean class; the video search also takes SearchArticleBean's class.
 */
package com.example.administrator.daidaiabu.presenter.fragment.search;

import com.example.administrator.daidaiabu.bean.fragment.search.SearchActivityBean;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchArticleBean;

import java.util.Map;

public interface SearchResultsFragmentPresenter {

    void searchArticle(String keyword, Map<String, Object> paramsMap, Class<SearchArticleBean> searchArticleBeanClass);

    void searchVideo(String keyword, Map<String, Object> paramsMap, Class<SearchArticleBean> searchArticleBeanClass);

    void searchActivity(String keyword, Map<String, Object> paramsMap, Class<SearchActivityBean> searchActivityBeanClass);

}
