/*
 * Declares the contract for one order-list page. The view exposes its list, pull-to-refresh layout
 * and empty-state widgets, reports its tab position and records whether data has been fetched.
 */
package com.talririx.beautybest.mvp.personal.free.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeGetOrderFragmentContract {

    public interface View extends IBaseView {
        RecyclerView getRecyclerView();
        SmartRefreshLayout getSmartRefreshLayout();
        TextView getTvNone();
        int getPosition();

        /**
         * The fragment checks this flag before fetching again when its visibility hint changes.
         */
        void setFlag(boolean isDataGet);
        LinearLayout getLNoData();
    }
    public interface Presenter extends IBasePresenter<View> {

    }
}
