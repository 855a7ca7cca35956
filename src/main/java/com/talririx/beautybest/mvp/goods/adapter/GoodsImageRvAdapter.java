/*
 * Shows a column of images from Integer ids, each stretched to the full screen width with its
 * height scaled to keep the aspect ratio. Each view is tagged with its item before the
 * asynchronous Glide load, and the callback drops the bitmap if the view has since been rebound.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;

import java.util.List;

public class GoodsImageRvAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private List<Integer> data;

    public GoodsImageRvAdapter(Context mContext, int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Integer item) {
        // The tag records which item this view now shows, so a late callback from an earlier bind
        // can be detected.
        helper.getView(R.id.image).setTag(R.id.image, item);
        Glide.with(mContext)
                .load(item)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A recycled view now holds another item, so this bitmap is discarded
                        // rather than drawn over it.
                        if (!item.equals(helper.getView(R.id.image).getTag(R.id.image))) {
                            return;
                        }
                        // 按屏幕宽度等比缩放图片高度
                        int realWidth = App.SCREEN_WIDTH;
                        // The 0.1 factors cancel, leaving screen width / bitmap width; e.g. screen
                        // 1080 and bitmap 540x900 give scale 2.0 and height 1800.
                        float scale = ((float) (realWidth * 0.1)) / (float) (resource.getWidth() * 0.1);
                        int realHeight = (int) (resource.getHeight() * scale);
                        // Fresh LinearLayout params replace the view's old ones with exact pixel
                        // sizes; FIT_XY then fills that box, which matches the bitmap's ratio up
                        // to the int truncation of the height.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.width = realWidth;
                        lp.height = realHeight;
                        helper.getView(R.id.image).setLayoutParams(lp);
                        ((ImageView)helper.getView(R.id.image)).setScaleType(ImageView.ScaleType.FIT_XY);
                        ((ImageView)helper.getView(R.id.image)).setImageBitmap(resource);
                    }
                });

    }
}
