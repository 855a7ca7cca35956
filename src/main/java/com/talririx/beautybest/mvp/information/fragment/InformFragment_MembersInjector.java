/*
 * Dagger members injector for InformFragment. It takes a presenter from the provider and stores it
 * in the fragment through the base fragment's injector.
 */
package com.talririx.beautybest.mvp.information.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.information.presenter.InformFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InformFragment_MembersInjector implements MembersInjector<InformFragment> {
  private final Provider<InformFragmentPresenter> mPresenterProvider;

  public InformFragment_MembersInjector(Provider<InformFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InformFragment> create(
      Provider<InformFragmentPresenter> mPresenterProvider) {
    return new InformFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InformFragment instance) {
    // Each call to injectMembers asks the provider for a presenter, so whether a fragment shares
    // one depends on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
