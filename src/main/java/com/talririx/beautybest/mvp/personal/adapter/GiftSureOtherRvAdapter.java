/*
 * Shows extra lines of a gift confirmation as key and value rows. The value gets a yuan sign when
 * the key names an amount, freight or self-purchase saving.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.GiftSureInfo;

import java.util.List;

public class GiftSureOtherRvAdapter extends BaseQuickAdapter<GiftSureInfo.Other, BaseViewHolder> {

    public GiftSureOtherRvAdapter(Context context, int layoutResId, @Nullable List<GiftSureInfo.Other> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftSureInfo.Other item) {
        helper.setText(R.id.tv_key, item.getKey());
        // Matching is by substring: a key containing 运费 with value 10 shows "¥ 10", while any
        // other key shows its value unchanged.
        helper.setText(R.id.tv_value, (item.getKey().contains("金额") || item.getKey().contains("运费")
                || item.getKey().contains("自购省")) ? ("¥ " + item.getValue()) : item.getValue());

    }
}
