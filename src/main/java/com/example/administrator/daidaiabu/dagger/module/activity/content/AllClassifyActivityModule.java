/*
 * Supplies AllClassifyActivityPresenter objects for injection, each built around the
 * AllClassifyActivity handed to the module's constructor and stored for its lifetime.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.AllClassifyActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.AllClassifyActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class AllClassifyActivityModule {
	private AllClassifyActivity mAllClassifyActivity;

	public AllClassifyActivityModule(AllClassifyActivity allClassifyActivity) {
		mAllClassifyActivity = allClassifyActivity;
	}

	/**
	 * 提供AllClassifyActivityPresenter
	 */
	@Provides
	AllClassifyActivityPresenter provideAllClassifyActivityPresenter() {
		// Nothing is cached, so every request for a presenter yields a new instance sharing the
		// one stored activity.
		return new AllClassifyActivityPresenter(mAllClassifyActivity);
	}
}
