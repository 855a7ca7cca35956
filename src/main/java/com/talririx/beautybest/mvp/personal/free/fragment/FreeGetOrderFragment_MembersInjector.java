/*
 * Injects a FreeGetOrderFragment by taking a presenter from the supplied provider and handing it
 * to the base fragment's presenter-injection helper. create wraps the provider once, and each
 * injectMembers call asks the provider again, so whether presenters are shared depends on that
 * provider.
 */
package com.talririx.beautybest.mvp.personal.free.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.personal.free.presenter.FreeGetOrderFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeGetOrderFragment_MembersInjector implements MembersInjector<FreeGetOrderFragment> {
  private final Provider<FreeGetOrderFragmentPresenter> mPresenterProvider;

  public FreeGetOrderFragment_MembersInjector(
      Provider<FreeGetOrderFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FreeGetOrderFragment> create(
      Provider<FreeGetOrderFragmentPresenter> mPresenterProvider) {
    return new FreeGetOrderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FreeGetOrderFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
