/*
 * Shows refund details as key/value rows, adding a full-width colon after each key and a "¥ "
 * prefix to non-empty values whose key contains "金额" (amount).
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.RefundDetailInfo;

import java.util.List;

public class RefundDetailListRvAdapter extends BaseQuickAdapter<RefundDetailInfo.User, BaseViewHolder> {

    public RefundDetailListRvAdapter(Context context, int layoutResId, @Nullable List<RefundDetailInfo.User> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailInfo.User item) {
        helper.setText(R.id.tv_key, item.getKey() + "：");
        // For example, key "退款金额" with value "20.00" shows "¥ 20.00", while an empty or null value
        // under that key is shown as it is, without the prefix.
        helper.setText(R.id.tv_value, item.getKey().contains("金额") ? TextUtils.isEmpty(item.getValue()) ? item.getValue() : "¥ " + item.getValue() : item.getValue());
    }
}
