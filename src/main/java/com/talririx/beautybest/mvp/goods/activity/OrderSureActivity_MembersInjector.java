/*
 * Dagger injector for OrderSureActivity. It holds a presenter provider and, when injectMembers is
 * called, asks the provider for a presenter and passes it to the base activity's injector, which
 * sets mPresenter.
 */
package com.talririx.beautybest.mvp.goods.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.goods.presenter.OrderSureActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderSureActivity_MembersInjector implements MembersInjector<OrderSureActivity> {
  private final Provider<OrderSureActivityPresenter> mPresenterProvider;

  public OrderSureActivity_MembersInjector(Provider<OrderSureActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderSureActivity> create(
      Provider<OrderSureActivityPresenter> mPresenterProvider) {
    return new OrderSureActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderSureActivity instance) {
    // Each injection calls get() once, so whether the activity shares a presenter depends on the
    // provider it was built with.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
