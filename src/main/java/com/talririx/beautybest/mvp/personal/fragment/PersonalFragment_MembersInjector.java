/*
 * Injects PersonalFragment's presenter, taking it from the provider on each injectMembers call and
 * storing it through the base fragment's injector. The fragment component's inject call in
 * initInject reaches this class, which is why mPresenter is set only after that call.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import com.talririx.beautybest.base.BaseFragment_MembersInjector;
import com.talririx.beautybest.mvp.personal.presenter.PersonalFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalFragment_MembersInjector implements MembersInjector<PersonalFragment> {
    private final Provider<PersonalFragmentPresenter> mPresenterProvider;

    public PersonalFragment_MembersInjector(Provider<PersonalFragmentPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PersonalFragment> create(
            Provider<PersonalFragmentPresenter> mPresenterProvider) {
        return new PersonalFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PersonalFragment instance) {
        // get() is called once per injection; whether it returns a new presenter or a shared one
        // depends on how the provider is scoped.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
