/*
 * Dagger members injector for the classification screen. It keeps a presenter provider and, on
 * each injectMembers call, takes a presenter from it and hands it to the base activity's injector,
 * which sets mPresenter.
 */
package com.talririx.beautybest.mvp.main.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.main.presenter.GoodsClassifyActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsClassifyActivity_MembersInjector implements MembersInjector<GoodsClassifyActivity> {
  private final Provider<GoodsClassifyActivityPresenter> mPresenterProvider;

  public GoodsClassifyActivity_MembersInjector(Provider<GoodsClassifyActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GoodsClassifyActivity> create(Provider<GoodsClassifyActivityPresenter> mPresenterProvider) {
    return new GoodsClassifyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GoodsClassifyActivity instance) {
    // A new get() is made for each injected instance, so whether activities share one presenter
    // depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
