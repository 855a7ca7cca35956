/*
 * Dagger factory for OpenOrderActivityPresenter. The presenter's constructor takes no arguments,
 * so one shared factory instance serves all requests, and each call to get, provideInstance or
 * newOpenOrderActivityPresenter builds a new presenter.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import dagger.internal.Factory;

public final class OpenOrderActivityPresenter_Factory implements Factory<OpenOrderActivityPresenter> {
  /**
   * Shared because the factory holds no state; create always returns this object.
   */
  private static final OpenOrderActivityPresenter_Factory INSTANCE = new OpenOrderActivityPresenter_Factory();

  @Override
  public OpenOrderActivityPresenter get() {
    return provideInstance();
  }

  public static OpenOrderActivityPresenter provideInstance() {
    return new OpenOrderActivityPresenter();
  }

  public static OpenOrderActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static OpenOrderActivityPresenter newOpenOrderActivityPresenter() {
    return new OpenOrderActivityPresenter();
  }
}
