/*
 * Dagger module that keeps the MusicListDialog passed to its constructor and hands it to every
 * MusicListDialogPresenter it builds.
 */
package com.example.administrator.daidaiabu.dagger.module.view.content;

import com.example.administrator.daidaiabu.presenter.activity.content.MusicListDialogPresenter;
import com.example.administrator.daidaiabu.ui.view.dialog.MusicListDialog;

import dagger.Module;
import dagger.Provides;

@Module
public class MusicListDialogModule {
	private MusicListDialog mMusicListDialog;

	public MusicListDialogModule(MusicListDialog musicListDialog) {
		mMusicListDialog = musicListDialog;
	}

	/**
	 * 提供MusicListDialogPresenter
	 */
	@Provides
	MusicListDialogPresenter provideMusicListDialogPresenter() {
		// A new presenter is made on each call, and all of them share this one dialog.
		return new MusicListDialogPresenter(mMusicListDialog);
	}
}
