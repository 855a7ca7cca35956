/*
 * Coupon screen with three tabs, each a MyCashCouponFragment built with its tab index. A
 * FragmentPagerAdapter serves the fragments, which are created up front. The ViewPager and
 * SlidingTabLayout are kept in step by listeners in both directions.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.mvp.personal.fragment.MyCashCouponFragment;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

import java.util.ArrayList;

/**
 * 我的优惠券界面
 */

public class MyCashCouponActivity extends SimpleActivity {

    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar topToolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void open(Context context){
        IntentUtil.startActivity(context,MyCashCouponActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_cash_coupon;
    }

    @Override
    protected void initEventAndData() {
        initTabLayout();
    }


    public void initTabLayout(){
        // Title i pairs with the fragment created from index i, so index 0 is unused, 1 is used
        // and 2 is expired.
        mTitles = new String[]{"未使用", "已使用", "已过期"};
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(MyCashCouponFragment.newInstance(i));
        }
        // The adapter returns the prebuilt fragments from mFragments and does not create new ones.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        // The titles array and mFragments both hold three entries, which keeps each tab label
        // aligned with its page.
        tabLayout.setViewPager(viewpager, mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and onPageSelected below moves the tab on a swipe, so
                // the two never drift apart.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
        // A limit of size minus 1, which is 2, keeps all three pages alive on either side of the
        // current one.
        viewpager.setOffscreenPageLimit(mFragments.size() - 1);

    }
}
