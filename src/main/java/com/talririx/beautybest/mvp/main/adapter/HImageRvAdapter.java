/*
 * Shows a list of local images, each given by an Integer passed to Glide, at full screen width.
 * Each bind starts two loads of the same item. One goes into a SimpleTarget that only measures the
 * bitmap and resizes the view to keep its aspect ratio, and the other goes straight into the
 * ImageView to show it. The view tag links the measuring callback to the item the view currently
 * holds.
 */
package com.talririx.beautybest.mvp.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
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
import com.talririx.beautybest.utils.LogUtils;

import java.util.List;

public class HImageRvAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private List<Integer> data;

    public HImageRvAdapter(Context context, int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        LogUtils.d("haoge===>" + item);

        // The tag is set before the loads start so the callback can compare against it.
        helper.getView(R.id.image).setTag(R.id.image, item);
        // 按图片宽高比调整控件尺寸
        Glide.with(mContext)
                .load(item)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The comparison uses equals on the Integer. A recycled view rebound to a
                        // different item ignores the late size, while a view rebound to the same
                        // value still accepts it.
                        if (!item.equals(helper.getView(R.id.image).getTag(R.id.image))) {
                            return;
                        }
                        int width = App.SCREEN_WIDTH;
                        // Scale is screen width over bitmap width. A 720x360 bitmap on a
                        // 1080-pixel screen gives scale 1.5 and a 1080x540 view.
                        float scale = (float) (width * 0.1) / (float) (resource.getWidth() * 0.1);

                        int mWidth = width;
                        int mHeight = (int) (resource.getHeight() * scale);
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams1.width = mWidth;
                        layoutParams1.height = mHeight;

                        ((ImageView) helper.getView(R.id.image)).setLayoutParams(layoutParams1);
                        ((ImageView) helper.getView(R.id.image)).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });

        // 加载本地图
        Glide.with(mContext).load(item).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.image));
    }


}
