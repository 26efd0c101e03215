/*
 * Supplies Dagger with a MineInformationFragmentPresenter tied to the MineInformationFragment
 * passed to the constructor, so the presenter refers back to that fragment instance.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.mine;

import com.example.administrator.daidaiabu.presenter.fragment.mine.MineInformationFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MineInformationFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class MineInformationFragmentModule {
    /**
     * Set once by the constructor and reused for every presenter this module creates.
     */
    private MineInformationFragment mMineInformationFragment;
    public MineInformationFragmentModule(MineInformationFragment mineInformationFragment){
        mMineInformationFragment=mineInformationFragment;
    }
    /**
     * Constructs a new presenter on each call; no instance is shared.
     */
    @Provides
    MineInformationFragmentPresenter provideMineInformationFragmentPresenter(){
        return new MineInformationFragmentPresenter(mMineInformationFragment);
    }
}
