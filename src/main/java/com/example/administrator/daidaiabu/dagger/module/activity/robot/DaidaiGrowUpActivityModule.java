/*
 * Supplies Dagger with a DaidaiGrowUpActivityPresenter tied to the single DaidaiGrowUpActivity
 * passed to the constructor, so the presenter always talks to that screen instance.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.DaidaiGrowUpActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class DaidaiGrowUpActivityModule {
    /**
     * Held so every provide call hands the same activity to the presenter.
     */
    private DaidaiGrowUpActivity mDaidaiGrowUpActivity;
    public DaidaiGrowUpActivityModule(DaidaiGrowUpActivity daidaiGrowUpActivity){
        mDaidaiGrowUpActivity=daidaiGrowUpActivity;
    }
    /**
     * Builds a new presenter on each call; nothing is cached here.
     */
    @Provides
    DaidaiGrowUpActivityPresenter provideDaidaiGrowUpActivityPresenter(){
        return new DaidaiGrowUpActivityPresenter(mDaidaiGrowUpActivity);
    }
}
