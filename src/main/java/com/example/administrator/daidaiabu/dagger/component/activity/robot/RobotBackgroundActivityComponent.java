/*
 * Declares a component over RobotBackgroundActivityModule whose single inject method supplies a
 * RobotBackgroundActivity with its injected members.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.robot;

import com.example.administrator.daidaiabu.dagger.module.activity.robot.RobotBackgroundActivityModule;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotBackgroundActivity;

import dagger.Component;

@Component(modules = RobotBackgroundActivityModule.class)
public interface RobotBackgroundActivityComponent {
    void inject(RobotBackgroundActivity robotBackgroundActivity);
}
