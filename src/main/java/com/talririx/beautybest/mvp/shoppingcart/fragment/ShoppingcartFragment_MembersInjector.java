/*
 * Fills in a fragment's presenter field. The injector holds a Provider, and each injectMembers
 * call asks it for a presenter and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. The static create factory only wraps the
 * constructor.
 */
package com.talririx.beautybest.mvp.shoppingcart.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.shoppingcart.presenter.ShoppingcartFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingcartFragment_MembersInjector implements MembersInjector<ShoppingcartFragment> {
  private final Provider<ShoppingcartFragmentPresenter> mPresenterProvider;

  public ShoppingcartFragment_MembersInjector(Provider<ShoppingcartFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShoppingcartFragment> create(Provider<ShoppingcartFragmentPresenter> mPresenterProvider) {
    return new ShoppingcartFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShoppingcartFragment instance) {
    // Calls get on every injection, so whether fragments share a presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
