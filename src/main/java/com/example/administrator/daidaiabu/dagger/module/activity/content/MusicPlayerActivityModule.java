/*
 * Provides MusicPlayerActivityPresenter instances for injection, each built around the
 * MusicPlayerActivity that was passed to the module's constructor.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.MusicPlayerActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class MusicPlayerActivityModule {
	private MusicPlayerActivity mMusicPlayerActivity;

	public MusicPlayerActivityModule(MusicPlayerActivity musicPlayerActivity) {
		mMusicPlayerActivity = musicPlayerActivity;
	}

	/**
	 * 提供MusicPlayerActivityPresenter
	 */
	@Provides
	MusicPlayerActivityPresenter provideMusicPlayerActivityPresenter() {
		// Each call makes a new presenter; the module keeps only the activity reference.
		return new MusicPlayerActivityPresenter(mMusicPlayerActivity);
	}
}
