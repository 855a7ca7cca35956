/*
 * Fills a product row with its title, an optional description, the current and original prices, an
 * optional extra-money tip, a thumbnail and a buy button. Prices are formatted to two decimals,
 * and the original price is drawn struck through. The thumbnail is loaded asynchronously as a
 * bitmap. It is shown only if the row still holds the same item when the load finishes, and it is
 * then sized to a fixed width with its aspect ratio kept.
 */
package com.talririx.beautybest.mvp.goods.adapter;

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

public class GoodsNewRvAdapter extends BaseQuickAdapter<ProductInfo.ProductList, BaseViewHolder> {

    public GoodsNewRvAdapter(Context context, int layoutResId, @Nullable List<ProductInfo.ProductList> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo.ProductList item) {
        // The pattern always gives two fractional digits and at least one integer digit, so 5
        // prints as "5.00" and 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // GONE takes the empty description out of the layout entirely, so the rows below it move
        // up.
        if (TextUtils.isEmpty(item.getDescribe())) {
            helper.getView(R.id.tv_dic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_dic).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_dic, item.getDescribe());
        helper.setText(R.id.tv_m_price, "" + df.format(item.getPrice()));
        // Only a switch value of exactly 1 shows the tip. Any other value hides it with INVISIBLE,
        // which keeps its space so the row height does not change.
        if (item.getAdditional_switch() == 1) {
            helper.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tips, item.getEvent_additional_money());
        } else {
            helper.getView(R.id.tv_tips).setVisibility(View.INVISIBLE);
        }
        // setFlags on the next line replaces all of the paint's flags with strike-through only,
        // which is why anti-aliasing is turned back on right after it.
        helper.setText(R.id.tv_price, "原价：¥ " + df.format(item.getPrice_original()));
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.tv_price)).getPaint().setAntiAlias(true);

        // The view is tagged with the item object itself, so a recycled row that is rebound to
        // another product carries a different tag.
        helper.getView(R.id.iv_thum).setTag(R.id.iv_thum, item);
        Glide.with(mContext).load(item.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The check compares references, so a bitmap that finishes loading after the row
                // shows another item is thrown away.
                if (helper.getView(R.id.iv_thum).getTag(R.id.iv_thum) != item) {
                    return;
                }
                // The width is the screen width minus 140dp, and the two 0.1 factors cancel out.
                // For a width of 900 px and a 600x400 bitmap, the scale is 1.5 and the height is
                // 600.
                int width = App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 140);
                float scale = (float) (width * 0.1) / (float) (resource.getWidth() * 0.1);
                int height = (int) (resource.getHeight() * scale);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = width;
                params.height = height;
                // Margins are 0 on the left and 10dp on the top, right and bottom. They are set on
                // the new params because creating the params discards the previous layout
                // settings.
                params.setMargins(CommonUtils.convertDIP2PX(mContext, 0), CommonUtils.convertDIP2PX(mContext, 10), CommonUtils.convertDIP2PX(mContext, 10), CommonUtils.convertDIP2PX(mContext, 10));
                ((ImageView) helper.getView(R.id.iv_thum)).setLayoutParams(params);
                ((ImageView) helper.getView(R.id.iv_thum)).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) helper.getView(R.id.iv_thum)).setImageBitmap(resource);
            }
        });
        // A value of 1 shows the fixed buy label with the first button style. Any other value
        // shows the item's own button text with the alternate background and text color.
        if (item.getDetail_btn_switch() == 1) {
            helper.setText(R.id.tv_buy, "购买");
            helper.getView(R.id.tv_buy).setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_e54d5a_corner_5dp));
            helper.setTextColor(R.id.tv_buy, mContext.getResources().getColor(R.color.color_ffffff));
        } else {
            helper.setText(R.id.tv_buy, item.getDetail_btn_text());
            helper.getView(R.id.tv_buy).setBackground(mContext.getResources().getDrawable(R.drawable.btn_shape_e4e4e4_corner_5dp));
            helper.setTextColor(R.id.tv_buy, mContext.getResources().getColor(R.color.ff333333));
        }

    }

}
