package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.BigPicturePreviewActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.content.BigPicturePreviewActivityModule_ProvideBigPicturePreviewActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.content.BigPicturePreviewActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity;
import com.example.administrator.daidaiabu.ui.activity.content.BigPicturePreviewActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements BigPicturePreviewActivityComponent for BigPicturePreviewActivity: the module set on
 * the Builder feeds a presenter provider, which feeds the members injector that inject delegates
 * to. Callers must call builder(), set the module and call build() before inject. The provider and
 * injector are created once per component instance and are shared by all its inject calls.
 */
public final class DaggerBigPicturePreviewActivityComponent
    implements BigPicturePreviewActivityComponent {
  private Provider<BigPicturePreviewActivityPresenter>
      provideBigPicturePreviewActivityPresenterProvider;

  private MembersInjector<BigPicturePreviewActivity> bigPicturePreviewActivityMembersInjector;

  private DaggerBigPicturePreviewActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Uses builder.bigPicturePreviewActivityModule directly; the null checks in the setter and in
    // build mean it is always set when this runs.
    this.provideBigPicturePreviewActivityPresenterProvider =
        BigPicturePreviewActivityModule_ProvideBigPicturePreviewActivityPresenterFactory.create(
            builder.bigPicturePreviewActivityModule);

    // Placed after the provider assignment because it captures that field's current value.
    this.bigPicturePreviewActivityMembersInjector =
        BigPicturePreviewActivity_MembersInjector.create(
            provideBigPicturePreviewActivityPresenterProvider);
  }

  @Override
  public void inject(BigPicturePreviewActivity bigPicturePreviewActivity) {
    // Each call injects the passed activity; injecting two activities with one component uses the
    // same provider for both.
    bigPicturePreviewActivityMembersInjector.injectMembers(bigPicturePreviewActivity);
  }

  public static final class Builder {
    private BigPicturePreviewActivityModule bigPicturePreviewActivityModule;

    private Builder() {}

    public BigPicturePreviewActivityComponent build() {
      // Reached when build is called before the module setter, for example builder().build(),
      // which throws IllegalStateException.
      if (bigPicturePreviewActivityModule == null) {
        throw new IllegalStateException(
            BigPicturePreviewActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBigPicturePreviewActivityComponent(this);
    }

    public Builder bigPicturePreviewActivityModule(
        BigPicturePreviewActivityModule bigPicturePreviewActivityModule) {
      this.bigPicturePreviewActivityModule = Preconditions.checkNotNull(bigPicturePreviewActivityModule);
      return this;
    }
  }
}
