/*
 * Dagger members injector for HelpOpenActivity. It writes a presenter obtained from the provider
 * into the activity's inherited mPresenter field.
 */
package com.talririx.beautybest.mvp.personal.activity;

import com.talririx.beautybest.base.BaseActivity_MembersInjector;
import com.talririx.beautybest.mvp.personal.presenter.HelpOpenActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpOpenActivity_MembersInjector implements MembersInjector<HelpOpenActivity> {
  private final Provider<HelpOpenActivityPresenter> mPresenterProvider;

  public HelpOpenActivity_MembersInjector(Provider<HelpOpenActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HelpOpenActivity> create(
      Provider<HelpOpenActivityPresenter> mPresenterProvider) {
    return new HelpOpenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HelpOpenActivity instance) {
    // The provider is queried on every injectMembers call. The field is set through
    // BaseActivity_MembersInjector because mPresenter belongs to BaseActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
