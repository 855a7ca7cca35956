/*
 * Dagger factory for PersonalFragmentPresenter. It calls a no-argument constructor, so one shared
 * factory instance is used, and get, provideInstance and newPersonalFragmentPresenter each build a
 * new presenter.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import dagger.internal.Factory;

public final class PersonalFragmentPresenter_Factory implements Factory<PersonalFragmentPresenter> {
  /**
   * Holds no state, so create returns this same object on every call.
   */
  private static final PersonalFragmentPresenter_Factory INSTANCE = new PersonalFragmentPresenter_Factory();

  @Override
  public PersonalFragmentPresenter get() {
    return provideInstance();
  }

  public static PersonalFragmentPresenter provideInstance() {
    return new PersonalFragmentPresenter();
  }

  public static PersonalFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static PersonalFragmentPresenter newPersonalFragmentPresenter() {
    return new PersonalFragmentPresenter();
  }
}
