/*
 * Binds name/value pairs of an order detail to simple two-text rows. A per-item flag colours the
 * value red or dark grey.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.OrderDetailInfo;

import java.util.List;

public class OrderDetailOrderRvAdapter extends BaseQuickAdapter<OrderDetailInfo, BaseViewHolder> {

    public OrderDetailOrderRvAdapter(Context context, int layoutResId, @Nullable List<OrderDetailInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailInfo item) {
        helper.setText(R.id.tv_name,item.getName());
        // Concatenating with "" turns the value into its string form before setText, whatever its
        // type.
        helper.setText(R.id.tv_value,"" + item.getValue());
        // Both branches set the colour, so a recycled row never keeps a red value from an earlier
        // item.
        if (item.isShowRed()){
            helper.setTextColor(R.id.tv_value,mContext.getResources().getColor(R.color.fa455b));
        }else {
            helper.setTextColor(R.id.tv_value,mContext.getResources().getColor(R.color.ff333333));
        }
    }
}
