/*
 * Renders the home list's banner section, matching marker 0, from a banner list given at
 * construction. On each bind, initBanner sizes the Banner view from the first image's aspect ratio
 * once Glide has loaded it, then feeds the banner all image URLs and turns on autoplay. Clicks are
 * routed by each entry's type to the product detail screen or the classified product list.
 */
package com.talririx.beautybest.mvp.main.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.main.activity.GoodsClassifyActivity;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;
import com.talririx.beautybest.widget.GlideImageLoaderBanner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HBannerItemProvider extends BaseItemProvider<HomeMultipleEntity, BaseViewHolder> {

    /**
     * Read on every bind and every click, so a click position indexes the same list the banner
     * images were built from.
     */
    private List<MainInfo.Banner> bannerList;

    public HBannerItemProvider(Context context,List<MainInfo.Banner> bannerList){
        mContext = context;
        this.bannerList = bannerList;
    }

    @Override
    public int viewType() {
        // Matches the HomeMultipleEntity(0) marker added by the presenter for banner data.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultipleEntity data, int position) {
        Banner banner = helper.getView(R.id.banner);
        // Runs on every bind, so the banner is reconfigured and restarted each time this row is
        // bound.
        initBanner(banner);
    }

    public void initBanner(final Banner banner){
        // Sizing happens only when at least one banner exists, and it runs later, in Glide's
        // callback once the first image has loaded.
        if (bannerList.size()>0){
            Glide.with(mContext).load(bannerList.get(0).getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // scale the banner to the screen width, keeping the first image's aspect ratio
                    double bannerDWScale = 0.1;
                    int bannerlayoutWidth = App.SCREEN_WIDTH;
                    float w = (float)(resource.getWidth()*bannerDWScale);
                    // The 0.1 factor cancels out, so scale is screen width divided by image width.
                    // For a 1080-pixel screen and a 750x300 image: w = 75, scale = 108 / 75 =
                    // 1.44, and h = 432.
                    float scale = (float)(bannerlayoutWidth*bannerDWScale)/w;
                    int h = (int)(resource.getHeight()*scale);
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = bannerlayoutWidth;
                    layoutParams.height = h;
                    banner.setLayoutParams(layoutParams);
                }
            });

        }

        //设置图片集合
        List imgUrls = new ArrayList();
        // URLs are added in list order, so banner page i corresponds to bannerList entry i when a
        // click arrives.
        for (int i=0;i<bannerList.size();i++){
            imgUrls.add(bannerList.get(i).getImg());
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoaderBanner());//GlideImageLoader
        banner.setImages(imgUrls);
        banner.isAutoPlay(true);
        // Pages advance every 4000 milliseconds while autoplay is on.
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An entry with an empty type does nothing on click, and so does any type other
                // than "detail" or "list". mContext must be an Activity for the casts below.
                if (!TextUtils.isEmpty(bannerList.get(position).getType())){
                    if (bannerList.get(position).getType().equals("detail")){ //detail
                        // The "product/normal/" prefix is stripped and the rest is parsed as the
                        // product id: "product/normal/42" opens product 42. Any non-numeric
                        // remainder makes parseInt throw NumberFormatException.
                        GoodsDetailActivity.StartActivity((Activity) mContext,Integer.parseInt(bannerList.get(position).getTo().replace("product/normal/","")));
                    } else if (bannerList.get(position).getType().equals("list")){ //list
                        String pc = null, pt = null;
                        // Turns a query into key:value parts. For example,
                        // "product/normal/?pc=3&pt=7" becomes "pc:3,pt:7", which splits into
                        // "pc:3" and "pt:7".
                        String[] as= bannerList.get(position).getTo().replace("product/normal/","").replace("?","").replace("=",":").replace("&",",").split(",");
                        for (int i =0;i<as.length;i++){
                           // Each part is matched by its key prefix.
                           if (as[i].startsWith("pc:")){
                               pc = as[i].replace("pc:","");
                           } else if (as[i].startsWith("pt:")){
                               pt = as[i].replace("pt:","");
                           }
                        }
                        // Continuing the example, pc is "3" and pt is "7"; a key missing from the
                        // link leaves its value null.
                        GoodsClassifyActivity.StartActivity((Activity) mContext,pc,pt);
                    }
                }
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
        // start is called last, after every setting above has been applied.
        banner.start();

    }
}
