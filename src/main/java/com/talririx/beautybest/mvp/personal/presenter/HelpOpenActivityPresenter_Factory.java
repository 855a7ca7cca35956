/*
 * Dagger factory for HelpOpenActivityPresenter, whose constructor takes no arguments. get,
 * provideInstance and newHelpOpenActivityPresenter each build a fresh presenter, and create always
 * returns one shared factory.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import dagger.internal.Factory;

public final class HelpOpenActivityPresenter_Factory
    implements Factory<HelpOpenActivityPresenter> {
  /**
   * Holds no state, so one instance serves every caller of create.
   */
  private static final HelpOpenActivityPresenter_Factory INSTANCE =
      new HelpOpenActivityPresenter_Factory();

  @Override
  public HelpOpenActivityPresenter get() {
    return provideInstance();
  }

  public static HelpOpenActivityPresenter provideInstance() {
    return new HelpOpenActivityPresenter();
  }

  public static HelpOpenActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static HelpOpenActivityPresenter newHelpOpenActivityPresenter() {
    return new HelpOpenActivityPresenter();
  }
}
