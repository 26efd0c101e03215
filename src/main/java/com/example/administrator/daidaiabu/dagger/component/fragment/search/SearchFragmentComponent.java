/*
 * Entry point that SearchFragment calls to receive dependencies from SearchFragmentModule;
 * DaggerSearchFragmentComponent implements its single inject method.
 */
package com.example.administrator.daidaiabu.dagger.component.fragment.search;

import com.example.administrator.daidaiabu.dagger.module.fragment.search.SearchFragmentModule;
import com.example.administrator.daidaiabu.ui.fragment.search.SearchFragment;

import dagger.Component;

@Component(modules = {SearchFragmentModule.class})
public interface SearchFragmentComponent {
    void inject(SearchFragment searchFragment);
}
