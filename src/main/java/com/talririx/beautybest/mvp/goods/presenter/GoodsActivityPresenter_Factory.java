/*
 * Dagger factory for GoodsActivityPresenter: with no constructor dependencies, one shared factory
 * instance serves create(), while get, provideInstance and newGoodsActivityPresenter each build a
 * new presenter.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import dagger.internal.Factory;

public final class GoodsActivityPresenter_Factory implements Factory<GoodsActivityPresenter> {
  private static final GoodsActivityPresenter_Factory INSTANCE = new GoodsActivityPresenter_Factory();

  @Override
  public GoodsActivityPresenter get() {
    return provideInstance();
  }

  public static GoodsActivityPresenter provideInstance() {
    return new GoodsActivityPresenter();
  }

  public static GoodsActivityPresenter_Factory create() {
    return INSTANCE;
  }

  public static GoodsActivityPresenter newGoodsActivityPresenter() {
    return new GoodsActivityPresenter();
  }
}
