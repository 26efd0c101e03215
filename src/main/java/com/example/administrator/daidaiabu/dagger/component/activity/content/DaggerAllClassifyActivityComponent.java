package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.AllClassifyActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.content.AllClassifyActivityModule_ProvideAllClassifyActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.content.AllClassifyActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.AllClassifyActivity;
import com.example.administrator.daidaiabu.ui.activity.content.AllClassifyActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AllClassifyActivityComponent by turning AllClassifyActivityModule into a presenter
 * provider, and that provider into a members injector for AllClassifyActivity. Callers use
 * builder(), then allClassifyActivityModule(...), then build(), then inject(activity). Both fields
 * are set once in initialize and are reused by every inject call.
 */
public final class DaggerAllClassifyActivityComponent implements AllClassifyActivityComponent {
  private Provider<AllClassifyActivityPresenter> provideAllClassifyActivityPresenterProvider;

  private MembersInjector<AllClassifyActivity> allClassifyActivityMembersInjector;

  private DaggerAllClassifyActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads the module stored on the builder, which build has already checked is non-null.
    this.provideAllClassifyActivityPresenterProvider =
        AllClassifyActivityModule_ProvideAllClassifyActivityPresenterFactory.create(
            builder.allClassifyActivityModule);

    // Depends on the provider assigned just above; swapping these two statements would pass null
    // to the injector.
    this.allClassifyActivityMembersInjector =
        AllClassifyActivity_MembersInjector.create(provideAllClassifyActivityPresenterProvider);
  }

  @Override
  public void inject(AllClassifyActivity allClassifyActivity) {
    allClassifyActivityMembersInjector.injectMembers(allClassifyActivity);
  }

  public static final class Builder {
    private AllClassifyActivityModule allClassifyActivityModule;

    private Builder() {}

    public AllClassifyActivityComponent build() {
      // Catches a builder whose module setter was never called, failing at build time with the
      // module's class name in the message.
      if (allClassifyActivityModule == null) {
        throw new IllegalStateException(
            AllClassifyActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAllClassifyActivityComponent(this);
    }

    public Builder allClassifyActivityModule(AllClassifyActivityModule allClassifyActivityModule) {
      // Null is rejected here; a second call replaces the earlier module, so build uses the last
      // one set.
      this.allClassifyActivityModule = Preconditions.checkNotNull(allClassifyActivityModule);
      return this;
    }
  }
}
