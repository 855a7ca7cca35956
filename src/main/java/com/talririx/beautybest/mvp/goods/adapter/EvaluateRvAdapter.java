/*
 * Binds Comment entries into review rows. Each row shows the avatar, center-cropped and made round
 * with a white border of width 0, plus the nickname, the time and the comment text.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.Comment;
import com.talririx.beautybest.utils.GlideCircleWithBorderTransform;

import java.util.List;

public class EvaluateRvAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public EvaluateRvAdapter(Context mContext, int layoutResId, @Nullable List<Comment> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // Same avatar pipeline as the product-detail comment list, but it reads getAvatar instead
        // of getHeadimg.
        Glide.with(mContext)
                .load(item.getAvatar())
                .centerCrop()
                .transform(new GlideCircleWithBorderTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_comment, item.getContent());
    }
}
