/*
 * Supplies AfterSaleFragmentPresenter instances for Dagger: the constructor takes no arguments, so
 * one shared factory INSTANCE serves every request, and each get, provideInstance or
 * newAfterSaleFragmentPresenter call builds a new presenter.
 */
package com.talririx.beautybest.mvp.personal.aftersale.presenter;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class AfterSaleFragmentPresenter_Factory implements Factory<AfterSaleFragmentPresenter> {
  private static final AfterSaleFragmentPresenter_Factory INSTANCE = new AfterSaleFragmentPresenter_Factory();

  @Override
  public AfterSaleFragmentPresenter get() {
    return provideInstance();
  }

  public static AfterSaleFragmentPresenter provideInstance() {
    return new AfterSaleFragmentPresenter();
  }

  public static AfterSaleFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static AfterSaleFragmentPresenter newAfterSaleFragmentPresenter() {
    return new AfterSaleFragmentPresenter();
  }
}
