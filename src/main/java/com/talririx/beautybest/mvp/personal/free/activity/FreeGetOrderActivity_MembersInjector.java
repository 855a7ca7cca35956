/*
 * Injects the order activity's presenter: each injectMembers call gets one presenter from the
 * stored provider and passes it, with the instance, to
 * BaseActivity_MembersInjector.injectMPresenter, while create simply wraps the provider in a new
 * injector.
 */
package com.talririx.beautybest.mvp.personal.free.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.personal.free.presenter.FreeGetOrderActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeGetOrderActivity_MembersInjector implements MembersInjector<FreeGetOrderActivity> {
    private final Provider<FreeGetOrderActivityPresenter> mPresenterProvider;

    public FreeGetOrderActivity_MembersInjector(Provider<FreeGetOrderActivityPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FreeGetOrderActivity> create(Provider<FreeGetOrderActivityPresenter> mPresenterProvider) {
        return new FreeGetOrderActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(FreeGetOrderActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
