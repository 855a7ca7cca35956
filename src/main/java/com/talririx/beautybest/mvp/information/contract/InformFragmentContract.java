/*
 * Defines what the information fragment exposes to its presenter: the list view, the refresh
 * layout and a flag that records whether data was loaded. It also declares the presenter's init
 * step.
 */
package com.talririx.beautybest.mvp.information.contract;

import android.support.v7.widget.RecyclerView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformFragmentContract {
    public interface View extends IBaseView{
        RecyclerView getRecyclerView();
        SmartRefreshLayout getSmartRefreshLayout();
        /**
         * Lets the presenter record whether a load has succeeded, so the fragment knows whether to
         * fetch again when it becomes visible.
         */
        void setGetFlag(boolean flag);
    }

    public interface Presenter extends IBasePresenter<View>{
        void init();

    }
}
