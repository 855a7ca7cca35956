/*
 * Binds each cash coupon to its row: name, expiry date followed by 到期, money and description.
 * There is no click handling.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.CashCouponInfo;

import java.util.List;

public class MyCashCouponRvAdapter extends BaseQuickAdapter<CashCouponInfo.Coupon, BaseViewHolder> {

    public MyCashCouponRvAdapter(Context context, int layoutResId, @Nullable List<CashCouponInfo.Coupon> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashCouponInfo.Coupon item) {

        helper.setText(R.id.tv_title,item.getName());
        // The expiry string is shown as returned with the suffix appended; string concatenation
        // turns a null date into "null" before the suffix.
        helper.setText(R.id.tv_time,item.getExpires_date()+"到期");
        helper.setText(R.id.tv_price,item.getMoney());
        helper.setText(R.id.tv_tips,item.getDescribe());
    }
}
