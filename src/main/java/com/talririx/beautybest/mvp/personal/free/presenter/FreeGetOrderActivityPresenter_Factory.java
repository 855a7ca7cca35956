/*
 * Creates order-screen presenters for injection. create returns one shared factory instance, while
 * get, provideInstance and newFreeGetOrderActivityPresenter each construct a new presenter with no
 * arguments, so the factory holds no presenter state.
 */
package com.talririx.beautybest.mvp.personal.free.presenter;

import dagger.internal.Factory;

public final class FreeGetOrderActivityPresenter_Factory implements Factory<FreeGetOrderActivityPresenter> {
  private static final FreeGetOrderActivityPresenter_Factory INSTANCE = new FreeGetOrderActivityPresenter_Factory();

  @Override
  public FreeGetOrderActivityPresenter get() {
    return provideInstance();
  }

  public static FreeGetOrderActivityPresenter provideInstance() {
    return new FreeGetOrderActivityPresenter();
  }

  public static FreeGetOrderActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static FreeGetOrderActivityPresenter newFreeGetOrderActivityPresenter() {
    return new FreeGetOrderActivityPresenter();
  }
}
