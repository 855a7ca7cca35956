/*
 * Binds rows that each show one image URL, loaded by Glide as a bitmap and sized to the screen
 * width minus 20dp with its height in proportion. Before loading, the URL is stored in the view's
 * tag under the image id. The callback drops the bitmap if the view has since been rebound to
 * another item.
 */
package com.talririx.beautybest.mvp.openshop.adapter;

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
import com.talririx.beautybest.utils.CommonUtils;

import java.util.List;

public class OImageRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> data;

    public OImageRvAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //加载图片
        helper.getView(R.id.image).setTag(R.id.image, item);
        Glide.with(mContext).load(item).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The comparison is by reference, so only the exact String object bound
                        // last passes; a late result for a recycled row is discarded instead of
                        // overwriting the newer image.
                        if (helper.getView(R.id.image).getTag(R.id.image) != item) {
                            return;
                        }
                        int ViewWidth = App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 20);
                        // Scale is target width over bitmap width; a 1000px target and a 500x300
                        // bitmap give 2.0 and a height of 600px.
                        float scaleWidth = (float) (ViewWidth * 0.1) / (float) (resource.getWidth() * 0.1);
                        int ViewHeight = (int) (resource.getHeight() * scaleWidth);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = ViewWidth;
                        layoutParams.height = ViewHeight;
                        helper.getView(R.id.image).setLayoutParams(layoutParams);
                        ((ImageView)helper.getView(R.id.image)).setImageBitmap(resource);
                    }
                });
    }

}
