/*
 * Supplies NormalOrderFragmentPresenter instances for injection; get, provideInstance and
 * newNormalOrderFragmentPresenter each build a new presenter.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import dagger.internal.Factory;

public final class NormalOrderFragmentPresenter_Factory
        implements Factory<NormalOrderFragmentPresenter> {
  /**
   * One shared instance is returned by create; the factory holds no state.
   */
  private static final NormalOrderFragmentPresenter_Factory INSTANCE =
      new NormalOrderFragmentPresenter_Factory();

  @Override
  public NormalOrderFragmentPresenter get() {
    return provideInstance();
  }

  public static NormalOrderFragmentPresenter provideInstance() {
    return new NormalOrderFragmentPresenter();
  }

  public static NormalOrderFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static NormalOrderFragmentPresenter newNormalOrderFragmentPresenter() {
    return new NormalOrderFragmentPresenter();
  }
}
