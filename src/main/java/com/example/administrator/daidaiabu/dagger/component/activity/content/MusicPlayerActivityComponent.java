/*
 * Declares the Dagger component linking MusicPlayerActivityModule to MusicPlayerActivity;
 * DaggerMusicPlayerActivityComponent is its implementation.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.MusicPlayerActivityModule;
import com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivity;

import dagger.Component;

/**
 * MusicPlayerActivity Component
 */
@Component(modules = MusicPlayerActivityModule.class)
public interface MusicPlayerActivityComponent {

    /**
     * Fills the given activity's injected members, including its presenter, from the module.
     */
    void inject(MusicPlayerActivity musicPlayerActivity);
}
