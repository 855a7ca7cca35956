/*
 * Dagger factory for GoodsClassifyFragmentPresenter. The presenter needs no dependencies, so a
 * single shared factory serves all requests, and each get, provideInstance or
 * newGoodsClassifyFragmentPresenter call returns a new presenter.
 */
package com.talririx.beautybest.mvp.main.presenter;

import dagger.internal.Factory;

public final class GoodsClassifyFragmentPresenter_Factory implements Factory<GoodsClassifyFragmentPresenter> {
    /**
     * Holds no state, which is why create can hand out this one instance every time.
     */
    private static final GoodsClassifyFragmentPresenter_Factory INSTANCE = new GoodsClassifyFragmentPresenter_Factory();

    @Override
    public GoodsClassifyFragmentPresenter get() {
        return provideInstance();
    }

    public static GoodsClassifyFragmentPresenter provideInstance() {
        return new GoodsClassifyFragmentPresenter();
    }

    public static GoodsClassifyFragmentPresenter_Factory create() {
        return INSTANCE;
    }

    public static GoodsClassifyFragmentPresenter newGoodsClassifyFragmentPresenter() {
        return new GoodsClassifyFragmentPresenter();
    }
}
