/*
 * Declares a component over RobotFragmentModule whose single inject method fills a RobotFragment's
 * injected members.
 */
package com.example.administrator.daidaiabu.dagger.component.fragment.robot;

import com.example.administrator.daidaiabu.dagger.module.fragment.robot.RobotFragmentModule;
import com.example.administrator.daidaiabu.ui.fragment.robot.RobotFragment;

import dagger.Component;

@Component(modules = RobotFragmentModule.class)
public interface RobotFragmentComponent {
    void inject(RobotFragment robotFragment);
}
