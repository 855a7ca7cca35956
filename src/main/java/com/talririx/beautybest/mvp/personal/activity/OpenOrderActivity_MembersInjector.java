/*
 * Dagger members injector for OpenOrderActivity. It holds a presenter provider, and each
 * injectMembers call takes a presenter from it and stores it through the base activity's injector.
 */
package com.talririx.beautybest.mvp.personal.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.personal.presenter.OpenOrderActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenOrderActivity_MembersInjector implements MembersInjector<OpenOrderActivity> {
  private final Provider<OpenOrderActivityPresenter> mPresenterProvider;

  public OpenOrderActivity_MembersInjector(
      Provider<OpenOrderActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OpenOrderActivity> create(
      Provider<OpenOrderActivityPresenter> mPresenterProvider) {
    return new OpenOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OpenOrderActivity instance) {
    // get is called on every injection, so whether the same presenter comes back depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
