/*
 * Fills a banner row with a looping image carousel built from a list of image URLs. When the list
 * is not empty, the first image is loaded as a bitmap and its aspect ratio sizes both the banner
 * and the placeholder image view to full screen width. The banner is configured with a Glide-based
 * loader, circle indicators centred at the bottom and auto-play, then started. The load runs
 * asynchronously, so the resize may land after the banner has already started.
 */
package com.talririx.beautybest.mvp.openshop.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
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
import com.talririx.beautybest.mvp.model.entity.openshop.ShopGoodsMultipleEntity;
import com.talririx.beautybest.widget.GlideImageLoaderBanner;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class OImageBannerItemProvider extends BaseItemProvider<ShopGoodsMultipleEntity, BaseViewHolder> {

    /**
     * Kept by reference from the constructor and re-read on every bind.
     */
    private List<String> bannerList;

    public OImageBannerItemProvider(Context context, List<String> list) {
        mContext = context;
        bannerList = list;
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
    public void convert(BaseViewHolder helper, ShopGoodsMultipleEntity data, int position) {
        initBanner(helper.getView(R.id.banner),helper.getView(R.id.iv_zwt));
    }

    /**
     * The image view and banner come from the same holder and get identical layout params, so the
     * placeholder and the carousel occupy the same box.
     */
    public void initBanner(Banner banner,ImageView imageView){

        // Only the first URL decides the height; later images of other proportions are shown in
        // that same box.
        if (bannerList.size() > 0) {
            Glide.with(mContext)
                    .load(bannerList.get(0))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = App.SCREEN_WIDTH;

                            // Both sides are scaled by 0.1, which cancels out, leaving screen
                            // width divided by bitmap width. With a 1080 px screen and a 540 x 300
                            // bitmap the ratio is 2.0 and the height becomes 600.
                            float ratioW = (float) (width * 0.1) / (float) (resource.getWidth() * 0.1);
                            int height = (int) (resource.getHeight() * ratioW);

                            // Built as RelativeLayout params, so both views are expected to sit
                            // inside a RelativeLayout parent.
                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearParams.width = width;
                            linearParams.height = height;
                            imageView.setLayoutParams(linearParams);
                            banner.setLayoutParams(linearParams);

                        }

                    });
        }

        // A separate list is handed to the banner, so later changes to bannerList do not alter the
        // images of an already started banner.
        List<String> imgUrls = new ArrayList<>();
        for(int i = 0;i< bannerList.size(); i++){
            imgUrls.add(bannerList.get(i));
        }

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoaderBanner());
        banner.setImages(imgUrls);
        banner.isAutoPlay(true);
        // Auto-play advances every 4000 ms.
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after the style, loader and images are set, so the banner starts with this
        // configuration.
        banner.start();

    }
}
