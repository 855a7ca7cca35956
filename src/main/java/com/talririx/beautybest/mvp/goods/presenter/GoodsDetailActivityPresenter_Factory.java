/*
 * Supplies GoodsDetailActivityPresenter to Dagger: create returns one shared factory instance,
 * while get, provideInstance and newGoodsDetailActivityPresenter each build a new presenter
 * through its no-argument constructor, so every call yields a separate object.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import dagger.internal.Factory;

public final class GoodsDetailActivityPresenter_Factory
        implements Factory<GoodsDetailActivityPresenter> {
    private static final GoodsDetailActivityPresenter_Factory INSTANCE =
            new GoodsDetailActivityPresenter_Factory();

    @Override
    public GoodsDetailActivityPresenter get() {
        return provideInstance();
    }

    public static GoodsDetailActivityPresenter provideInstance() {
        return new GoodsDetailActivityPresenter();
    }

    public static GoodsDetailActivityPresenter_Factory create() {
        return INSTANCE;
    }

    public static GoodsDetailActivityPresenter newGoodsDetailActivityPresenter() {
        return new GoodsDetailActivityPresenter();
    }
}
