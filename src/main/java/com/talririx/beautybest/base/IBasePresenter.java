package com.talririx.beautybest.base;

import android.content.Context;

public interface IBasePresenter<T extends IBaseView> {

    /**
     * The context is the screen's Activity; presenters cast it to Activity.
     */
    void attachView(T view, Context context);

    void detachView();
}
