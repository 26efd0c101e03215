/*
 * Supplies Dagger with a RobotFragmentPresenter built around the RobotFragment handed to the
 * constructor.
 */
package com.example.administrator.daidaiabu.dagger.module.fragment.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.robot.RobotFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class RobotFragmentModule {
    /**
     * Passed to every presenter this module builds.
     */
    private RobotFragment mRobotFragment;
    public RobotFragmentModule(RobotFragment robotFragment){
        mRobotFragment=robotFragment;
    }
    /**
     * Each call creates a new presenter around the stored fragment.
     */
    @Provides
    RobotFragmentPresenter provideRobotFragmentPresenter(){
        return new RobotFragmentPresenter(mRobotFragment);
    }
}
