/*
 * Adds a Dagger-injected presenter to SimpleFragment; subclasses fill it in initInject through
 * getFragmentComponent.
 */
package com.talririx.beautybest.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talririx.beautybest.di.component.DaggerFragmentComponent;
import com.talririx.beautybest.di.component.FragmentComponent;
import com.talririx.beautybest.di.module.FragmentModule;

import javax.inject.Inject;

/**
 * Fragment with a presenter: mPresenter is injected and attached once the view exists, so it is
 * still null in setUserVisibleHint calls that come before.
 */
public abstract class BaseFragment<T extends IBasePresenter> extends SimpleFragment implements IBaseView {

    @Inject
    protected T mPresenter;

    /**
     * A new component on each call, which resolves the Activity from this fragment.
     */
    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection and attach happen before super.onViewCreated, which binds views and runs
        // initEventAndData, so the presenter is ready there; both repeat each time the view is
        // recreated.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this, mContext);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detached with the view rather than the fragment, which ends its subscriptions before
        // super runs.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract void initInject();
}
