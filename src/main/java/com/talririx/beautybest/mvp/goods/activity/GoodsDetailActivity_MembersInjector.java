/*
 * Sets the presenter field of a `GoodsDetailActivity`. `create` wraps a `Provider`, and
 * `injectMembers` requests one presenter per call and hands it to
 * `BaseActivity_MembersInjector.injectMPresenter`, which assigns the base activity's field.
 */
package com.talririx.beautybest.mvp.goods.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.goods.presenter.GoodsDetailActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivity_MembersInjector implements MembersInjector<GoodsDetailActivity> {
  private final Provider<GoodsDetailActivityPresenter> mPresenterProvider;

  public GoodsDetailActivity_MembersInjector(
      Provider<GoodsDetailActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GoodsDetailActivity> create(
      Provider<GoodsDetailActivityPresenter> mPresenterProvider) {
    return new GoodsDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GoodsDetailActivity instance) {
    // A new provider lookup happens on every injection, so injecting the same activity twice
    // replaces its presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
