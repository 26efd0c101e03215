/*
 * Links a RobotFragment to the presenter from RobotFragmentModule. The Builder stores the required
 * module, build() checks it and calls the private constructor, and initialize() turns the module
 * into a presenter provider and a members injector. inject() passes each fragment to that one
 * injector, which sets its presenter from the provider.
 */
package com.example.administrator.daidaiabu.dagger.component.fragment.robot;

import com.example.administrator.daidaiabu.dagger.module.fragment.robot.RobotFragmentModule;
import com.example.administrator.daidaiabu.dagger.module.fragment.robot.RobotFragmentModule_ProvideRobotFragmentPresenterFactory;
import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.robot.RobotFragment;
import com.example.administrator.daidaiabu.ui.fragment.robot.RobotFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRobotFragmentComponent implements RobotFragmentComponent {
  private Provider<RobotFragmentPresenter> provideRobotFragmentPresenterProvider;

  private MembersInjector<RobotFragment> robotFragmentMembersInjector;

  private DaggerRobotFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The provider comes first because the injector is constructed from it; the raw-type cast is why
   * the unchecked warning is suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRobotFragmentPresenterProvider =
        RobotFragmentModule_ProvideRobotFragmentPresenterFactory.create(
            builder.robotFragmentModule);

    this.robotFragmentMembersInjector =
        RobotFragment_MembersInjector.create((Provider) provideRobotFragmentPresenterProvider);
  }

  @Override
  public void inject(RobotFragment robotFragment) {
    robotFragmentMembersInjector.injectMembers(robotFragment);
  }

  public static final class Builder {
    private RobotFragmentModule robotFragmentModule;

    private Builder() {}

    public RobotFragmentComponent build() {
      // Without the module nothing can be built, so this fails at build time and names the module
      // class.
      if (robotFragmentModule == null) {
        throw new IllegalStateException(RobotFragmentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRobotFragmentComponent(this);
    }

    public Builder robotFragmentModule(RobotFragmentModule robotFragmentModule) {
      // A null module throws here, so this field is either unset or holds a real instance.
      this.robotFragmentModule = Preconditions.checkNotNull(robotFragmentModule);
      return this;
    }
  }
}
