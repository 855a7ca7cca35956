/*
 * Supplies list presenters for injection. create returns one shared factory instance that holds no
 * state, and get, provideInstance and newOpenShopFragmentPresenter each build a fresh presenter
 * with no dependencies.
 */
package com.talririx.beautybest.mvp.openshop.presenter;

import dagger.internal.Factory;

public final class OpenShopFragmentPresenter_Factory implements Factory<OpenShopFragmentPresenter> {
  private static final OpenShopFragmentPresenter_Factory INSTANCE = new OpenShopFragmentPresenter_Factory();

  @Override
  public OpenShopFragmentPresenter get() {
    return provideInstance();
  }

  public static OpenShopFragmentPresenter provideInstance() {
    return new OpenShopFragmentPresenter();
  }

  public static OpenShopFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static OpenShopFragmentPresenter newOpenShopFragmentPresenter() {
    return new OpenShopFragmentPresenter();
  }
}
