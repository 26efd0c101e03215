/*
 * Builds the main screen's injector. The Builder takes the module, build() checks that it was
 * given, and the constructor wires a presenter provider from that module into a members injector.
 * inject() then fills the activity's injected fields, so a component must be built before inject
 * is called.
 */
package com.example.administrator.daidaiabu.dagger.component.activity;

import com.example.administrator.daidaiabu.dagger.module.activity.MainActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.MainActivityModule_ProvideMainActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.MainActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.MainActivity;
import com.example.administrator.daidaiabu.ui.activity.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<MainActivityPresenter> provideMainActivityPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the provider is created first because the members injector is built from it.
   */
  private void initialize(final Builder builder) {

    this.provideMainActivityPresenterProvider =
        MainActivityModule_ProvideMainActivityPresenterFactory.create(builder.mainActivityModule);

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(provideMainActivityPresenterProvider);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Fills the activity's injected fields through the injector wired in initialize, with the
    // presenter coming from the module's provide method.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when mainActivityModule was never set, rather than producing a
     * component whose provider has no module.
     */
    public MainActivityComponent build() {
      if (mainActivityModule == null) {
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull and returns the builder so calls
     * chain, as in builder().mainActivityModule(m).build().
     */
    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }
  }
}
