/*
 * Gives a NormalOrderFragment its presenter: create wraps a Provider, and each call to
 * injectMembers asks that Provider for a presenter and stores it through
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.personal.presenter.NormalOrderFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalOrderFragment_MembersInjector implements MembersInjector<NormalOrderFragment> {
  private final Provider<NormalOrderFragmentPresenter> mPresenterProvider;

  public NormalOrderFragment_MembersInjector(
      Provider<NormalOrderFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NormalOrderFragment> create(
      Provider<NormalOrderFragmentPresenter> mPresenterProvider) {
    return new NormalOrderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NormalOrderFragment instance) {
    // initEventAndData calls mPresenter without a null check, so this must run before the
    // fragment's setup.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
