/*
 * Builds a swipeable, endlessly wrapping pager of video and image fragments, with a row of
 * indicator dots beneath it. The source list is copied into a padded list holding the last item in
 * front and the first item at the end. Whenever the pager comes to rest on one of these padding
 * pages, it jumps silently to the real page, and the dots are mapped back to the source index. The
 * pager height follows the aspect ratio of the last image item. The dot row has to exist before
 * the pager is set up, because page selection updates the dots through the adapter.
 */
package com.talririx.beautybest.mvp.openshop.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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
import com.talririx.beautybest.mvp.model.entity.goods.VideoImageInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.ShopGoodsMultipleEntity;
import com.talririx.beautybest.widget.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

public class OVideoImageItemProvider extends BaseItemProvider<ShopGoodsMultipleEntity, BaseViewHolder> {

    FragmentManager fragmentManager;

    /**
     * Source items in display order; the dot count equals its size.
     */
    List<VideoImageInfo> videoImageInfoList;

    /**
     * Padded copy for the pager: with A, B, C it becomes C, A, B, C, A, so pages 0 and 4 are the
     * wrap-around pages.
     */
    List<VideoImageInfo> videoImageInfoList2;

    private IndicatorRvAdapter adapter;

    /**
     * Index in the source list of the last type 1 item, or -1 if there is none; that image sets
     * the pager height.
     */
    private int imagePos = -1;

    /**
     * Same list object the indicator adapter displays; setIndicator rewrites it in place and
     * notifies the adapter.
     */
    private List<Integer> indicatorList = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    /**
     * Page last reported as selected, read when scrolling goes idle to decide whether to jump off
     * a padding page.
     */
    private int currentPosition2 = 1;
    /**
     * Cleared as soon as any video item is found, so a pager containing a video never advances on
     * its own.
     */
    private boolean mIsAutoPlay = true;
    private long mDelayedTime = 3000;
    /**
     * Created with the thread that constructs the provider, normally the main thread, so its posts
     * can touch the pager.
     */
    private Handler mHandler2 = new Handler();

    List<Fragment> fragmentList;

    private ViewPager viewPager;

    private boolean isCreate = false;

    public OVideoImageItemProvider(Context context, FragmentManager fm, List<VideoImageInfo> imageInfoList) {
        videoImageInfoList2 = new ArrayList<>();
        mContext = context;
        fragmentManager = fm;
        videoImageInfoList = imageInfoList;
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
    public void convert(BaseViewHolder helper, ShopGoodsMultipleEntity data, int position) {
        // Only the first bind on a view builds the indicator and pager. Later binds on the same
        // view change nothing; a new view holder is built again.
        if (!isCreate || helper.getView(R.id.viewpager) != viewPager) {
            initIndicator(helper.getView(R.id.rv_indicator));
            initViewpager(helper.getView(R.id.viewpager));
        }
    }

    public void initViewpager(ViewPager view) {
        // Saved so the Glide callback, the page listener and the loop runnable all act on the
        // pager bound last.
        viewPager = view;

        // Wrap the list with the last item in front and the first item at the end for endless paging
        videoImageInfoList2.clear();
        // The clear above keeps rebinding from stacking a second set of items into the padded
        // list; with an empty source no padding is added and the pager has no pages.
        if (videoImageInfoList.size() > 0) {
            videoImageInfoList2.add(videoImageInfoList.get(videoImageInfoList.size() - 1));
        }
        for (int i = 0; i < videoImageInfoList.size(); i++) {
            videoImageInfoList2.add(videoImageInfoList.get(i));

            // Type 1 marks an image; the last one found overwrites earlier ones.
            if (videoImageInfoList.get(i).getType() == 1) {
                imagePos = i;
            }
        }
        if (videoImageInfoList.size() > 0) {
            videoImageInfoList2.add(videoImageInfoList.get(0));
        }

        if (imagePos > -1) {
            Glide.with(mContext)
                    .load(videoImageInfoList.get(imagePos).getImageUrl())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = App.SCREEN_WIDTH;

                            // The 0.1 factors cancel, giving screen width divided by bitmap width:
                            // a 720 x 1080 image on a 1080 px screen gives 1.5 and a height of
                            // 1620.
                            float ratioW = (float) (width * 0.1) / (float) (resource.getWidth() * 0.1);
                            int height = (int) (resource.getHeight() * ratioW);

                            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearParams.width = width;
                            linearParams.height = height;
                            viewPager.setLayoutParams(linearParams);

                        }

                    });
        }

        fragmentList = new ArrayList<>();
        for (int i = 0; i < videoImageInfoList2.size(); i++) {
            // Type 0 becomes a video fragment fed the video URL; every other type becomes an image
            // fragment fed the image URL.
            if (videoImageInfoList2.get(i).getType() == 0) {
                mIsAutoPlay = false;
                fragmentList.add(VideoFragment.newInstance(videoImageInfoList2.get(i).getVideoUrl()));
            } else {
                fragmentList.add(ImageFragment.newInstance(videoImageInfoList2.get(i).getImageUrl()));
            }

        }

        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        scroller.initViewPagerScroll(viewPager);

        // Each page's fragment comes from fragmentList by index through the supplied
        // FragmentManager.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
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
                // Maps a pager page to a dot: with C, A, B, C, A, page 0 lights dot 2, page 4
                // lights dot 0 and page 2 lights dot 1.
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
                // The jump waits for idle so the swipe animation finishes before the pager
                // switches to the matching real page without animation: page 0 goes to size - 2
                // (3, the real C) and page 4 goes to 1 (the real A).
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition2 == 0) {
                        viewPager.setCurrentItem(videoImageInfoList2.size() - 2, false);
                    } else if (currentPosition2 == videoImageInfoList2.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }


            }
        });
        // Starts on the first real item rather than the leading padding page; this fires
        // onPageSelected, which moves the dot to index 0.
        viewPager.setCurrentItem(1);
        // A limit of one less than the page count keeps every fragment loaded, so 5 pages give a
        // limit of 4.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

        if (mIsAutoPlay) {
        }
        isCreate = true;
    }

    /**
     * When auto-play is on, each run reads the current page, moves one page forward and reposts
     * itself after mDelayedTime ms. When auto-play is off, it only reposts, so it keeps polling.
     */
    private final Runnable mLoopRunnable2 = new Runnable() {
        @Override
        public void run() {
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
     * Horizontal row of dots backed by the shared flag list; setIndicator(0) fills it once so the
     * dots show before any page is selected.
     */
    public void initIndicator(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new IndicatorRvAdapter(mContext, R.layout.layout_goods_video_image_indicator, indicatorList);
        recyclerView.setAdapter(adapter);
        setIndicator(0);
    }

    /**
     * Rebuilds one flag per source item, 1 for the selected position and 0 for the rest; a pos
     * outside the list leaves every dot at 0. It needs the adapter, so initIndicator must run
     * first.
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
