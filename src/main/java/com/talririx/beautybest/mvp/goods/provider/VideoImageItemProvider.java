/*
 * Renders one row of the goods detail list, a ViewPager that pages through video and image entries
 * with a RecyclerView of indicator dots under it. convert sets up the indicator first, because
 * setIndicator needs its adapter, and then the pager. initViewpager pads the entries with the last
 * one in front and the first one at the back. Swiping past either end therefore lands on a copy,
 * which is swapped for the real page once scrolling stops. onPageSelected maps the padded index
 * back to a real index for the dots. If an image entry exists, its bitmap sets the pager height.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.goods.adapter.IndicatorRvAdapter;
import com.talririx.beautybest.mvp.goods.fragment.ImageFragment;
import com.talririx.beautybest.mvp.goods.fragment.VideoFragment;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.goods.VideoImageInfo;
import com.talririx.beautybest.widget.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：产品详情页-视频-图片切换
 */
public class VideoImageItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    FragmentManager fragmentManager;
    List<Fragment> fragmentList;
    List<VideoImageInfo> videoImageInfoList;
    /**
     * Padded copy of videoImageInfoList, built in initViewpager, whose indices are the pager's
     * page positions.
     */
    List<VideoImageInfo> videoImageInfoList2 = new ArrayList<>();

    private IndicatorRvAdapter adapter;
    /**
     * Index in videoImageInfoList of the last entry with type 1, or -1 when there is none. It
     * picks the bitmap that sizes the pager.
     */
    private int imagePos = -1;
    private ViewPager viewPager;

    //底部rv数据
    private LinearLayoutManager layoutManager;
    /**
     * Shared with IndicatorRvAdapter: one entry per real item, 1 for the selected dot and 0 for
     * the rest.
     */
    private List<Integer> indicatorList = new ArrayList<>();

    /**
     * Padded pager position of the page last selected; it starts at 1, the first real page.
     */
    private int currentPosition2 = 1;
    /**
     * Set to false in initViewpager as soon as any padded entry has type 0.
     */
    private boolean mIsAutoPlay = true;
    private long mDelayedTime = 3000;

    //延迟handler
    private Handler mHandler2 = new Handler();
    /**
     * Set at the end of initViewpager so later binds of the same pager view can skip setup.
     */
    private boolean isCreate = false;

    public VideoImageItemProvider(Context context, FragmentManager fm, List<VideoImageInfo> videoImageInfoList) {
        this.mContext = context;
        this.fragmentManager = fm;
        this.videoImageInfoList = videoImageInfoList;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_video_image;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {
        // Returns early when this holder's pager is the one already set up, so a rebind does not
        // rebuild the fragments and the page listener.
        if (isCreate && helper.getView(R.id.viewpager) == viewPager) {
            return;
        }
        RecyclerView rvIndicator = helper.getView(R.id.rv_indicator);
        // The indicator goes first because initViewpager's page callbacks call setIndicator, which
        // notifies the adapter created here.
        initIndicator(rvIndicator);

        ViewPager viewpager = helper.getView(R.id.viewpager);
        initViewpager(viewpager);
    }

    public void initViewpager(ViewPager viewPager) {
        this.viewPager = viewPager;

        // Cleared so that a second setup does not add another padded set. For entries [V, I1, I2]
        // the list becomes [I2, V, I1, I2, V].
        videoImageInfoList2.clear();
        if (videoImageInfoList.size() > 0) {
            videoImageInfoList2.add(videoImageInfoList.get(videoImageInfoList.size() - 1));
        }
        for (int i = 0; i < videoImageInfoList.size(); i++) {
            videoImageInfoList2.add(videoImageInfoList.get(i));
            if (videoImageInfoList.get(i).getType() == 1) {
                imagePos = i;
            }
        }
        if (videoImageInfoList.size() > 0) {
            videoImageInfoList2.add(videoImageInfoList.get(0));
        }

        if (imagePos > -1) {//没有图片元素的时候，不用设置
            Glide.with(mContext).load(videoImageInfoList.get(imagePos).getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {//该参数表示取得图片资源之后对该图片资源执行的操作
                    //比例计算
                    int dw = App.SCREEN_WIDTH;
                    int dh = 0;
                    // The 0.1 factors cancel, so scale is screen width over bitmap width. A
                    // 540x720 bitmap on a 1080-wide screen gives scale 2 and a height of 1440.
                    float scale = (float) (dw * .1) / (float) (resource.getWidth() * .1);
                    dh = (int) (resource.getHeight() * scale);

                    //更改viewpager宽高
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = dw;
                    layoutParams.height = dh;
                    viewPager.setLayoutParams(layoutParams);
                }
            });
        }

        // One fragment per padded entry: type 0 gives a VideoFragment with the video URL, and any
        // other type gives an ImageFragment with the image URL.
        fragmentList = new ArrayList<>();
        for (int i = 0; i < videoImageInfoList2.size(); i++) {
            if (videoImageInfoList2.get(i).getType() == 0) {
                mIsAutoPlay = false;
                fragmentList.add(VideoFragment.newInstance(videoImageInfoList2.get(i).getVideoUrl()));
            } else {
                fragmentList.add(ImageFragment.newInstance(videoImageInfoList2.get(i).getImageUrl()));
            }
        }

        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        scroller.initViewPagerScroll(viewPager);

        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition2 = i;
                // Maps padded position to real index. With 3 real items (5 pages), page 0 maps to
                // dot 2, page 4 to dot 0, and page 2 to dot 1.
                if (i == 0) {
                    setIndicator(videoImageInfoList.size() - 1);
                } else if (i == videoImageInfoList2.size() - 1) {
                    setIndicator(0);
                } else {
                    setIndicator(i - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The jump waits for the idle state and uses no animation, so the duplicate end
                // page is swapped for the real page it copies without visible movement. Page 0
                // goes to size-2 and the last page goes to 1.
                if (i == ViewPager.SCROLL_STATE_IDLE) {//空闲状态
                    if (currentPosition2 == 0) {//空闲状态的第一（index=0）个条目
                        viewPager.setCurrentItem(videoImageInfoList2.size() - 2, false);
                    } else if (currentPosition2 == videoImageInfoList2.size() - 1) {//空闲状态的最后一条目
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });

        // Starts on position 1, the first real entry, not on the padded copy of the last one.
        viewPager.setCurrentItem(1);
        // Keeps every other page alive next to the current one, so fragments are not torn down
        // while paging.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

        if (mIsAutoPlay) {
        }
        isCreate = true;
    }

    /**
     * Builds a new horizontal layout manager and adapter over the shared indicatorList, then marks
     * dot 0 as selected.
     */
    public void initIndicator(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new IndicatorRvAdapter(mContext, R.layout.layout_goods_video_image_indicator, indicatorList);
        recyclerView.setAdapter(adapter);
        setIndicator(0);
    }

    private final Runnable mLoopRunnable2 = new Runnable() {
        @Override
        public void run() {
            // Moves one padded page forward from the pager's current item and reposts itself every
            // mDelayedTime ms. When autoplay is off it only reposts.
            if (mIsAutoPlay) {
                currentPosition2 = viewPager.getCurrentItem();
                currentPosition2++;
                viewPager.setCurrentItem(currentPosition2);
                mHandler2.postDelayed(this, mDelayedTime);
            } else {
                mHandler2.postDelayed(this, mDelayedTime);
            }
        }
    };

    /**
     * Rebuilds indicatorList in place, because the adapter holds this same list. A pos outside
     * 0..size-1 leaves every dot at 0.
     */
    public void setIndicator(int pos) {
        indicatorList.clear();
        for (int i = 0; i < videoImageInfoList.size(); i++) {
            if (i == pos) {
                indicatorList.add(1);
            } else {
                indicatorList.add(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
