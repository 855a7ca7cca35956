/*
 * Creates InformFragmentPresenter instances for dependency injection: get(), provideInstance() and
 * newInformFragmentPresenter() each return a new presenter, while create() returns the single
 * shared factory.
 */
package com.talririx.beautybest.mvp.information.presenter;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class InformFragmentPresenter_Factory implements Factory<InformFragmentPresenter> {
  private static final InformFragmentPresenter_Factory INSTANCE = new InformFragmentPresenter_Factory();

  @Override
  public InformFragmentPresenter get() {
    return provideInstance();
  }

  public static InformFragmentPresenter provideInstance() {
    return new InformFragmentPresenter();
  }

  public static InformFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static InformFragmentPresenter newInformFragmentPresenter() {
    return new InformFragmentPresenter();
  }
}
