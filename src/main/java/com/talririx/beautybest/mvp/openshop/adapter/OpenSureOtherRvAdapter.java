/*
 * Binds key-value rows of an order confirmation summary. A value gets the yen sign when its key
 * names an amount, freight or a self-purchase saving, and the divider under the last row is
 * hidden.
 */
package com.talririx.beautybest.mvp.openshop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenShopSureInfo;

import java.util.List;

public class OpenSureOtherRvAdapter extends BaseQuickAdapter<OpenShopSureInfo.Other, BaseViewHolder> {

    public OpenSureOtherRvAdapter(Context context, int layoutResId, @Nullable List<OpenShopSureInfo.Other> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenShopSureInfo.Other item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getKey().contains("金额") || item.getKey().contains("运费") || item.getKey().contains("自购省") ? "¥ "+item.getValue() : item.getValue());
        if (helper.getPosition() == (super.getData().size() - 1)) {
            // INVISIBLE rather than GONE keeps the last row the same height as the others.
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

}
