/*
 * Builds the injection path for a RobotMoreMessageDialog from a RobotMoreMessageDialogModule. The
 * only way in is builder(): the caller sets a non-null module with robotMoreMessageDialogModule
 * and then calls build. build refuses to go on without the module, and the private constructor
 * passes the builder to initialize. initialize creates a presenter provider from the module and
 * then a members injector over it. inject forwards each dialog to that injector.
 */
package com.example.administrator.daidaiabu.dagger.component.view.robot;

import com.example.administrator.daidaiabu.dagger.module.view.robot.RobotMoreMessageDialogModule;
import com.example.administrator.daidaiabu.dagger.module.view.robot.RobotMoreMessageDialogModule_ProvideRobotMoreMessageDialogPresenterFactory;
import com.example.administrator.daidaiabu.presenter.fragment.robot.RobotMoreMessageDialogPresenter;
import com.example.administrator.daidaiabu.ui.view.dialog.RobotMoreMessageDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.RobotMoreMessageDialog_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRobotMoreMessageDialogComponent implements RobotMoreMessageDialogComponent {
  /**
   * Presenter source built around the module; it is passed into the members injector and not used
   * elsewhere here.
   */
  private Provider<RobotMoreMessageDialogPresenter> provideRobotMoreMessageDialogPresenterProvider;
  private MembersInjector<RobotMoreMessageDialog> robotMoreMessageDialogMembersInjector;

  private DaggerRobotMoreMessageDialogComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The order matters because the injector below is created from this provider; swapping the two
    // would hand it a null provider.
    this.provideRobotMoreMessageDialogPresenterProvider =
        RobotMoreMessageDialogModule_ProvideRobotMoreMessageDialogPresenterFactory.create(
            builder.robotMoreMessageDialogModule);

    this.robotMoreMessageDialogMembersInjector =
        RobotMoreMessageDialog_MembersInjector.create(
            provideRobotMoreMessageDialogPresenterProvider);
  }

  @Override
  public void inject(RobotMoreMessageDialog robotMoreMessageDialog) {
    // Injection relies on initialize having run, which the private constructor guarantees for
    // every instance.
    robotMoreMessageDialogMembersInjector.injectMembers(robotMoreMessageDialog);
  }

  public static final class Builder {
    private RobotMoreMessageDialogModule robotMoreMessageDialogModule;

    private Builder() {}

    public RobotMoreMessageDialogComponent build() {
      // The builder starts with no module, so skipping the setter ends here with an
      // IllegalStateException that names the required module class.
      if (robotMoreMessageDialogModule == null) {
        throw new IllegalStateException(RobotMoreMessageDialogModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRobotMoreMessageDialogComponent(this);
    }

    public Builder robotMoreMessageDialogModule(RobotMoreMessageDialogModule robotMoreMessageDialogModule) {
      // A null argument fails at once inside the setter, so the builder never keeps a null module.
      this.robotMoreMessageDialogModule = Preconditions.checkNotNull(robotMoreMessageDialogModule);
      return this;
    }
  }
}
