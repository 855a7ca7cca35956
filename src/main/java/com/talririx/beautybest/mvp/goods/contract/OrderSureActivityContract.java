/*
 * Contract for an order screen. The view exposes the address block, total price and count labels,
 * a tips label, two lists and the remark field, and returns the cart id and the selected address
 * id. It takes address fields, coupon data (a bargain flag, product count and sum price) and
 * finishSelf calls, while the presenter has only init.
 */
package com.talririx.beautybest.mvp.goods.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;

public class OrderSureActivityContract {
    public interface View extends IBaseView {
        LinearLayout getLHadAddress();

        TextView getTvSumPrice();

        RecyclerView getRecyclerView();

        TextView getTvNum();

        String getCartId();

        TextView getTvNoneTips();

        void setAddress(String name, String phone, String address, String addressId);

        String getAddressId();

        void setAddressView();

        RecyclerView getRvOther();

        EditText getRemark();

        void setCouponView(boolean isBargain, String productCount, String sumPrice);

        void finishSelf();
    }

    public interface Presenter extends IBasePresenter<View> {
        void init();

    }

}
