/*
 * Binds each refund record to a row with a thumbnail rounded to 5 dp, the product name, a quantity
 * label, the amount and a status label. The image is loaded as a bitmap with the source-cached
 * Glide setup that OrderRvAdapter uses.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.RefundOrderInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class RefundRvAdapter extends BaseQuickAdapter<RefundOrderInfo.Refund, BaseViewHolder> {

    public RefundRvAdapter(Context context, int layoutResId, @Nullable List<RefundOrderInfo.Refund> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundOrderInfo.Refund item) {
        // The radius is 5 dp converted to pixels for the current density.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getProduct_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title, item.getProduct_name());
        // For example, a count of 2 shows "数量：x2" (quantity: x2).
        helper.setText(R.id.tv_sum, "数量：x" + item.getCount());
        // The amount is appended as it comes from getMoney(), with no two-decimal formatting,
        // unlike the prices in OrderRvAdapter.
        helper.setText(R.id.tv_price, "¥ " + item.getMoney());
        // The status text comes straight from the item; no status codes are mapped here.
        helper.setText(R.id.tv_status, item.getStatusName());
    }
}
