/*
 * Adds a Dagger-injected presenter to SimpleActivity, whose onCreate calls onViewCreated;
 * subclasses implement initInject.
 */
package com.talririx.beautybest.base;

import com.talririx.beautybest.di.component.ActivityComponent;
import com.talririx.beautybest.di.component.DaggerActivityComponent;
import com.talririx.beautybest.di.module.ActivityModule;

import javax.inject.Inject;

/**
 * Screen with a presenter: initInject fills mPresenter, which is attached before
 * initEventAndData and detached in onDestroy.
 */
public abstract class BaseActivity<T extends IBasePresenter> extends SimpleActivity implements IBaseView {

    @Inject
    protected T mPresenter;

    /**
     * Builds a fresh component on each call, bound to this activity through ActivityModule.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onViewCreated() {
        // If initInject leaves mPresenter null, the screen runs without a presenter: attach is
        // skipped, and so is detach in onDestroy.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract void initInject();
}
