package com.talririx.beautybest.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter: holds the view and its Activity, and disposes the subscriptions added through
 * addSubscribe when the view detaches.
 */
public class RxPresenter<T extends IBaseView> implements IBasePresenter<T> {

    protected T mView;
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void attachView(T view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * mView and mContext stay set: answers of requests that were not added through addSubscribe
     * may still arrive after the screen closed.
     */
    @Override
    public void detachView() {
        unSubscribe();
    }
}
