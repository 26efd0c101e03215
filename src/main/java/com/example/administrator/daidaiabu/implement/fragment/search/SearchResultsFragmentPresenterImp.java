/*
 * Implements the search results presenter by starting one AsyncTask per search type, each bound to
 * the same fragment that receives the callbacks. Each method builds a fresh task and calls execute
 * at once, so the fragment's success or fail method runs later on the UI thread, after the
 * presenter method has returned.
 */
package com.example.administrator.daidaiabu.implement.fragment.search;

import com.example.administrator.daidaiabu.bean.fragment.search.SearchActivityBean;
import com.example.administrator.daidaiabu.bean.fragment.search.SearchArticleBean;
import com.example.administrator.daidaiabu.presenter.fragment.search.SearchResultsFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchResultsFragment;

import java.util.Map;

public class SearchResultsFragmentPresenterImp implements SearchResultsFragmentPresenter {
    /**
     * Shared by every task this presenter starts; each task shows its dialog against this fragment
     * and reports back to it.
     */
    private SearchResultsFragment mSearchResultsFragment;

    public SearchResultsFragmentPresenterImp(SearchResultsFragment searchResultsFragment) {
        mSearchResultsFragment = searchResultsFragment;
    }


    @Override
    public void searchArticle(String searchArticleUrl, Map<String, Object> params, Class<SearchArticleBean> searchArticleBeanClass) {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once; execute must also be called from the UI thread.
        new SearchArticleTask(searchArticleUrl, mSearchResultsFragment, params, searchArticleBeanClass).execute();
    }

    @Override
    public void searchVideo(String searchVideoUrl, Map<String, Object> params, Class<SearchArticleBean> searchArticleBeanClass) {
        // Video search reuses SearchArticleBean as its result type, so the class argument here is
        // the article bean class.
        new SearchVideoTask(searchVideoUrl, mSearchResultsFragment, params, searchArticleBeanClass).execute();
    }

    @Override
    public void searchActivity(String searchActivityUrl, Map<String, Object> params, Class<SearchActivityBean> searchActivityBeanClass) {
        // Activity search is handled by SearchExerciseTask, which parses into SearchActivityBean.
        new SearchExerciseTask(searchActivityUrl, mSearchResultsFragment, params, searchActivityBeanClass).execute();
    }

}
