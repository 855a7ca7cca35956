/*
 * Binds the home page video block. A header image is loaded asynchronously and resized to the
 * screen width, then the CustomVideoPlayer in the holder is given a fixed remote video source and
 * thumbnail. The image sizing runs later in a Glide callback, while the player setup runs right
 * away in convert.
 */
package com.talririx.beautybest.mvp.main.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.widget.CustomVideoPlayer;

public class HVideoItemProvider extends BaseItemProvider<HomeMultipleEntity,BaseViewHolder> {


    /**
     * Overwritten on every bind, so it refers only to the player of the most recently bound
     * holder.
     */
    CustomVideoPlayer videoPlayer;

    public HVideoItemProvider(Context context){
        this.mContext = context;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_video;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultipleEntity data, int position) {

        // The image is loaded as a Bitmap so its pixel size is known before the view is sized, and
        // the SOURCE strategy caches the original data on disk.
        Glide.with(mContext)
                .load(R.drawable.video_top)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap drawable, GlideAnimation<? super Bitmap> glideAnimation) {

                        int height;
                        float ratio;
                        // The two 0.1 factors cancel, so the ratio is screen width over bitmap
                        // width. For example, a 1080 px screen and a 540 by 200 bitmap give a
                        // ratio of 2.0 and a height of 400, which keeps the aspect ratio.
                        ratio = (float) (App.SCREEN_WIDTH * 0.1) / (float) (drawable.getWidth() * 0.1);
                        height = (int) (drawable.getHeight() * ratio);

                        LinearLayout.LayoutParams linearParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearParams.width = App.SCREEN_WIDTH;
                        // FIT_XY below stretches the bitmap into exactly this box, whose
                        // proportions match the bitmap's.
                        linearParams.height = height;
                        ((ImageView)helper.getView(R.id.image)).setLayoutParams(linearParams);
                        ((ImageView)helper.getView(R.id.image)).setScaleType(ImageView.ScaleType.FIT_XY);
                        ((ImageView)helper.getView(R.id.image)).setImageBitmap(drawable);
                    }
                });

        videoPlayer = (CustomVideoPlayer) helper.getView(R.id.videoplayer);

        videoPlayer.setAllowPlay(true);

        // The player setup is repeated on each bind because holders are reused across rows.
        videoPlayer.setUp("http://jzvd.nathen.cn/342a5f7ef6124a4a8faf00e738b8bee4/cf6d9db0bd4d41f59d09ea0a81e918fd-5287d2089db37e62345123a1be272f8b.mp4","",0);

        Glide.with(mContext).load("http://jzvd-pic.nathen.cn/jzvd-pic/1bb2ebbe-140d-4e2e-abd2-9e7e564f71ac.png").into(videoPlayer.thumbImageView);

        videoPlayer.setShowBottomFull(false);
    }
}
