/*
 * Dagger factory for GoodsClassifyActivityPresenter. The presenter takes no dependencies, so one
 * shared factory instance is enough, and every get, provideInstance or
 * newGoodsClassifyActivityPresenter call constructs a new presenter.
 */
package com.talririx.beautybest.mvp.main.presenter;

import dagger.internal.Factory;

public final class GoodsClassifyActivityPresenter_Factory implements Factory<GoodsClassifyActivityPresenter> {
    /**
     * Stateless, so create always returns this same object.
     */
    private static final GoodsClassifyActivityPresenter_Factory INSTANCE = new GoodsClassifyActivityPresenter_Factory();

    @Override
    public GoodsClassifyActivityPresenter get() {
        return provideInstance();
    }

    public static GoodsClassifyActivityPresenter provideInstance() {
        return new GoodsClassifyActivityPresenter();
    }

    public static GoodsClassifyActivityPresenter_Factory create() {
        return INSTANCE;
    }

    public static GoodsClassifyActivityPresenter newGoodsClassifyActivityPresenter() {
        return new GoodsClassifyActivityPresenter();
    }
}
