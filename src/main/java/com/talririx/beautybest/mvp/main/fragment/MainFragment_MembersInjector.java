/*
 * Dagger members injector for MainFragment. It keeps a provider for the fragment's presenter, and
 * each injectMembers call takes one presenter from it and hands it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.talririx.beautybest.mvp.main.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.main.presenter.MainFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MainFragmentPresenter> mPresenterProvider;

  public MainFragment_MembersInjector(Provider<MainFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<MainFragmentPresenter> mPresenterProvider) {
    return new MainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
