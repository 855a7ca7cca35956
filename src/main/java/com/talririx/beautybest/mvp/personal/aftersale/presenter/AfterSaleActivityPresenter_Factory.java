/*
 * Supplies AfterSaleActivityPresenter instances: create returns one shared factory, and get,
 * provideInstance and newAfterSaleActivityPresenter each build a fresh presenter with the
 * no-argument constructor, so the shared factory holds no state.
 */
package com.talririx.beautybest.mvp.personal.aftersale.presenter;

import dagger.internal.Factory;

public final class AfterSaleActivityPresenter_Factory implements Factory<AfterSaleActivityPresenter> {
  private static final AfterSaleActivityPresenter_Factory INSTANCE = new AfterSaleActivityPresenter_Factory();

  @Override
  public AfterSaleActivityPresenter get() {
    return provideInstance();
  }

  public static AfterSaleActivityPresenter provideInstance() {
    return new AfterSaleActivityPresenter();
  }

  public static AfterSaleActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static AfterSaleActivityPresenter newAfterSaleActivityPresenter() {
    return new AfterSaleActivityPresenter();
  }
}
