/*
 * Provides BigPicturePreviewActivityPresenter instances for dependency injection; each one is
 * built around the BigPicturePreviewActivity that was stored when the module was constructed.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.BigPicturePreviewActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class BigPicturePreviewActivityModule {
	private BigPicturePreviewActivity mBigPicturePreviewActivity;

	public BigPicturePreviewActivityModule(BigPicturePreviewActivity bigPicturePreviewActivity) {
		mBigPicturePreviewActivity = bigPicturePreviewActivity;
	}

	/**
	 * 提供BigPicturePreviewActivityPresenter
	 */
	@Provides
	BigPicturePreviewActivityPresenter provideBigPicturePreviewActivityPresenter() {
		// A new presenter is created per call; only the activity reference stays the same across
		// calls.
		return new BigPicturePreviewActivityPresenter(mBigPicturePreviewActivity);
	}
}
