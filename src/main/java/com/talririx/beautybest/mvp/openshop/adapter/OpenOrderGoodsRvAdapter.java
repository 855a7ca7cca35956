/*
 * Binds order goods rows: a Glide thumbnail with a placeholder and a CornerTransform, the title, a
 * yen-prefixed price with two decimals, and the quantity. The divider and the additional-items
 * list in the row layout are hidden on every row.
 */
package com.talririx.beautybest.mvp.openshop.adapter;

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

public class OpenOrderGoodsRvAdapter extends BaseQuickAdapter<OpenTempProductInfo, BaseViewHolder> {

    public OpenOrderGoodsRvAdapter(Context context, int layoutResId, @Nullable List<OpenTempProductInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenTempProductInfo item) {
        // A new transform is built for every bound row, with 10dp converted to pixels for the
        // current screen density.
        CornerTransform transformation = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 10));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getThum()).asBitmap()
                .placeholder(R.drawable.zwt120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(transformation)
                .into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, "¥ "+String.format("%.2f", item.getPrice()));
        // Appending an empty string turns the count into text; a bare int passed to setText would
        // be taken as a string resource id.
        helper.setText(R.id.tv_num, item.getSum()+"");
        helper.getView(R.id.line).setVisibility(View.GONE);
        helper.getView(R.id.rv_additional).setVisibility(View.GONE);
    }

}
