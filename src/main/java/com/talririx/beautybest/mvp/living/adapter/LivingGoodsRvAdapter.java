/*
 * Binds each product of a live session into one row of a horizontal list. Glide fetches the
 * product image as a bitmap, rounds it with a corner transform, and shows it in the goods image
 * view. The price is shown beside it.
 */
package com.talririx.beautybest.mvp.living.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.living.LivingInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class LivingGoodsRvAdapter extends BaseQuickAdapter<LivingInfo.Living.Product, BaseViewHolder> {
    /**
     * The parent constructor takes only the layout and data, so the context is stored in mContext
     * by hand; convert needs it for Glide and for dp-to-pixel conversion.
     */
    public LivingGoodsRvAdapter(Context context, int layoutResId, @Nullable List<LivingInfo.Living.Product> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingInfo.Living.Product item) {
        // A new transform is built on every bind, with a 5 dp radius converted to pixels for the
        // current screen density.
        CornerTransform transformation = new CornerTransform(mContext, CommonUtils
                .convertDIP2PX(mContext, 5));
        transformation.setExceptCorner(false, false, false, false);

        Glide.with(mContext).load(item.getImg()).
                asBitmap().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                transform(transformation).
                into(((ImageView) helper.getView(R.id.iv_goods)));
        // The price is used as returned and only prefixed, so a price of "99" shows as "¥ 99".
        helper.setText(R.id.tv_price, "¥ " + item.getPrice());
    }
}
