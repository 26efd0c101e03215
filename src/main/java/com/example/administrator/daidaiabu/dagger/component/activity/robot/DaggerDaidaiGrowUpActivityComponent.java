/*
 * Connects a DaidaiGrowUpActivity to the presenter that DaidaiGrowUpActivityModule supplies. The
 * Builder holds the one required module, and build() passes it to the private constructor.
 * initialize() then turns the module into a presenter provider and builds a members injector from
 * that provider. Each inject() call hands the activity to that injector, which fills its presenter
 * member from the provider.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.robot;

import com.example.administrator.daidaiabu.dagger.module.activity.robot.DaidaiGrowUpActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.robot.DaidaiGrowUpActivityModule_ProvideDaidaiGrowUpActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.robot.DaidaiGrowUpActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.DaidaiGrowUpActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDaidaiGrowUpActivityComponent implements DaidaiGrowUpActivityComponent {
  private Provider<DaidaiGrowUpActivityPresenter> provideDaidaiGrowUpActivityPresenterProvider;

  private MembersInjector<DaidaiGrowUpActivity> daidaiGrowUpActivityMembersInjector;

  private DaggerDaidaiGrowUpActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The provider must be assigned before the injector, because the injector is built from it; the
   * cast to a raw Provider is what the unchecked suppression covers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideDaidaiGrowUpActivityPresenterProvider =
        DaidaiGrowUpActivityModule_ProvideDaidaiGrowUpActivityPresenterFactory.create(
            builder.daidaiGrowUpActivityModule);

    this.daidaiGrowUpActivityMembersInjector =
        DaidaiGrowUpActivity_MembersInjector.create(
            (Provider) provideDaidaiGrowUpActivityPresenterProvider);
  }

  @Override
  public void inject(DaidaiGrowUpActivity daidaiGrowUpActivity) {
    daidaiGrowUpActivityMembersInjector.injectMembers(daidaiGrowUpActivity);
  }

  public static final class Builder {
    private DaidaiGrowUpActivityModule daidaiGrowUpActivityModule;

    private Builder() {}

    public DaidaiGrowUpActivityComponent build() {
      // If the module was never set, the component fails here, and the message names the module
      // class.
      if (daidaiGrowUpActivityModule == null) {
        throw new IllegalStateException(
            DaidaiGrowUpActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDaidaiGrowUpActivityComponent(this);
    }

    public Builder daidaiGrowUpActivityModule(
        DaidaiGrowUpActivityModule daidaiGrowUpActivityModule) {
      // checkNotNull throws on a null module, so this field is either unset or holds a real
      // module.
      this.daidaiGrowUpActivityModule = Preconditions.checkNotNull(daidaiGrowUpActivityModule);
      return this;
    }
  }
}
