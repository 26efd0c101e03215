package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.ContentMorePictureActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.content.ContentMorePictureActivityModule_ProvideContentMorePictureActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.content.ContentMorePictureActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.ContentMorePictureActivity;
import com.example.administrator.daidaiabu.ui.activity.content.ContentMorePictureActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ContentMorePictureActivityConponent by wiring ContentMorePictureActivityModule into a
 * presenter provider, and then into a members injector for ContentMorePictureActivity. The Builder
 * holds the one required module, and build validates it. The private constructor runs initialize,
 * so the component is ready before inject is first called. Building twice from one Builder gives
 * two components that share that module instance.
 */
public final class DaggerContentMorePictureActivityConponent
    implements ContentMorePictureActivityConponent {
  private Provider<ContentMorePictureActivityPresenter>
      provideContentMorePictureActivityPresenterProvider;

  private MembersInjector<ContentMorePictureActivity> contentMorePictureActivityMembersInjector;

  private DaggerContentMorePictureActivityConponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads the builder's module once; setting a different module on the Builder afterwards does
    // not change this component's provider.
    this.provideContentMorePictureActivityPresenterProvider =
        ContentMorePictureActivityModule_ProvideContentMorePictureActivityPresenterFactory.create(
            builder.contentMorePictureActivityModule);

    // Must follow the provider assignment because the injector is built from that field.
    this.contentMorePictureActivityMembersInjector =
        ContentMorePictureActivity_MembersInjector.create(
            provideContentMorePictureActivityPresenterProvider);
  }

  @Override
  public void inject(ContentMorePictureActivity contentMorePictureActivity) {
    // Delegates to the injector created in initialize; the same injector serves every activity
    // passed in.
    contentMorePictureActivityMembersInjector.injectMembers(contentMorePictureActivity);
  }

  public static final class Builder {
    private ContentMorePictureActivityModule contentMorePictureActivityModule;

    private Builder() {}

    public ContentMorePictureActivityConponent build() {
      // Throws IllegalStateException with the module's canonical class name when the setter was
      // never called.
      if (contentMorePictureActivityModule == null) {
        throw new IllegalStateException(
            ContentMorePictureActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerContentMorePictureActivityConponent(this);
    }

    public Builder contentMorePictureActivityModule(
        ContentMorePictureActivityModule contentMorePictureActivityModule) {
      this.contentMorePictureActivityModule = Preconditions.checkNotNull(contentMorePictureActivityModule);
      return this;
    }
  }
}
