/*
 * Binds product-detail evaluation entries. Each row loads the reviewer's head image,
 * center-cropped and then drawn round with a border of width 0 in white, and fills in the user
 * name, date and content text.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsDetailInfo;
import com.talririx.beautybest.utils.GlideCircleWithBorderTransform;

import java.util.List;

public class CommentRvAdapter extends BaseQuickAdapter<GoodsDetailInfo.Evaluate.EvaluateList, BaseViewHolder> {

    public CommentRvAdapter(Context mContext, int layoutResId, @Nullable List<GoodsDetailInfo.Evaluate.EvaluateList> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailInfo.Evaluate.EvaluateList item) {
        // The circle transform runs after centerCrop, so the square crop is what gets rounded; the
        // load is redone on every bind.
        Glide.with(mContext)
                .load(item.getHeadimg())
                .centerCrop()
                .transform(new GlideCircleWithBorderTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_nickname, item.getUser_name());
        helper.setText(R.id.tv_time, item.getDate());
        helper.setText(R.id.tv_comment, item.getContent());
    }
}
