/*
 * Supplies ContentMorePictureActivityPresenter instances for dependency injection, each one
 * constructed around the ContentMorePictureActivity that the module stored when it was created.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.content;

import com.example.administrator.daidaiabu.presenter.activity.content.ContentMorePictureActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.ContentMorePictureActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ContentMorePictureActivityModule {
	private ContentMorePictureActivity mContentMorePictureActivity;

	public ContentMorePictureActivityModule(ContentMorePictureActivity contentMorePictureActivity) {
		mContentMorePictureActivity = contentMorePictureActivity;
	}

	/**
	 * 提供ContentMorePictureActivityPresenter
	 */
	@Provides
	ContentMorePictureActivityPresenter provideContentMorePictureActivityPresenter() {
		// No presenter is kept here, so every call produces a new presenter, and all of them share
		// the single stored activity reference.
		return new ContentMorePictureActivityPresenter(mContentMorePictureActivity);
	}
}
