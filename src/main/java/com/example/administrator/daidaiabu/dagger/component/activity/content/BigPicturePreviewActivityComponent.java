/*
 * Declares the Dagger component binding BigPicturePreviewActivityModule to
 * BigPicturePreviewActivity, implemented by DaggerBigPicturePreviewActivityComponent.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.BigPicturePreviewActivityModule;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;

import dagger.Component;

/**
 * BigPicturePreviewActivity Component
 */
@Component(modules = BigPicturePreviewActivityModule.class)
public interface BigPicturePreviewActivityComponent {

    /**
     * Injects the given activity's members in one call, including the presenter provided through
     * the module.
     */
    void inject(BigPicturePreviewActivity bigPicturePreviewActivity);
}
