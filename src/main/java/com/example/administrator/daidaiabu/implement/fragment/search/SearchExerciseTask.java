/*
 * Runs an activity search the same way as the article search. A non-cancelable dialog is shown
 * over the search results fragment, CacheManager fetches and parses into SearchActivityBean on a
 * worker thread, and the fragment is told the result. Only a bean whose result flag is true
 * survives the background step. onPostExecute therefore calls onSearchActivitySuccess for any
 * non-null bean, and otherwise calls onSearchActivityFail with a fixed message.
 */
package com.example.administrator.daidaiabu.implement.fragment.search;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.search.SearchActivityBean;
import com.example.administrator.daidaiabu.network.CacheManager;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchResultsFragment;

import java.util.Map;

/**
 * ================================================
 * SearchExerciseTask
 * ================================================
 */
public class SearchExerciseTask extends AsyncTask<String, Integer, SearchActivityBean> {
    private String mUrl;
    private ProgressDialog mProgressDialog;
    private SearchResultsFragment mSearchResultsFragment;
    private Map<String, Object> mParams;
    private Class<SearchActivityBean> mSearchActivityBeanClass;

    public SearchExerciseTask(String url, SearchResultsFragment searchResultsFragment, Map<String, Object> params, Class<SearchActivityBean> searchActivityBeanClass) {
        mUrl = url;
        mSearchResultsFragment = searchResultsFragment;
        mParams = params;
        mSearchActivityBeanClass = searchActivityBeanClass;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();

    }
    private void showProgressDialog() {
        // Needs the fragment to be attached when the task starts, because its context backs the
        // dialog.
        mProgressDialog = new ProgressDialog(mSearchResultsFragment.getContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }
    @Override
    protected SearchActivityBean doInBackground(String... strings) {
        // The URL, parameters and target class go straight to CacheManager.getData, which performs
        // the fetch and the parse.
        SearchActivityBean searchActivityBean = CacheManager.getInstance().getData(mUrl, mParams, mSearchActivityBeanClass);
        // A refused search and a failed fetch both collapse to null, so the fragment cannot tell
        // them apart.
        if (searchActivityBean != null && searchActivityBean.isResult()) {
            return searchActivityBean;
        }
        return null;
    }

    @Override
    protected void onPostExecute(SearchActivityBean searchActivityBean) {
        super.onPostExecute(searchActivityBean);
        // The dialog is closed first, so it disappears on both branches.
        mProgressDialog.dismiss();
        if (searchActivityBean != null && searchActivityBean.isResult()) {
            mSearchResultsFragment.onSearchActivitySuccess(searchActivityBean);
        } else {
            mSearchResultsFragment.onSearchActivityFail("搜索视频没有结果");
        }
    }
}
