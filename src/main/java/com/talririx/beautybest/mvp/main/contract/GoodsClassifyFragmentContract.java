/*
 * Contract between one goods-classify page and its presenter. The view exposes its refresh layout,
 * list, empty-data panel and pc and pt values. The presenter owns the product list, which the page
 * empties through getList before each reload.
 */
package com.talririx.beautybest.mvp.main.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class GoodsClassifyFragmentContract {
    public interface View extends IBaseView {

        SmartRefreshLayout getSmartRefreshLayout();

        RecyclerView getRecyclerView();

        String getPc();

        String getPt();

        LinearLayout getLNoData();

        /**
         * Passing true stops GoodsClassifyFragment from reloading each time it becomes visible,
         * and false turns that back on.
         */
        void setFlag(boolean flag);
    }

    public interface Presenter extends IBasePresenter<View> {

        void init();

        List<ProductInfo.ProductList> getList();

    }
}
