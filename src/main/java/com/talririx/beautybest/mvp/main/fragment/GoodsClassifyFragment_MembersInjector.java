/*
 * Dagger members injector for GoodsClassifyFragment. It keeps a provider for the page's presenter,
 * and each injectMembers call takes one presenter from it and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.talririx.beautybest.mvp.main.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.main.presenter.GoodsClassifyFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsClassifyFragment_MembersInjector
    implements MembersInjector<GoodsClassifyFragment> {
  private final Provider<GoodsClassifyFragmentPresenter> mPresenterProvider;

  public GoodsClassifyFragment_MembersInjector(
      Provider<GoodsClassifyFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GoodsClassifyFragment> create(
      Provider<GoodsClassifyFragmentPresenter> mPresenterProvider) {
    return new GoodsClassifyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GoodsClassifyFragment instance) {
    // get runs on every injection, so whether two injections share a presenter depends on the
    // provider's binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
