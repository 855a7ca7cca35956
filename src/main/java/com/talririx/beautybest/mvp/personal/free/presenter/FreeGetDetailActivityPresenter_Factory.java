/*
 * Creates detail presenters for injection. create returns one shared factory instance, while get,
 * provideInstance and newFreeGetDetailActivityPresenter each build a new presenter with the
 * no-argument constructor.
 */
package com.talririx.beautybest.mvp.personal.free.presenter;

import dagger.internal.Factory;

public final class FreeGetDetailActivityPresenter_Factory implements Factory<FreeGetDetailActivityPresenter> {
  private static final FreeGetDetailActivityPresenter_Factory INSTANCE = new FreeGetDetailActivityPresenter_Factory();

  @Override
  public FreeGetDetailActivityPresenter get() {
    return provideInstance();
  }

  public static FreeGetDetailActivityPresenter provideInstance() {
    return new FreeGetDetailActivityPresenter();
  }

  public static FreeGetDetailActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static FreeGetDetailActivityPresenter newFreeGetDetailActivityPresenter() {
    return new FreeGetDetailActivityPresenter();
  }
}
