/*
 * Binds each goods line of a normal order to a row: a rounded thumbnail, name, spec, formatted
 * unit price and quantity. It also shows an extra-purchase tip only when the line carries a
 * positive additional amount.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.NormalOrderInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class NormalOrderGoodsRvAdapter extends BaseQuickAdapter<NormalOrderInfo.OrderList.Detail, BaseViewHolder> {

    public NormalOrderGoodsRvAdapter(Context context, int layoutResId, @Nullable List<NormalOrderInfo.OrderList.Detail> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalOrderInfo.OrderList.Detail item) {
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_thum));
        // The tip is shown only for an amount above zero. Zero or a negative amount hides it with
        // GONE, which also clears a tip left over from a recycled row.
        if (item.getAdditional_money() > 0){
            helper.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tips,"加 ¥ " + item.getAdditional_money() + "多得" + item.getAdditional_count() + "件");
        }else {
            helper.getView(R.id.tv_tips).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_spec,item.getFormat());
        // "%.2f" needs a floating-point price and rounds it to two decimals, for example 12.5
        // becomes "¥ 12.50". The decimal mark follows the default locale.
        helper.setText(R.id.tv_price,"¥ " + String.format("%.2f", item.getPrice()));
        helper.setText(R.id.tv_sum,"x" + item.getQuantity());
    }
}
