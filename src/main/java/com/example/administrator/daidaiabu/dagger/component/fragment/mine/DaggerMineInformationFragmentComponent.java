/*
 * Supplies a MineInformationFragment with the presenter from MineInformationFragmentModule.
 * Callers get a Builder from builder(), set the module, and call build(). build() checks the
 * module and calls the private constructor, which runs initialize(). That method builds a
 * presenter provider from the module and a members injector around that provider. inject()
 * forwards each fragment to the injector, which sets its presenter member from the provider.
 */
package com.example.administrator.daidaiabu.dagger.component.fragment.mine;

import com.example.administrator.daidaiabu.dagger.module.fragment.mine.MineInformationFragmentModule;
import com.example.administrator.daidaiabu.dagger.module.fragment.mine.MineInformationFragmentModule_ProvideMineInformationFragmentPresenterFactory;
import com.example.administrator.daidaiabu.presenter.fragment.mine.MineInformationFragmentPresenter;
import com.example.administrator.daidaiabu.ui.fragment.mine.MineInformationFragment;
import com.example.administrator.daidaiabu.ui.fragment.mine.MineInformationFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMineInformationFragmentComponent
    implements MineInformationFragmentComponent {
  /**
   * This is set once in initialize() and read only through the injector below.
   */
  private Provider<MineInformationFragmentPresenter> provideMineInformationFragmentPresenterProvider;

  private MembersInjector<MineInformationFragment> mineInformationFragmentMembersInjector;

  private DaggerMineInformationFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The injector is built from the provider, so the provider has to be assigned first; the raw
   * Provider cast is why unchecked warnings are suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideMineInformationFragmentPresenterProvider =
        MineInformationFragmentModule_ProvideMineInformationFragmentPresenterFactory.create(
            builder.mineInformationFragmentModule);

    this.mineInformationFragmentMembersInjector =
        MineInformationFragment_MembersInjector.create(
            (Provider) provideMineInformationFragmentPresenterProvider);
  }

  @Override
  public void inject(MineInformationFragment mineInformationFragment) {
    mineInformationFragmentMembersInjector.injectMembers(mineInformationFragment);
  }

  public static final class Builder {
    private MineInformationFragmentModule mineInformationFragmentModule;

    private Builder() {}

    public MineInformationFragmentComponent build() {
      // A builder whose module setter was never called stops here with an IllegalStateException
      // that names the module class.
      if (mineInformationFragmentModule == null) {
        throw new IllegalStateException(
            MineInformationFragmentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineInformationFragmentComponent(this);
    }

    public Builder mineInformationFragmentModule(
        MineInformationFragmentModule mineInformationFragmentModule) {
      // checkNotNull rejects null at once, so the module field goes from unset straight to a real
      // instance.
      this.mineInformationFragmentModule =
          Preconditions.checkNotNull(mineInformationFragmentModule);
      return this;
    }
  }
}
