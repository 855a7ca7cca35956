/*
 * Binds each additional item of an order detail to a row: a rounded image with a placeholder, plus
 * the name, amount and count. It has no click handling.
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
import com.talririx.beautybest.mvp.model.entity.personal.NormalOrderDetailInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class OrderDetailAddRvAdapter extends BaseQuickAdapter<NormalOrderDetailInfo.Detail.Additional, BaseViewHolder>{

    public OrderDetailAddRvAdapter(Context context, int layoutResId, @Nullable List<NormalOrderDetailInfo.Detail.Additional> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalOrderDetailInfo.Detail.Additional item) {
        // Uses a 10 dip corner radius, twice the 5 dip used by the other adapters here.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 10));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        // The zwt120 drawable fills iv_goods while the image loads.
        Glide.with(mContext).load(item.getImg()).asBitmap().placeholder(R.drawable.zwt120).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_goods));
        helper.setText(R.id.tv_title,item.getName());
        // The amount is appended without formatting, so it appears in its plain string form rather
        // than with two fixed decimals.
        helper.setText(R.id.tv_price,"¥" + item.getMoney());
        helper.setText(R.id.tv_num,item.getNum() + "件");
    }
}
