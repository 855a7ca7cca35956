/*
 * Renders the banner row (view type 0) of the information list as an auto-playing image carousel
 * over the banner items that the presenter fills. Nothing is set up until the list has items.
 * Because the presenter notifies the outer adapter after the banner response arrives, the row is
 * rebound then and the carousel gets built. The first image is also fetched on its own as a
 * bitmap, only to size the carousel: full width less a margin, with the height matched to that
 * image's aspect ratio.
 */
package com.talririx.beautybest.mvp.information.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.info.InfoMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.BannerInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.widget.GlideImageLoaderCorner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class IBannerItemProvider extends BaseItemProvider<InfoMultipleEntity, BaseViewHolder> {

    private List<BannerInfo.BannerList> bannerList;

    public IBannerItemProvider(Context context, List<BannerInfo.BannerList> list){
        this.mContext = context;
        this.bannerList = list;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_info_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoMultipleEntity data, int position) {
        // On the first bind, before the banner request returns, the list is empty and the row is
        // left unconfigured.
        if(bannerList.size()>0){
            initBanner((Banner) helper.getView(R.id.banner));
        }
    }

    public void initBanner(final Banner banner){
        //设置图片自适应
        if(bannerList.size()>0){
            // Glide delivers this bitmap asynchronously, so the view may be resized after start()
            // has run. The other images get whatever height the first one sets.
            Glide.with(mContext).load(bannerList.get(0).getPic()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                  //设置图片加载成功后的逻辑
                                  int adjustWidth = App.SCREEN_WIDTH-CommonUtils.convertDIP2PX(mContext,20.0F);
                                  // The two factors of 0.1 cancel, so scale is adjustWidth divided
                                  // by the bitmap width. For example, if adjustWidth is 1020 and
                                  // the image is 510 by 200, scale is 2.0 and the height becomes
                                  // 400.
                                  float scale = (float) (adjustWidth*0.1) / (float) (resource.getWidth()*0.1);
                                  int adjustHeight = (int) (resource.getHeight()*scale);
                                  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                  layoutParams.width = adjustWidth;
                                  layoutParams.height = adjustHeight;
                                  banner.setLayoutParams(layoutParams);
                              }
                          }
                    );
        }

        //设置图片集合
        List<String> imgUrls = new ArrayList<>();

        //设置要显示的图片集合地址
        for(int i=0; i<bannerList.size(); i++){

            // The URLs keep the order of bannerList, which is the order in which the response
            // delivered them.
            imgUrls.add(bannerList.get(i).getPic());
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoaderCorner());
        // 设置图片网址或地址的集合
        banner.setImages(imgUrls);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        //设置指示标志
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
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
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
