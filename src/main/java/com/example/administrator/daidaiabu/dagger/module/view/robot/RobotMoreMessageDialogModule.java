/*
 * Dagger module holding one RobotMoreMessageDialog, given at construction, which becomes the view
 * of each RobotMoreMessageDialogPresenter it provides.
 */
package com.example.administrator.daidaiabu.dagger.module.view.robot;

import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotMoreMessageDialogPresenter;
import com.example.administrator.daidaiabu.ui.view.dialog.RobotMoreMessageDialog;

import dagger.Module;
import dagger.Provides;

@Module
public class RobotMoreMessageDialogModule {
	private RobotMoreMessageDialog mRobotMoreMessageDialog;

	public RobotMoreMessageDialogModule(RobotMoreMessageDialog robotMoreMessageDialog) {
		mRobotMoreMessageDialog = robotMoreMessageDialog;
	}

	/**
	 * 提供RobotMoreMessageDialogPresenter
	 */
	@Provides
	RobotMoreMessageDialogPresenter provideRobotMoreMessageDialogPresenter() {
		// Every call builds a separate presenter, and they all point at the same dialog instance.
		return new RobotMoreMessageDialogPresenter(mRobotMoreMessageDialog);
	}
}
