/*
 * Lists the coupons offered while filling in an order. Each row shows the coupon's money text and
 * a checkbox that mirrors the coupon's checked flag.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.NormalOrderSureInfo;

import java.util.List;

public class WriteOrderCouponRvAdapter extends BaseQuickAdapter<NormalOrderSureInfo.UserCoupon, BaseViewHolder> {
    /**
     * The raw List parameter is not type-checked, so every element must be a UserCoupon or the
     * cast into convert fails.
     */
    public WriteOrderCouponRvAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalOrderSureInfo.UserCoupon item) {
        // The "¥ " prefix is skipped when the text contains "优惠" (discount), so "5" shows "¥ 5"
        // while a discount label stays as it is.
        helper.setText(R.id.tv_name, (item.getMoney().contains("优惠") ? "" : "¥ ") + item.getMoney());
        // Both states are set explicitly so that a recycled row does not keep the previous
        // coupon's check.
        if (item.isChecked()) {
            helper.setChecked(R.id.checkbox, true);
        } else {
            helper.setChecked(R.id.checkbox, false);
        }
    }
}
