package com.example.administrator.daidaiabu.dagger.component.activity.content;

import com.example.administrator.daidaiabu.dagger.module.activity.content.MusicPlayerActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.content.MusicPlayerActivityModule_ProvideMusicPlayerActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.content.MusicPlayerActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivity;
import com.example.administrator.daidaiabu.ui.activity.content.MusicPlayerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MusicPlayerActivityComponent: builder() returns a Builder,
 * musicPlayerActivityModule(...) stores the required module, build() checks it and constructs the
 * component, and inject(activity) fills the activity's members. Between build and inject,
 * initialize links a presenter provider made from the module to a members injector for
 * MusicPlayerActivity.
 */
public final class DaggerMusicPlayerActivityComponent implements MusicPlayerActivityComponent {
  private Provider<MusicPlayerActivityPresenter> provideMusicPlayerActivityPresenterProvider;

  private MembersInjector<MusicPlayerActivity> musicPlayerActivityMembersInjector;

  private DaggerMusicPlayerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The module here is never null, because the setter rejects null and build refuses an unset
    // module.
    this.provideMusicPlayerActivityPresenterProvider =
        MusicPlayerActivityModule_ProvideMusicPlayerActivityPresenterFactory.create(
            builder.musicPlayerActivityModule);

    // Takes the provider assigned above, so this assignment has to come second.
    this.musicPlayerActivityMembersInjector =
        MusicPlayerActivity_MembersInjector.create(provideMusicPlayerActivityPresenterProvider);
  }

  @Override
  public void inject(MusicPlayerActivity musicPlayerActivity) {
    musicPlayerActivityMembersInjector.injectMembers(musicPlayerActivity);
  }

  public static final class Builder {
    private MusicPlayerActivityModule musicPlayerActivityModule;

    private Builder() {}

    public MusicPlayerActivityComponent build() {
      // Example: builder().build() with no module set lands here and throws IllegalStateException.
      if (musicPlayerActivityModule == null) {
        throw new IllegalStateException(
            MusicPlayerActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMusicPlayerActivityComponent(this);
    }

    public Builder musicPlayerActivityModule(
        MusicPlayerActivityModule musicPlayerActivityModule) {
      // Preconditions.checkNotNull throws on null; otherwise the module is kept and the builder is
      // returned so the calls can be chained.
      this.musicPlayerActivityModule = Preconditions.checkNotNull(musicPlayerActivityModule);
      return this;
    }
  }
}
