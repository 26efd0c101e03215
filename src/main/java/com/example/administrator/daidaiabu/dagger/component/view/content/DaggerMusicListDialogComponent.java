/*
 * Wires a MusicListDialogPresenter into a MusicListDialog through a MusicListDialogModule. Use
 * follows a fixed order: builder(), then musicListDialogModule with a non-null module, then build.
 * The constructor calls initialize, which first wraps the module in a presenter provider and then
 * creates the dialog's members injector over it. Each inject call reuses that same injector for
 * the dialog passed in.
 */
package com.example.administrator.daidaiabu.dagger.component.view.content;

import com.example.administrator.daidaiabu.dagger.module.view.content.MusicListDialogModule;
import com.example.administrator.daidaiabu.dagger.module.view.content.MusicListDialogModule_ProvideMusicListDialogPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.content.MusicListDialogPresenter;
import com.example.administrator.daidaiabu.ui.view.dialog.MusicListDialog;
import com.example.administrator.daidaiabu.ui.view.dialog.MusicListDialog_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMusicListDialogComponent implements MusicListDialogComponent {
  /**
   * Wraps the supplied module; the members injector draws its presenters from here.
   */
  private Provider<MusicListDialogPresenter> provideMusicListDialogPresenterProvider;
  private MembersInjector<MusicListDialog> musicListDialogMembersInjector;

  private DaggerMusicListDialogComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The injector created next is built over this field, so the field has to be assigned first.
    this.provideMusicListDialogPresenterProvider =
        MusicListDialogModule_ProvideMusicListDialogPresenterFactory.create(
            builder.musicListDialogModule);

    this.musicListDialogMembersInjector =
        MusicListDialog_MembersInjector.create(provideMusicListDialogPresenterProvider);
  }

  @Override
  public void inject(MusicListDialog musicListDialog) {
    musicListDialogMembersInjector.injectMembers(musicListDialog);
  }

  public static final class Builder {
    private MusicListDialogModule musicListDialogModule;

    private Builder() {}

    public MusicListDialogComponent build() {
      // Calling build before musicListDialogModule leaves this null and ends in an
      // IllegalStateException carrying the module's class name.
      if (musicListDialogModule == null) {
        throw new IllegalStateException(MusicListDialogModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMusicListDialogComponent(this);
    }

    public Builder musicListDialogModule(MusicListDialogModule musicListDialogModule) {
      // Null is refused when the module is set, so build never sees a null it did not report.
      this.musicListDialogModule = Preconditions.checkNotNull(musicListDialogModule);
      return this;
    }
  }
}
