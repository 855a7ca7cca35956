/*
 * Supplies OrderSureActivityPresenter to Dagger: create reuses one static factory instance, and
 * every call to get, provideInstance or newOrderSureActivityPresenter constructs a fresh presenter
 * with no arguments.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import dagger.internal.Factory;

public final class OrderSureActivityPresenter_Factory implements Factory<OrderSureActivityPresenter> {
  private static final OrderSureActivityPresenter_Factory INSTANCE =
      new OrderSureActivityPresenter_Factory();

  @Override
  public OrderSureActivityPresenter get() {
    return provideInstance();
  }

  public static OrderSureActivityPresenter provideInstance() {
    return new OrderSureActivityPresenter();
  }

  public static OrderSureActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static OrderSureActivityPresenter newOrderSureActivityPresenter() {
    return new OrderSureActivityPresenter();
  }
}
