/*
 * Dagger factory for MainActivityPresenter. It keeps one shared stateless instance, and each get,
 * provideInstance or newMainActivityPresenter call constructs a fresh presenter with no arguments.
 */
package com.talririx.beautybest.mvp.main.presenter;

import dagger.internal.Factory;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
    private static final MainActivityPresenter_Factory INSTANCE = new MainActivityPresenter_Factory();

    @Override
    public MainActivityPresenter get() {
        return provideInstance();
    }

    public static MainActivityPresenter provideInstance() {
        return new MainActivityPresenter();
    }

    public static MainActivityPresenter_Factory create() {
        return INSTANCE;
    }

    public static MainActivityPresenter newMainActivityPresenter() {
        return new MainActivityPresenter();
    }
}
