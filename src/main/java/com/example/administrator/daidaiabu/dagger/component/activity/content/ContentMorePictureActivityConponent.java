/*
 * Declares the Dagger component for ContentMorePictureActivity, backed by
 * ContentMorePictureActivityModule and implemented by DaggerContentMorePictureActivityConponent.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.ContentMorePictureActivityModule;
import com.example.administrator.daidaiabu.ui.activity.content.ContentMorePictureActivity;

import dagger.Component;

/**
 * ContentMorePictureActivity Component
 */
@Component(modules = ContentMorePictureActivityModule.class)
public interface ContentMorePictureActivityConponent {

    /**
     * Pass the activity instance once it exists so that its presenter member can be filled.
     */
    void inject(ContentMorePictureActivity contentMorePictureActivity);
}
