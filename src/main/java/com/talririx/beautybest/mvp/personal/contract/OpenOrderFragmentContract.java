/*
 * Gives a list page's View its RecyclerView, SmartRefreshLayout, empty-state widgets, an int
 * position and setFlag, mirroring NormalOrderFragmentContract. Unlike that contract, whose
 * presenter declares nothing, this Presenter also gets an init method.
 */
package com.talririx.beautybest.mvp.personal.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Contract for a single open-order list page.
 */
public class OpenOrderFragmentContract {

    public interface View extends IBaseView {

        RecyclerView getRecyclerView();

        SmartRefreshLayout getSmartRefreshLayout();

        void setFlag(boolean flag);

        int getPosition();

        LinearLayout getLNoData();

        TextView getTvNone();
    }

    public interface Presenter extends IBasePresenter<View> {
        void init();
    }
}
