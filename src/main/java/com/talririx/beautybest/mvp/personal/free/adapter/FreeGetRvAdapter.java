/*
 * Binds free-gift list items. Name, price and description are set at once, while the image is
 * fetched through Glide as a bitmap and applied in a callback that also resizes the ImageView. A
 * tag on the ImageView links each pending load to the item it was started for. Because of that
 * tag, a load that finishes after the row has been recycled does not overwrite the newer row.
 */
package com.talririx.beautybest.mvp.personal.free.adapter;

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
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetInfo;
import com.talririx.beautybest.utils.CommonUtils;

import java.util.List;

public class FreeGetRvAdapter extends BaseQuickAdapter<FreeGetInfo.FreeList, BaseViewHolder> {

    public FreeGetRvAdapter(Context context, int layoutResId, @Nullable List<FreeGetInfo.FreeList> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FreeGetInfo.FreeList item) {
        // Marks the view with the item being bound; the callback below compares against this tag
        // by reference.
        helper.getView(R.id.iv_goods).setTag(R.id.iv_goods, item);
        Glide.with(mContext)
                .load(item.getImg())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A mismatch means the row was rebound to another item while this bitmap
                        // loaded, so the result is dropped.
                        if (helper.getView(R.id.iv_goods).getTag(R.id.iv_goods) != item) {
                            return;
                        }
                        // Scale the image to the screen width minus margins, keeping its aspect ratio
                        int iv_w = App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 20 * 2);
                        // The two 0.1 factors cancel, leaving the target width divided by the
                        // bitmap width. For example, a 1080 px screen at density 3 gives iv_w 960,
                        // and a 480 by 600 bitmap then gives fen 2.0 and iv_h 1200.
                        float fen = (float) (iv_w * 0.1) / (float) (resource.getWidth() * 0.1);
                        int iv_h = (int) (resource.getHeight() * fen);

                        // New LayoutParams replace the old ones on each load, which assumes the
                        // ImageView sits in a LinearLayout. Both sizes are then set explicitly,
                        // overriding the WRAP_CONTENT values passed in.
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearParams.width = iv_w;
                        linearParams.height = iv_h;
                        linearParams.setMargins(CommonUtils.convertDIP2PX(mContext, 10),
                                CommonUtils.convertDIP2PX(mContext, 10),
                                CommonUtils.convertDIP2PX(mContext, 10),
                                CommonUtils.convertDIP2PX(mContext, 10));

                        ((ImageView) helper.getView(R.id.iv_goods)).setLayoutParams(linearParams);

                        ((ImageView) helper.getView(R.id.iv_goods)).setImageBitmap(resource);
                    }
                });

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_dic, item.getDescribe());
    }

}
