/*
 * Shows the summary lines of an order confirmation as key/value pairs. A value gets a currency
 * prefix when its key names a money item. The divider is hidden under the last row only.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.NormalOrderSureInfo;

import java.util.List;

public class SureOtherRvAdapter extends BaseQuickAdapter<NormalOrderSureInfo.Other, BaseViewHolder> {
    public SureOtherRvAdapter(Context context, int layoutResId, @Nullable List<NormalOrderSureInfo.Other> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalOrderSureInfo.Other item) {
        helper.setText(R.id.tv_key, item.getKey());
        // A key containing "金额" (amount), "运费" (shipping fee) or "自购省" has "¥ " put before its
        // value, so the key "运费" with the value "10" shows "¥ 10". A null key throws here.
        if (item.getKey().contains("金额") || item.getKey().contains("运费") || item.getKey().contains("自购省")) {
            helper.setText(R.id.tv_value, "¥ " + item.getValue());
        } else {
            helper.setText(R.id.tv_value, item.getValue());
        }
        // Only the row at the last data position hides its divider, and INVISIBLE keeps the row
        // height the same as the others.
        if (helper.getPosition() == getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
