/*
 * Contract for the product list screen: the presenter reads the refresh layout, list, search box
 * and no-data panel from the view, and queries products by getPc and getPt unless a search keyword
 * is active.
 */
package com.talririx.beautybest.mvp.goods.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.widget.ClearableEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsActivityContract {
    public interface View extends IBaseView {
        SmartRefreshLayout getSmartRefreshLayout();

        RecyclerView getRecyclerView();

        String getPc();

        String getPt();

        ClearableEditText getEtSearch();

        LinearLayout getLNoData();
    }

    public interface Presenter extends IBasePresenter<View> {
        void init();
    }

}
