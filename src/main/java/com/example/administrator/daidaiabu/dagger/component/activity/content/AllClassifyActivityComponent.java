/*
 * Declares the Dagger component whose implementation injects AllClassifyActivity using objects
 * supplied by AllClassifyActivityModule.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.AllClassifyActivityModule;
import com.example.administrator.daidaiabu.ui.activity.content.AllClassifyActivity;

import dagger.Component;

/**
 * AllClassifyActivity Component
 */
@Component(modules = AllClassifyActivityModule.class)
public interface AllClassifyActivityComponent {
    /**
     * Fills the activity's injected members; the implementation supplies its presenter through the
     * module.
     */
    void inject(AllClassifyActivity allClassifyActivity);
}
