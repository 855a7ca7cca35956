/*
 * Binds shop goods rows, each showing a product image, the sale price, a struck-through original
 * price, and a description that is hidden when blank. The image is stretched to the screen width
 * minus 40dp, with its height kept in proportion. Each image load goes through Glide into a custom
 * target. That target is stored in the image view's tag, so when a recycled row is rebound it
 * first cancels the load left from its previous item before starting a new one.
 */
package com.talririx.beautybest.mvp.openshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.talririx.beautybest.mvp.model.entity.openshop.OpenShopInfo;
import com.talririx.beautybest.utils.CommonUtils;

import java.util.List;

public class OGoodsRvAdapter extends BaseQuickAdapter<OpenShopInfo.OpenShopList, BaseViewHolder> {

    public OGoodsRvAdapter(Context context, int layoutResId, @Nullable List<OpenShopInfo.OpenShopList> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenShopInfo.OpenShopList item) {
        ((TextView) helper.getView(R.id.tv_yuan)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.tv_yuan)).getPaint().setAntiAlias(true);//抗锯齿
        //加载图片
        ImageView ivGoods = helper.getView(R.id.iv_goods);
        Object previousTarget = ivGoods.getTag();
        // Clearing the old target keeps a slow earlier load from landing in this recycled view
        // after the new item is bound; on a first bind the tag is null and nothing is cleared.
        if (previousTarget instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) previousTarget);
        }
        SimpleTarget<Bitmap> goodsTarget = Glide.with(mContext).load(item.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        ((ImageView) helper.getView(R.id.iv_goods)).setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int ViewWidth = App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 40);
                        // The two 0.1 factors cancel, so this is view width over bitmap width;
                        // e.g. a 1080px screen at density 3 gives 1080 - 120 = 960px, and a
                        // 480x640 bitmap then scales by 2.0 to a height of 1280px.
                        float scaleWidth = (float) (ViewWidth * 0.1) / (float) (resource.getWidth() * 0.1);
                        int ViewHeight = (int) (resource.getHeight() * scaleWidth);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = ViewWidth;
                        layoutParams.height = ViewHeight;
                        layoutParams.setMargins(CommonUtils.convertDIP2PX(mContext, 10), CommonUtils.convertDIP2PX(mContext, 10),
                                CommonUtils.convertDIP2PX(mContext, 10), CommonUtils.convertDIP2PX(mContext, 10));
                        helper.getView(R.id.iv_goods).setLayoutParams(layoutParams);
                        ((ImageView)helper.getView(R.id.iv_goods)).setImageBitmap(resource);
                    }
                });
        // Kept on the view so the next bind of this row can find and clear this load.
        ivGoods.setTag(goodsTarget);

        helper.setText(R.id.tv_title, item.getName());
        // Formatting uses the default locale, so the decimal separator follows the device
        // language; a price of 12.5 shows as 12.50.
        helper.setText(R.id.tv_price, String.format("%.2f", item.getPrice()));
        helper.setText(R.id.tv_yuan, "原价：" + String.format("%.2f", item.getPrice_original()));

        if (TextUtils.isEmpty(item.getDescribe())) {
            helper.getView(R.id.tv_dic).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_dic).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_dic, item.getDescribe());
    }

}
