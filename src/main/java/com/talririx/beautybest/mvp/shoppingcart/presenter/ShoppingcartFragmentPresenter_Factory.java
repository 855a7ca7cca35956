/*
 * Supplies ShoppingcartFragmentPresenter instances to Dagger through its Factory interface; each
 * get() call builds a new presenter with the no-argument constructor, while create() returns one
 * shared factory.
 */
package com.talririx.beautybest.mvp.shoppingcart.presenter;

import dagger.internal.Factory;

public final class ShoppingcartFragmentPresenter_Factory implements Factory<ShoppingcartFragmentPresenter> {
  private static final ShoppingcartFragmentPresenter_Factory INSTANCE = new ShoppingcartFragmentPresenter_Factory();

  @Override
  public ShoppingcartFragmentPresenter get() {
    return provideInstance();
  }

  public static ShoppingcartFragmentPresenter provideInstance() {
    return new ShoppingcartFragmentPresenter();
  }

  public static ShoppingcartFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static ShoppingcartFragmentPresenter newShoppingcartFragmentPresenter() {
    return new ShoppingcartFragmentPresenter();
  }
}
