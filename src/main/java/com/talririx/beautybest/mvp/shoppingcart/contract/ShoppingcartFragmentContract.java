/*
 * Declares the two halves of the shopping cart screen's MVP pairing. The presenter exposes the
 * adapter and cart list it holds and needs init called on it. The view hands over its widgets and
 * takes callbacks for loading state, deletion success, quantity locking and the pay button.
 */
package com.talririx.beautybest.mvp.shoppingcart.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.shoppingcart.adapter.CartMultipleItemRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ShoppingcartFragmentContract {
    public interface Presenter extends IBasePresenter<View> {

        CartMultipleItemRvAdapter getAdapter();

        List<ShoppingCartInfoRealease.CartList> getShoppingCartInfoList();

        void init();
    }

    public interface View extends IBaseView {

        RecyclerView getRecyclerView();

        SmartRefreshLayout getSmartRefreshLayout();

        CheckBox getCheckBoxAll();

        TextView getTvAllPrice();

        void setGetFlag(boolean flag);

        void RequestDeleteGoodsSuccess();

        /**
         * Passing false releases the gate; while it is true the fragment drops quantity change
         * events.
         */
        void setLockSetCartEnable(boolean flag);

        LinearLayout getLBottom();

        void setPayBtn(boolean flag);
    }
}
