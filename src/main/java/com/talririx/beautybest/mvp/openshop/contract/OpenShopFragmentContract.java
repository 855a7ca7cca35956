/*
 * Declares the view and presenter pair for the open shop list screen. The view exposes its list
 * and pull-to-refresh layout, and setGetFlag lets the presenter record that a load has finished.
 */
package com.talririx.beautybest.mvp.openshop.contract;

import android.support.v7.widget.RecyclerView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OpenShopFragmentContract {

    public interface View extends IBaseView {

        RecyclerView getRecyclerView();

        SmartRefreshLayout getSmartRefreshLayout();

        void setGetFlag(boolean isGetData);
    }

    public interface Presenter extends IBasePresenter<View> {

        void init();

    }

}
