/*
 * Binds each product in a confirmation list to one row: a thumbnail loaded through Glide with a
 * CornerTransform, then the title, price and count. Each bind works only from its own
 * OpenTempProductInfo, with no state kept between rows.
 */
package com.talririx.beautybest.mvp.personal.free.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenTempProductInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class FGSureGoodsRvAdapter extends BaseQuickAdapter<OpenTempProductInfo, BaseViewHolder> {

    /**
     * The base constructor takes no context, so mContext is set here for convert to use with Glide
     * and the dp conversion.
     */
    public FGSureGoodsRvAdapter(Context context, int layoutResId, @Nullable List<OpenTempProductInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenTempProductInfo item) {
        // A new transform is built on every bind from 10 dp converted to pixels, with all four
        // setExceptCorner flags false.
        CornerTransform glideCircleTransform = new CornerTransform(mContext,
                CommonUtils.convertDIP2PX(mContext, 10));
        glideCircleTransform.setExceptCorner(false, false, false, false);

        Glide.with(mContext).load(item.getThum()).asBitmap()
                .placeholder(R.drawable.zwt120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform)
                .into((ImageView) helper.getView(R.id.iv_thum));

        helper.setText(R.id.tv_title, item.getTitle());
        // The price always shows two decimals, e.g. 12.5 becomes "¥ 12.50".
        helper.setText(R.id.tv_price, "¥ " + String.format("%.2f", item.getPrice()));
        // Concatenating with an empty string turns the count into text before it reaches setText.
        helper.setText(R.id.tv_num, "" + item.getSum());

        // Both views are hidden on every row, so this list never shows the divider or the extra
        // list.
        helper.getView(R.id.line).setVisibility(View.GONE);
        helper.getView(R.id.rv_additional).setVisibility(View.GONE);
    }
}
