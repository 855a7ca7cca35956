/*
 * Injects the detail activity's presenter: each injectMembers call takes one presenter from the
 * provider and hands it, with the instance, to BaseActivity_MembersInjector.injectMPresenter.
 * create and the constructor only store the provider, so nothing is obtained from it until
 * injection runs.
 */
package com.talririx.beautybest.mvp.personal.free.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.personal.free.presenter.FreeGetDetailActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeGetDetailActivity_MembersInjector implements MembersInjector<FreeGetDetailActivity> {
    private final Provider<FreeGetDetailActivityPresenter> mPresenterProvider;

    public FreeGetDetailActivity_MembersInjector(Provider<FreeGetDetailActivityPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FreeGetDetailActivity> create(Provider<FreeGetDetailActivityPresenter> mPresenterProvider) {
        return new FreeGetDetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(FreeGetDetailActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
