/*
 * Supplies Dagger with a SearchFragmentPresenter tied to the SearchFragment given to the
 * constructor.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.search;

import com.example.administrator.daidaiabu.presenter.fragment.search.SearchFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchFragmentModule {
    /**
     * Stored once and handed to each presenter this module builds.
     */
    private SearchFragment mSearchFragment;
    public SearchFragmentModule(SearchFragment searchFragment){
        mSearchFragment=searchFragment;
    }
    /**
     * Each call builds a separate presenter instance.
     */
    @Provides
    SearchFragmentPresenter provideSearchFragmentPresenter(){
        return new SearchFragmentPresenter(mSearchFragment);
    }
}
