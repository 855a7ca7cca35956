/*
 * Dagger factory for OpenOrderFragmentPresenter. The constructor needs no dependencies, so one
 * shared factory instance is enough, and each of get, provideInstance and
 * newOpenOrderFragmentPresenter returns a new presenter.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import dagger.internal.Factory;

public final class OpenOrderFragmentPresenter_Factory implements Factory<OpenOrderFragmentPresenter> {
  /**
   * Stateless, so create hands out this one instance every time.
   */
  private static final OpenOrderFragmentPresenter_Factory INSTANCE = new OpenOrderFragmentPresenter_Factory();

  @Override
  public OpenOrderFragmentPresenter get() {
    return provideInstance();
  }

  public static OpenOrderFragmentPresenter provideInstance() {
    return new OpenOrderFragmentPresenter();
  }

  public static OpenOrderFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static OpenOrderFragmentPresenter newOpenOrderFragmentPresenter() {
    return new OpenOrderFragmentPresenter();
  }
}
