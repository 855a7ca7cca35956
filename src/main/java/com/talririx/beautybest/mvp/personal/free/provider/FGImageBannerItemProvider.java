/*
 * Renders an auto-playing image carousel row for view type 8 from the URL list given at
 * construction. Each bind calls initBanner. It first asks Glide for the first URL as a bitmap, so
 * it can size the banner and its placeholder image to the screen width. It then sets a copied URL
 * list, style, a four-second delay and the indicator position, and starts the banner. The resize
 * arrives asynchronously, after start has already run.
 */
package com.talririx.beautybest.mvp.personal.free.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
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
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetialMultipleEntity;
import com.talririx.beautybest.widget.GlideImageLoaderBanner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FGImageBannerItemProvider extends BaseItemProvider<FreeGetDetialMultipleEntity, BaseViewHolder> {

    /**
     * Image URLs in display order, and the first one also sets the banner's height.
     */
    private List<String> bannerList;
    public FGImageBannerItemProvider(Context context,List<String> bannerList) {
        this.mContext = context;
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
    public void convert(BaseViewHolder helper, FreeGetDetialMultipleEntity data, int position) {
        // The whole banner is set up again on every bind, so a row scrolled back into view is
        // rebuilt from the current bannerList.
        initBanner((Banner)helper.getView(R.id.banner),(ImageView)helper.getView(R.id.iv_zwt));

    }




    public void initBanner(final Banner banner, final ImageView imageView) {
        // An empty list skips the resize and leaves the layout's own sizes, but the banner below
        // is still set up with no images.
        if(bannerList.size()>0){
            // Size the banner to the screen width, keeping the first image's aspect ratio
            Glide.with(mContext).load(bannerList.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = App.SCREEN_WIDTH;
                    // The 0.1 factors cancel, so scale is screen width over bitmap width: a
                    // 540x300 bitmap on a 1080-pixel screen gives scale 2.0 and height 600.
                    float scale = (float) (width * 0.1) / (float) (bitmap.getWidth() * 0.1);
                    int height = (int) (bitmap.getHeight() * scale);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = width;
                    layoutParams.height = height;
                    imageView.setLayoutParams(layoutParams);
                    // Both views get the same params object, so the placeholder and the banner end
                    // up the same size.
                    banner.setLayoutParams(layoutParams);
                }
            });
        }

        // setImages receives this separate list, so later changes to bannerList reach the banner
        // only on the next bind.
        final List<String> imgUrls = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            imgUrls.add(bannerList.get(i));
        }

        //设置banner样式
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoaderBanner());
        banner.setImages(imgUrls);
        //设置自动轮播
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // Clicks and page changes are registered with empty handlers and have no effect.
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

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


}
