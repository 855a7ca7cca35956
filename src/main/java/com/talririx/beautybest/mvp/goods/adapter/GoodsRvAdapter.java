/*
 * Fills a simpler product row with a title, prices, an optional tip and a full-width thumbnail.
 * The thumbnail is loaded asynchronously as a bitmap, and the row's image view is tagged with the
 * image URL so a late load for a recycled row can be told apart. When the bitmap arrives, the view
 * is resized to nearly the screen width with the bitmap's aspect ratio kept.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsRvAdapter extends BaseQuickAdapter<ProductInfo.ProductList, BaseViewHolder> {

    public GoodsRvAdapter(Context context, int layoutResId, @Nullable List<ProductInfo.ProductList> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo.ProductList item) {
        DecimalFormat df = new DecimalFormat("0.00");
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_m_price, "" + df.format(item.getPrice()));
        // Only 1 shows the tip. Otherwise INVISIBLE keeps its space in the layout.
        if (item.getAdditional_switch() == 1) {
            helper.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tips, item.getEvent_additional_money());
        } else {
            helper.getView(R.id.tv_tips).setVisibility(View.INVISIBLE);
        }
        // The original price is shown with two decimals. The strike-through flag replaces the
        // paint's flags, so anti-aliasing is set again afterwards.
        helper.setText(R.id.tv_price, "原价：¥ " + df.format(item.getPrice_original()));
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setAntiAlias(true);

        // Captured as final so that the callback below can compare it with the tag the row carries
        // at the time the load finishes.
        final String img = item.getImg();
        helper.getView(R.id.iv_thum).setTag(R.id.iv_thum, img);
        Glide.with(mContext).load(img).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The row may have been rebound to another product while this image was loading.
                if (helper.getView(R.id.iv_thum).getTag(R.id.iv_thum) != img) {
                    return;
                }
                // The width is the screen width minus 20dp, and the scale is width divided by
                // bitmap width. For a width of 1000 px and a 500x250 bitmap, the scale is 2.0 and
                // the height is 500.
                int width = App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 20);
                float scale = (float) (width * 0.1) / (float) (resource.getWidth() * 0.1);
                int height = (int) (resource.getHeight() * scale);
                // These params set no margins, so the image takes exactly the computed size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = width;
                params.height = height;
                ((ImageView) helper.getView(R.id.iv_thum)).setLayoutParams(params);
                ((ImageView) helper.getView(R.id.iv_thum)).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) helper.getView(R.id.iv_thum)).setImageBitmap(resource);
            }
        });

    }

}
