/*
 * Declares the Dagger component that injects a SplashActivity with objects from
 * SplashActivityModule.
 */
package com.example.administrator.daidaiabu.dagger.component.activity;

import com.example.administrator.daidaiabu.dagger.module.activity.SplashActivityModule;
import com.example.administrator.daidaiabu.ui.activity.SplashActivity;

import dagger.Component;

/**
 * SplashActivity Component
 */
@Component(modules = SplashActivityModule.class)
public interface SplashActivityComponent {

    /**
     * Called with the activity instance; fills its injected members.
     */
    void inject(SplashActivity splashActivity);
}
