/*
 * Binds recommended products to cards showing a title, member price, an optional add-on tip, a
 * struck-through original price, a description and a thumbnail whose height follows the image's
 * aspect ratio. The thumbnail loads through a Glide SimpleTarget kept in the ImageView's tag. A
 * recycled card therefore cancels the load started for its previous product before starting a new
 * one.
 */
package com.talririx.beautybest.mvp.shoppingcart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

public class RecommendRvAdapter extends BaseQuickAdapter<ProductInfo.ProductList, BaseViewHolder> {


    public RecommendRvAdapter(Context context, int layoutResId, @Nullable List<ProductInfo.ProductList> data) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, ProductInfo.ProductList item) {
        // The pattern 0.00 always prints two decimals, so 9.9 shows as 9.90 and 0 as 0.00.
        DecimalFormat df = new DecimalFormat("0.00");
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_m_price, "" + df.format(item.getPrice()));//会员价格
        // The tip appears only when additional_switch equals 1. For any other value, INVISIBLE
        // keeps its space in the layout.
        if (item.getAdditional_switch() == 1) {
            helper.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tips, item.getEvent_additional_money());//加价购
        } else {
            helper.getView(R.id.tv_tips).setVisibility(View.INVISIBLE);
        }
        // The paint calls that follow replace the TextView's paint flags with strike-through
        // alone, then switch anti-aliasing back on.
        helper.setText(R.id.tv_price, "原价：¥ " + df.format(item.getPrice_original()));//原价
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加横线
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setAntiAlias(true);
        ImageView thum = (ImageView) helper.getView(R.id.iv_thum);
        // The tag holds the target from this view's previous bind. Clearing it cancels that
        // request, so a late bitmap for the old product cannot overwrite this one.
        Object previous = thum.getTag(R.id.iv_thum);
        if (previous instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) previous);
        }
        SimpleTarget<Bitmap> target = Glide.with(mContext)
                .load(item.getImg())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)


                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The width is the screen width minus 40 dp, and the 0.1 factors cancel,
                        // so sc is w divided by the bitmap width. Example: w = 960 px and a 480 x
                        // 600 bitmap give sc = 2.0 and h = 1200, which keeps the aspect ratio.
                        int w = App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 40);
                        float sc = (float) (w * 0.1) / (float) (resource.getWidth() * 0.1);
                        int h = (int) (resource.getHeight() * sc);

                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mParams.width = w;
                        mParams.height = h;
                        // There is a 10 dp margin on each side. These are
                        // LinearLayout.LayoutParams, so the thumbnail's parent must be a
                        // LinearLayout. FIT_XY fills exactly w by h, and since that matches the
                        // bitmap's ratio up to rounding, it does not distort the image.
                        mParams.setMargins(CommonUtils.convertDIP2PX(mContext, 10), CommonUtils.convertDIP2PX(mContext, 10)
                                , CommonUtils.convertDIP2PX(mContext, 10), CommonUtils.convertDIP2PX(mContext, 10));
                        ((ImageView) helper.getView(R.id.iv_thum)).setLayoutParams(mParams);
                        ((ImageView) helper.getView(R.id.iv_thum)).setScaleType(ImageView.ScaleType.FIT_XY);
                        ((ImageView) helper.getView(R.id.iv_thum)).setImageBitmap(resource);
                    }
                });
        // The target is stored under the view's own id as key, so the next bind of this view can
        // find and clear it.
        thum.setTag(R.id.iv_thum, target);

        // A null or empty description hides tv_dic with GONE, which removes its space. The text is
        // still set below in either case.
        if (TextUtils.isEmpty(item.getDescribe())) {
            helper.getView(R.id.tv_dic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_dic).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_dic, item.getDescribe());//活动描述，可能为空（tag）


    }
}
