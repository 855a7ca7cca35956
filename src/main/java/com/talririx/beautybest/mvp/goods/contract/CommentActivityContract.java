/*
 * Contract for a paged comment screen: the presenter's init takes the refresh layout and list from
 * the view and requests evaluations for the view's getId value.
 */
package com.talririx.beautybest.mvp.goods.contract;

import android.support.v7.widget.RecyclerView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentActivityContract {
    public interface View extends IBaseView {
        SmartRefreshLayout getSmartRefreshLayout();

        RecyclerView getRecyclerView();

        int getId();

        int getSum();
    }

    public interface Presenter extends IBasePresenter<View> {
        void init();
    }

}
