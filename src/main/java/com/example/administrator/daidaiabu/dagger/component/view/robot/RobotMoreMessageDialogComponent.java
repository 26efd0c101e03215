/*
 * Lets a RobotMoreMessageDialog receive its dependencies from RobotMoreMessageDialogModule by
 * calling the single inject method; DaggerRobotMoreMessageDialogComponent implements it.
 */
package com.example.administrator.daidaiabu.dagger.component.view.robot;

import com.example.administrator.daidaiabu.dagger.module.view.robot.RobotMoreMessageDialogModule;
import com.example.administrator.daidaiabu.ui.view.dialog.RobotMoreMessageDialog;

import dagger.Component;

@Component(modules = {RobotMoreMessageDialogModule.class})
public interface RobotMoreMessageDialogComponent {
    void inject(RobotMoreMessageDialog robotMoreMessageDialog);
}
