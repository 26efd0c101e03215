/*
 * Wires a PretendChatActivity to the presenter from PretendChatActivityModule. The Builder
 * collects the module, build() refuses to go on without it, and the private constructor runs
 * initialize() once. initialize() derives a presenter provider and a members injector that reads
 * from that provider. Every inject() call reuses the same injector, so one component can fill any
 * number of activity instances.
 */
package com.example.administrator.daidaiabu.dagger.component.activity.robot;

import com.example.administrator.daidaiabu.dagger.module.activity.robot.PretendChatActivityModule;
import com.example.administrator.daidaiabu.dagger.module.activity.robot.PretendChatActivityModule_ProvidePretendChatActivityPresenterFactory;
import com.example.administrator.daidaiabu.presenter.activity.robot.PretendChatActivityPresenter;
import com.example.administrator.daidaiabu.ui.activity.robot.PretendChatActivity;
import com.example.administrator.daidaiabu.ui.activity.robot.PretendChatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPretendChatActivityComponent implements PretendChatActivityComponent {
  private Provider<PretendChatActivityPresenter> providePretendChatActivityPresenterProvider;

  private MembersInjector<PretendChatActivity> pretendChatActivityMembersInjector;

  private DaggerPretendChatActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps run in a fixed order: the injector wraps the provider field, so the provider has to
   * exist first; the raw Provider cast causes the suppressed unchecked warning.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePretendChatActivityPresenterProvider =
        PretendChatActivityModule_ProvidePretendChatActivityPresenterFactory.create(
            builder.pretendChatActivityModule);

    this.pretendChatActivityMembersInjector =
        PretendChatActivity_MembersInjector.create(
            (Provider) providePretendChatActivityPresenterProvider);
  }

  @Override
  public void inject(PretendChatActivity pretendChatActivity) {
    pretendChatActivityMembersInjector.injectMembers(pretendChatActivity);
  }

  public static final class Builder {
    private PretendChatActivityModule pretendChatActivityModule;

    private Builder() {}

    public PretendChatActivityComponent build() {
      // This is the only guard against a missing module; the constructor and initialize() assume
      // the field is set.
      if (pretendChatActivityModule == null) {
        throw new IllegalStateException(
            PretendChatActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPretendChatActivityComponent(this);
    }

    public Builder pretendChatActivityModule(PretendChatActivityModule pretendChatActivityModule) {
      // A null argument fails here with an exception, so build() sees null only when this setter
      // was never called.
      this.pretendChatActivityModule = Preconditions.checkNotNull(pretendChatActivityModule);
      return this;
    }
  }
}
