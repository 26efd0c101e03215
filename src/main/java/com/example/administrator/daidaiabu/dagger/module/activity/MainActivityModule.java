/*
 * Keeps the MainActivity given to its constructor and, whenever asked, returns a new
 * MainActivityPresenter built around that same activity.
 */
package com.example.administrator.daidaiabu.dagger.module.activity;

import com.example.administrator.daidaiabu.presenter.activity.MainActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class MainActivityModule {
	private MainActivity mMainActivity;

	public MainActivityModule(MainActivity mainActivity) {
		mMainActivity = mainActivity;
	}

	/**
	 * 提供MainActivityPresenter
	 */
	@Provides
	MainActivityPresenter provideMainActivityPresenter() {
		// Each call builds a new presenter; the module holds only the activity, not a presenter.
		return new MainActivityPresenter(mMainActivity);
	}
}
