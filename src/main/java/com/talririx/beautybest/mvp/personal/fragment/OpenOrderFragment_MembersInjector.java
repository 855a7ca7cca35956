/*
 * Injects the presenter into an OpenOrderFragment: create wraps a Provider, and each injectMembers
 * call pulls a presenter from it and assigns it through
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.personal.presenter.OpenOrderFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenOrderFragment_MembersInjector implements MembersInjector<OpenOrderFragment> {
  private final Provider<OpenOrderFragmentPresenter> mPresenterProvider;

  public OpenOrderFragment_MembersInjector(
      Provider<OpenOrderFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OpenOrderFragment> create(
      Provider<OpenOrderFragmentPresenter> mPresenterProvider) {
    return new OpenOrderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OpenOrderFragment instance) {
    // This has to run before initEventAndData, which uses mPresenter without checking it for null.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
