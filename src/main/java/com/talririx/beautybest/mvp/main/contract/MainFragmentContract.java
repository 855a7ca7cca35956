/*
 * Contract between the main fragment and its presenter: the view exposes its refresh layout and
 * list, and MainFragment calls init once its views are bound.
 */
package com.talririx.beautybest.mvp.main.contract;

import android.support.v7.widget.RecyclerView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainFragmentContract {
    public interface View extends IBaseView {

        SmartRefreshLayout getSmartRefreshLayout();

        RecyclerView getRecyclerView();
    }

    public interface Presenter extends IBasePresenter<View> {

        void init();

    }
}
