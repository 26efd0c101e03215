/*
 * Builds the splash screen's injector in the same steps as the main one: the Builder takes the
 * module, build() checks it, and initialize turns the module into a presenter provider feeding a
 * members injector. inject() uses that injector to fill the splash activity's fields, so build()
 * must come first.
 */
package com.example.administrator.daidaiabu.dagger.component.activity;

import com.example.administrator.daidaiabu.dagger.module.activity.SplashActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.SplashActivityModule_ProvideSplashActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.SplashActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.SplashActivity;
import com.example.administrator.daidaiabu.ui.activity.SplashActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSplashActivityComponent implements SplashActivityComponent {
  private Provider<SplashActivityPresenter> provideSplashActivityPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private DaggerSplashActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter provider is created before the members injector, which is built from it;
   * swapping the two would pass an unset provider.
   */
  private void initialize(final Builder builder) {

    this.provideSplashActivityPresenterProvider =
        SplashActivityModule_ProvideSplashActivityPresenterFactory.create(builder.splashActivityModule);

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(provideSplashActivityPresenterProvider);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // Fills the splash activity's injected fields through the injector wired in initialize.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  public static final class Builder {
    private SplashActivityModule splashActivityModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the module class when splashActivityModule was never
     * set, so a missing module fails at build time rather than at injection.
     */
    public SplashActivityComponent build() {
      if (splashActivityModule == null) {
        throw new IllegalStateException(SplashActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashActivityComponent(this);
    }

    /**
     * Null is rejected at once by Preconditions.checkNotNull; returning the builder lets callers
     * write builder().splashActivityModule(m).build().
     */
    public Builder splashActivityModule(SplashActivityModule splashActivityModule) {
      this.splashActivityModule = Preconditions.checkNotNull(splashActivityModule);
      return this;
    }
  }
}
