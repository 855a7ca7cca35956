/*
 * Dagger members injector for NormalOrderActivity. It holds a presenter provider, and each
 * injectMembers call takes a presenter from it and stores it through the base activity's injector.
 */
package com.talririx.beautybest.mvp.personal.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.personal.presenter.NormalOrderActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalOrderActivity_MembersInjector implements MembersInjector<NormalOrderActivity> {
  private final Provider<NormalOrderActivityPresenter> mPresenterProvider;

  public NormalOrderActivity_MembersInjector(
      Provider<NormalOrderActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NormalOrderActivity> create(
      Provider<NormalOrderActivityPresenter> mPresenterProvider) {
    return new NormalOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NormalOrderActivity instance) {
    // get is called on every injection, so whether the same presenter comes back depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
