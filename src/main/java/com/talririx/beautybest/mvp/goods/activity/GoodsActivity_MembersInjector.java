/*
 * Sets the presenter field of a `GoodsActivity`. `create` wraps a `Provider`, and each
 * `injectMembers` call takes one presenter from it and passes it to
 * `BaseActivity_MembersInjector.injectMPresenter`, which writes the base activity's field.
 */
package com.talririx.beautybest.mvp.goods.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.goods.presenter.GoodsActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsActivity_MembersInjector implements MembersInjector<GoodsActivity> {
  private final Provider<GoodsActivityPresenter> mPresenterProvider;

  public GoodsActivity_MembersInjector(Provider<GoodsActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GoodsActivity> create(
      Provider<GoodsActivityPresenter> mPresenterProvider) {
    return new GoodsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GoodsActivity instance) {
    // Calls `get()` once per injection, so reuse across activities is decided by the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
