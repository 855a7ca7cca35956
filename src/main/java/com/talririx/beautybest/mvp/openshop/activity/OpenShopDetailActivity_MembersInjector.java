/*
 * Dagger members injector for OpenShopDetailActivity: it holds a presenter provider and, on each
 * injectMembers call, hands the provider's value to the base activity injector, which sets the
 * activity's mPresenter field.
 */
package com.talririx.beautybest.mvp.openshop.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.openshop.presenter.OpenShopDetailActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class OpenShopDetailActivity_MembersInjector implements MembersInjector<OpenShopDetailActivity> {
  private final Provider<OpenShopDetailActivityPresenter> mPresenterProvider;

  public OpenShopDetailActivity_MembersInjector(
      Provider<OpenShopDetailActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OpenShopDetailActivity> create(
      Provider<OpenShopDetailActivityPresenter> mPresenterProvider) {
    return new OpenShopDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OpenShopDetailActivity instance) {
    // The provider is asked again on every injection, so whether activities share one presenter
    // instance depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
