/*
 * Dagger factory for NormalOrderActivityPresenter, whose injectable constructor takes no
 * arguments. Each call to get, provideInstance or newNormalOrderActivityPresenter returns a new
 * presenter, so no presenter state is shared between injections.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import dagger.internal.Factory;

public final class NormalOrderActivityPresenter_Factory
    implements Factory<NormalOrderActivityPresenter> {
  /**
   * Holds no state, which lets create hand out this single instance.
   */
  private static final NormalOrderActivityPresenter_Factory INSTANCE =
      new NormalOrderActivityPresenter_Factory();

  @Override
  public NormalOrderActivityPresenter get() {
    return provideInstance();
  }

  public static NormalOrderActivityPresenter provideInstance() {
    return new NormalOrderActivityPresenter();
  }

  public static NormalOrderActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static NormalOrderActivityPresenter newNormalOrderActivityPresenter() {
    return new NormalOrderActivityPresenter();
  }
}
