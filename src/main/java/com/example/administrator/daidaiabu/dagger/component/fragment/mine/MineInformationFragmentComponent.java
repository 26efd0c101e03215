package com.example.administrator.daidaiabu.dagger.component.fragment.mine;

import com.example.administrator.daidaiabu.dagger.module.fragment.mine.MineInformationFragmentModule;
import com.example.administrator.daidaiabu.ui.fragment.mine.MineInformationFragment;

import dagger.Component;

/**
 * MineInformationFragmentModule is the only module, so every binding comes from it.
 */
@Component(modules = MineInformationFragmentModule.class)
public interface MineInformationFragmentComponent {
    /**
     * Injects the presenter into the given MineInformationFragment.
     */
    void inject(MineInformationFragment mineInformationFragment);
}
