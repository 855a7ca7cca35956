/*
 * Declares the contract between each after-sale list page and its presenter: the view exposes its
 * list, refresh layout, empty-state widgets and tab position, plus a flag setter.
 */
package com.talririx.beautybest.mvp.personal.aftersale.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AfterSaleFragmentContract {
    public interface View extends IBaseView{

        RecyclerView getRecyclerView();

        SmartRefreshLayout getSmartRefreshLayout();

        TextView getTvNone();

        int getPosition();

        /**
         * Records whether this page has loaded its data; the fragment reads the flag to skip
         * further loads.
         */
        void setFlag(boolean isget);

        LinearLayout getLNoData();
    }

    public interface Presenter extends IBasePresenter<AfterSaleFragmentContract.View>{

    }
}
