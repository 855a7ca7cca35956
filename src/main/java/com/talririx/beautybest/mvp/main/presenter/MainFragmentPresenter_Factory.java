/*
 * Dagger factory for the presenter. get, provideInstance and newMainFragmentPresenter each build a
 * new presenter with the no-argument constructor, while create hands out one shared factory
 * instance, which works because the factory holds no state.
 */
package com.talririx.beautybest.mvp.main.presenter;

import dagger.internal.Factory;

public final class MainFragmentPresenter_Factory implements Factory<MainFragmentPresenter> {
  private static final MainFragmentPresenter_Factory INSTANCE = new MainFragmentPresenter_Factory();

  @Override
  public MainFragmentPresenter get() {
    return provideInstance();
  }

  public static MainFragmentPresenter provideInstance() {
    return new MainFragmentPresenter();
  }

  public static MainFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static MainFragmentPresenter newMainFragmentPresenter() {
    return new MainFragmentPresenter();
  }
}
