/*
 * Injects an AfterSaleFragment with its presenter: the injector keeps a Provider and, on each
 * injectMembers call, takes a presenter from it and passes it to
 * BaseFragment_MembersInjector.injectMPresenter together with the fragment.
 */
package com.talririx.beautybest.mvp.personal.aftersale.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.personal.aftersale.presenter.AfterSaleFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfterSaleFragment_MembersInjector implements MembersInjector<AfterSaleFragment> {
  private final Provider<AfterSaleFragmentPresenter> mPresenterProvider;

  public AfterSaleFragment_MembersInjector(Provider<AfterSaleFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AfterSaleFragment> create(
      Provider<AfterSaleFragmentPresenter> mPresenterProvider) {
    return new AfterSaleFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AfterSaleFragment instance) {
    // Calls get() once per injection, so each fragment receives what the provider returns at that
    // time.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
