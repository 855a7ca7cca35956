/*
 * Sets the presenter field of a `CommentActivity`. `create` wraps a `Provider`. Each
 * `injectMembers` call asks that provider for a presenter and hands it to
 * `BaseActivity_MembersInjector.injectMPresenter`, which assigns the field declared on the base
 * activity.
 */
package com.talririx.beautybest.mvp.goods.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.goods.presenter.CommentActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentActivity_MembersInjector implements MembersInjector<CommentActivity> {
  private final Provider<CommentActivityPresenter> mPresenterProvider;

  public CommentActivity_MembersInjector(Provider<CommentActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentActivity> create(
      Provider<CommentActivityPresenter> mPresenterProvider) {
    return new CommentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentActivity instance) {
    // Whether each injected activity gets a fresh or a shared presenter depends only on the
    // provider passed to `create`.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
