/*
 * Binds one image cell of the nested two-column grid, sizing the cell to half the screen width
 * with a height that keeps the image's aspect ratio. When the item carries a positive width and
 * height, the size is set before loading. Otherwise the bitmap is loaded first and the size is
 * taken from its pixels. An empty URL clears whatever the recycled view showed before.
 */
package com.talririx.beautybest.mvp.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;

import java.util.List;

public class HImage2RvAdapter extends BaseQuickAdapter<MainInfo.Products.Image, BaseViewHolder> {

    /**
     * The context goes into the inherited mContext that the Glide calls use.
     */
    public HImage2RvAdapter(Context context, int layoutResId, @Nullable List<MainInfo.Products.Image> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainInfo.Products.Image item) {
        // With an empty image URL the recycled view is cleared of its last image and size.
        if (TextUtils.isEmpty(item.getImg())) {
            // Glide.clear cancels any load still pending for this view, so it cannot fill the
            // cleared cell later. The wrap_content params undo the size left by an earlier item.
            Glide.clear((ImageView) helper.getView(R.id.iv_iamge2));
            ((ImageView) helper.getView(R.id.iv_iamge2)).setImageDrawable(null);
            ((ImageView) helper.getView(R.id.iv_iamge2)).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else
            if (item.getWidth() > 0 && item.getHeight() > 0) {
                // The 0.1 factors cancel, so scale is cell width over declared width. On a
                // 1080-pixel screen the cell is 540 wide, and a 1000x800 image gives scale 0.54
                // and height 432.
                int width = App.SCREEN_WIDTH / 2;
                float scale = (float) (width * 0.1) / (float) (item.getWidth() * 0.1);
                int mHeight = (int) (item.getHeight() * scale);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.width = width;
                layoutParams1.height = mHeight;

                ((ImageView) helper.getView(R.id.iv_iamge2)).setLayoutParams(layoutParams1);
                // The size is already fixed, so Glide loads straight into the view.
                Glide.with(mContext)
                        .load(item.getImg())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) helper.getView(R.id.iv_iamge2));
            } else {
                // The target wraps the ImageView, so the request is tied to that view. The
                // override below sizes the cell from the decoded bitmap's own dimensions and then
                // shows it with FIT_XY so it fills the computed box.
                Glide.with(mContext)
                        .load(item.getImg())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_iamge2)) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // For a 540-wide cell and a 270x400 bitmap, scale is 2 and the
                                // height is 800.
                                int width = App.SCREEN_WIDTH / 2;
                                float scale = (float) (width * 0.1) / (float) (resource.getWidth() * 0.1);
                                int mHeight = (int) (resource.getHeight() * scale);
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams1.width = width;
                                layoutParams1.height = mHeight;

                                ((ImageView) helper.getView(R.id.iv_iamge2)).setLayoutParams(layoutParams1);
                                ((ImageView) helper.getView(R.id.iv_iamge2)).setScaleType(ImageView.ScaleType.FIT_XY);
                                ((ImageView) helper.getView(R.id.iv_iamge2)).setImageBitmap(resource);
                            }
                        });
            }
    }
}
