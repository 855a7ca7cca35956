/*
 * Presenter for the main activity with no behaviour of its own; everything it does comes from
 * RxPresenter, and it is injectable through its empty constructor.
 */
package com.talririx.beautybest.mvp.main.presenter;

import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.mvp.main.contract.MainActivityContract;

import javax.inject.Inject;

public class MainActivityPresenter extends RxPresenter<MainActivityContract.View> implements MainActivityContract.Presenter {
    @Inject
    public MainActivityPresenter() {
    }
}
