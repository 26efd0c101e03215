/*
 * Runs an article search through CacheManager on a worker thread while a non-cancelable progress
 * dialog covers the search results fragment, then reports back to that fragment. onPreExecute
 * creates and shows the dialog. doInBackground returns the bean only when its result flag is true.
 * onPostExecute dismisses the dialog and calls either onSearchArticleSuccess or
 * onSearchArticleFail with a fixed message.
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
 * SearchArticleTask
 * ================================================
 */
public class SearchArticleTask extends AsyncTask<String, Integer, SearchArticleBean> {
    private static final String TAG = "SearchArticleTask";
    private String mUrl;
    private ProgressDialog mProgressDialog;
    private SearchResultsFragment mSearchResultsFragment;
    private Map<String, Object> mParams;
    private Class<SearchArticleBean> mSearchArticleBeanClass;

    public SearchArticleTask(String url, SearchResultsFragment searchResultsFragment, Map<String, Object> params, Class<SearchArticleBean> searchArticleBeanClass) {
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
        // The dialog uses the fragment's context, so the fragment must be attached when the task
        // starts; Fragment.getContext returns null while it is detached.
        mProgressDialog = new ProgressDialog(mSearchResultsFragment.getContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected SearchArticleBean doInBackground(String... strings) {
        // Data is fetched through CacheManager.getData with the URL, parameter map and bean class,
        // not through HttpSubmitManager as in the tasks under the mine package.
        SearchArticleBean searchArticleBean = CacheManager.getInstance().getData(mUrl, mParams, mSearchArticleBeanClass);
        // A bean whose result flag is false is dropped here. A server refusal and a failed fetch
        // therefore both reach onPostExecute as null and share one failure message.
        if (searchArticleBean != null && searchArticleBean.isResult()) {
            return searchArticleBean;
        }

        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected void onPostExecute(SearchArticleBean searchArticleBean) {
        super.onPostExecute(searchArticleBean);
        // Dismissed before either callback, so the fragment is uncovered whatever the outcome.
        mProgressDialog.dismiss();

        // Given the background filter, any non-null bean here already has a true flag; the flag
        // test only repeats that rule.
        if (searchArticleBean != null && searchArticleBean.isResult()) {
            mSearchResultsFragment.onSearchArticleSuccess(searchArticleBean);
        } else {
            mSearchResultsFragment.onSearchArticleFail("搜索文章没有结果");

        }
    }
}
