/*
 * Sets the presenter field on a MineInformationFragment from a Provider, taking a new value from
 * provider.get() on each injectMembers call. create is a static factory, and the null check stops
 * injection into a missing fragment.
 */
package com.example.administrator.daidaiabu.ui.fragment.mine;

import com.example.administrator.daidaiabu.presenter.fragment.mine.MineInformationFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineInformationFragment_MembersInjector implements MembersInjector<MineInformationFragment> {

    private final Provider<MineInformationFragmentPresenter> mMineInformationFragmentPresenterProvider;

    public MineInformationFragment_MembersInjector(Provider<MineInformationFragmentPresenter> mMineInformationFragmentPresenterProvider) {
        this.mMineInformationFragmentPresenterProvider = mMineInformationFragmentPresenterProvider;
    }

    public static MembersInjector<MineInformationFragment> create(Provider<MineInformationFragmentPresenter> mMineInformationFragmentPresenterProvider) {
        return new MineInformationFragment_MembersInjector(mMineInformationFragmentPresenterProvider);
    }

    @Override
    public void injectMembers(MineInformationFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Needs mMineInformationFragmentPresenter to stay non-private, because it is assigned
        // directly from this class.
        instance.mMineInformationFragmentPresenter = mMineInformationFragmentPresenterProvider.get();
    }

}
