/*
 * Supplies detail presenters for injection. The factory holds no state, so one shared instance
 * serves every create call, while get, provideInstance and newOpenShopDetailActivityPresenter each
 * build a fresh presenter.
 */
package com.talririx.beautybest.mvp.openshop.presenter;

import dagger.internal.Factory;

public final class OpenShopDetailActivityPresenter_Factory implements Factory<OpenShopDetailActivityPresenter> {
  private static final OpenShopDetailActivityPresenter_Factory INSTANCE = new OpenShopDetailActivityPresenter_Factory();

  @Override
  public OpenShopDetailActivityPresenter get() {
    return provideInstance();
  }

  public static OpenShopDetailActivityPresenter provideInstance() {
    return new OpenShopDetailActivityPresenter();
  }

  public static OpenShopDetailActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static OpenShopDetailActivityPresenter newOpenShopDetailActivityPresenter() {
    return new OpenShopDetailActivityPresenter();
  }
}
