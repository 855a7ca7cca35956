/*
 * Dagger factory that builds FreeGetOrderFragmentPresenter through its no-argument constructor, so
 * one stateless factory instance serves every request.
 */
package com.talririx.beautybest.mvp.personal.free.presenter;

import dagger.internal.Factory;

/**
 * Dagger工厂类
 */
public final class FreeGetOrderFragmentPresenter_Factory implements Factory<FreeGetOrderFragmentPresenter> {
  private static final FreeGetOrderFragmentPresenter_Factory INSTANCE = new FreeGetOrderFragmentPresenter_Factory();

  @Override
  public FreeGetOrderFragmentPresenter get() {
    return provideInstance();
  }

  public static FreeGetOrderFragmentPresenter provideInstance() {
    return new FreeGetOrderFragmentPresenter();
  }

  public static FreeGetOrderFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds a new presenter the same way provideInstance does.
   */
  public static FreeGetOrderFragmentPresenter newFreeGetOrderFragmentPresenter() {
    return new FreeGetOrderFragmentPresenter();
  }
}
