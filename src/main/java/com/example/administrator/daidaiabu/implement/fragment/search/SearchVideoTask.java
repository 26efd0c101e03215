/*
 * Runs a video search by the same pattern as the article search, and its results are parsed into
 * SearchArticleBean as well. A non-cancelable dialog covers the search results fragment while
 * CacheManager fetches in the background. Only a bean with a true result flag is passed on.
 * onPostExecute then calls onSearchVideoSuccess with that bean, or onSearchVideoFail with a fixed
 * message when the result is null.
 */
package com.example.administrator.daidaiabu.implement.fragment.search;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.search.SearchArticleBean;
import com.example.administrator.daidaiabu.network.CacheManager;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchResultsFragment;

import java.util.Map;

/**
 * ================================================
 * SearchVideoTask
 * ================================================
 */
public class SearchVideoTask extends AsyncTask<String, Integer, SearchArticleBean> {
    private String mUrl;
    private ProgressDialog mProgressDialog;
    private SearchResultsFragment mSearchResultsFragment;
    private Map<String, Object> mParams;
    private Class<SearchArticleBean> mSearchArticleBeanClass;

    public SearchVideoTask(String url, SearchResultsFragment searchResultsFragment, Map<String, Object> params, Class<SearchArticleBean> searchArticleBeanClass) {
        mUrl = url;
        mSearchResultsFragment = searchResultsFragment;
        mParams = params;
        mSearchArticleBeanClass = searchArticleBeanClass;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    private void showProgressDialog() {
        // The fragment's context backs the dialog, so the fragment must be attached when execute
        // is called.
        mProgressDialog = new ProgressDialog(mSearchResultsFragment.getContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected SearchArticleBean doInBackground(String... strings) {
        // Fetches and parses through CacheManager.getData using the stored URL, parameter map and
        // bean class.
        SearchArticleBean searchArticleBean = CacheManager.getInstance().getData(mUrl, mParams, mSearchArticleBeanClass);
        // Filtering on the result flag here means onPostExecute sees either a successful bean or
        // null, never a refused one.
        if (searchArticleBean != null && searchArticleBean.isResult()) {
            return searchArticleBean;
        }
        return null;
    }

    @Override
    protected void onPostExecute(SearchArticleBean searchArticleBean) {
        super.onPostExecute(searchArticleBean);
        // Dismissed before the callbacks, so the dialog never outlives the task.
        mProgressDialog.dismiss();

        if (searchArticleBean != null && searchArticleBean.isResult()) {
            mSearchResultsFragment.onSearchVideoSuccess(searchArticleBean);
        } else {
            // This branch also covers a server refusal, because refusals were already turned into
            // null in the background step.
            mSearchResultsFragment.onSearchVideoFail("搜索视频没有结果");

        }
    }
}
