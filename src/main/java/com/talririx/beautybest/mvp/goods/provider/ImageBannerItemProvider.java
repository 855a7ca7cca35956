/*
 * Shows the top image carousel of a goods detail list, view type 8, using the youth Banner library
 * with Glide as its loader. convert hides the banner when bannerList is empty and then always
 * calls initBanner, which sizes the banner and the R.id.iv_zwt image from the first picture,
 * copies the URLs into a new list, sets autoplay and starts it. The sizing runs asynchronously in
 * a Glide callback, so the banner may first show at its layout size and change height once the
 * first image is decoded.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;
import com.talririx.beautybest.widget.GlideImageLoaderBanner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ImageBannerItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<String> bannerList;

    public ImageBannerItemProvider(Context context, List<String> bannerList) {
        mContext = context;
        this.bannerList = bannerList;
    }

    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_banner_new;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {

        if (bannerList.size() > 0) {
            helper.getView(R.id.banner).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.banner).setVisibility(View.GONE);
        }

        initBanner(helper.getView(R.id.banner), helper.getView(R.id.iv_zwt));

    }

    /**
     * With an empty bannerList no image is fetched, and the banner is still configured and started
     * with no images.
     */
    public void initBanner(Banner banner, ImageView iv_zwt) {
        if (bannerList.size() > 0) {
            //按首图宽高比例，将banner铺满屏幕宽度
            Glide.with(mContext).load(bannerList.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = (int) (App.SCREEN_WIDTH);
                            // The two 0.1 factors cancel, leaving screen width over bitmap width;
                            // for a 1080 pixel screen and a 750 by 500 bitmap the scale is 1.44
                            // and the height 720, which keeps the aspect ratio.
                            float scaleW = (float) (width * 0.1) / (float) (bitmap.getWidth() * 0.1);
                            int height = (int) (bitmap.getHeight() * scaleW);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.width = width;
                            params.height = height;
                            iv_zwt.setLayoutParams(params);

                            // The same params object goes to both views, so they get an identical
                            // size; it is a RelativeLayout.LayoutParams, so the parent of these
                            // views in layout_home_banner_new is expected to be a RelativeLayout.
                            banner.setLayoutParams(params);
                        }
                    });
        }
        // Copied into a separate list so the banner holds its own collection rather than the
        // caller's bannerList.
        List<String> imgUrls = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            imgUrls.add(bannerList.get(i));
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoaderBanner());
        //设置图片集合
        banner.setImages(imgUrls);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //开始轮播
        banner.start();
    }

}
