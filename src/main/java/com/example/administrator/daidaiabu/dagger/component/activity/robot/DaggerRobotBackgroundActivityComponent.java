/*
 * Fills a RobotBackgroundActivity's injected members with a presenter taken from
 * RobotBackgroundActivityModule. Setup goes builder(), then robotBackgroundActivityModule(), then
 * build(), which checks the module and calls the private constructor. The constructor's
 * initialize() turns the module into a presenter provider and then into a members injector. Both
 * fields are set once and then only read by inject().
 */
package com.example.administrator.daidaiabu.dagger.component.activity.robot;

import com.example.administrator.daidaiabu.dagger.module.activity.robot.RobotBackgroundActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.robot.RobotBackgroundActivityModule_ProvideRobotBackgroundActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.robot.RobotBackgroundActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotBackgroundActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.RobotBackgroundActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRobotBackgroundActivityComponent
    implements RobotBackgroundActivityComponent {
  /**
   * This is created from the module's factory and is the single source the injector draws the
   * presenter from.
   */
  private Provider<RobotBackgroundActivityPresenter> provideRobotBackgroundActivityPresenterProvider;

  private MembersInjector<RobotBackgroundActivity> robotBackgroundActivityMembersInjector;

  private DaggerRobotBackgroundActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The injector takes the provider as a raw type, hence the cast and the unchecked suppression;
   * swapping these two assignments would pass a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRobotBackgroundActivityPresenterProvider =
        RobotBackgroundActivityModule_ProvideRobotBackgroundActivityPresenterFactory.create(
            builder.robotBackgroundActivityModule);

    this.robotBackgroundActivityMembersInjector =
        RobotBackgroundActivity_MembersInjector.create(
            (Provider) provideRobotBackgroundActivityPresenterProvider);
  }

  @Override
  public void inject(RobotBackgroundActivity robotBackgroundActivity) {
    robotBackgroundActivityMembersInjector.injectMembers(robotBackgroundActivity);
  }

  public static final class Builder {
    private RobotBackgroundActivityModule robotBackgroundActivityModule;

    private Builder() {}

    public RobotBackgroundActivityComponent build() {
      // Skipping the setter leads here, where the exception names the module's canonical class
      // name.
      if (robotBackgroundActivityModule == null) {
        throw new IllegalStateException(
            RobotBackgroundActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRobotBackgroundActivityComponent(this);
    }

    public Builder robotBackgroundActivityModule(
        RobotBackgroundActivityModule robotBackgroundActivityModule) {
      // The null check at the setter keeps null out of the field, so the check in build() only
      // catches a setter that was never called.
      this.robotBackgroundActivityModule = Preconditions.checkNotNull(robotBackgroundActivityModule);
      return this;
    }
  }
}
