/*
 * Injects a fragment's presenter. Each injectMembers call asks the provider for an instance and
 * passes it, with the fragment, to BaseFragment_MembersInjector.injectMPresenter; the fragment's
 * mPresenter null check covers calls made before this runs.
 */
package com.talririx.beautybest.mvp.openshop.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.openshop.presenter.OpenShopFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenShopFragment_MembersInjector implements MembersInjector<OpenShopFragment> {
  private final Provider<OpenShopFragmentPresenter> mPresenterProvider;

  public OpenShopFragment_MembersInjector(Provider<OpenShopFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OpenShopFragment> create(
      Provider<OpenShopFragmentPresenter> mPresenterProvider) {
    return new OpenShopFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OpenShopFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
