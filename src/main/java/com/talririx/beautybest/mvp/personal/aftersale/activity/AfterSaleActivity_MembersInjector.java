/*
 * Supplies AfterSaleActivity with its presenter. injectMembers takes a presenter from the provider
 * and passes it to the base activity's injector, which sets mPresenter. create builds the same
 * injector as the constructor.
 */
package com.talririx.beautybest.mvp.personal.aftersale.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.personal.aftersale.presenter.AfterSaleActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfterSaleActivity_MembersInjector implements MembersInjector<AfterSaleActivity> {
  private final Provider<AfterSaleActivityPresenter> mPresenterProvider;

  public AfterSaleActivity_MembersInjector(Provider<AfterSaleActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AfterSaleActivity> create(
      Provider<AfterSaleActivityPresenter> mPresenterProvider) {
    return new AfterSaleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AfterSaleActivity instance) {
    // get() is called on each injection; whether the presenter is new or shared depends on the
    // provider behind it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
