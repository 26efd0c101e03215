/*
 * Supplies Dagger with a RobotBackgroundActivityPresenter built around the RobotBackgroundActivity
 * given to the constructor, so the presenter works with that exact activity instance.
 */
package com.example.administrator.daidaiabu.dagger.module.activity.robot;

import com.example.administrator.daidaiabu.presenter.activity.robot.RobotBackgroundActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotBackgroundActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class RobotBackgroundActivityModule {
    /**
     * Stored once in the constructor and passed to every presenter this module builds.
     */
    private RobotBackgroundActivity mRobotBackgroundActivity;
    public RobotBackgroundActivityModule(RobotBackgroundActivity robotBackgroundActivity){
        mRobotBackgroundActivity=robotBackgroundActivity;
    }
    /**
     * A fresh presenter is constructed on every call.
     */
    @Provides
    RobotBackgroundActivityPresenter provideRobotBackgroundActivityPresenter(){
        return new RobotBackgroundActivityPresenter(mRobotBackgroundActivity);
    }
}
