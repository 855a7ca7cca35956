/*
 * Drives the order screen's four status tabs. initTabLayout builds the fragment list and wires a
 * FragmentPagerAdapter, the sliding tab layout and a page listener, so tab taps, swipes and the
 * toolbar title stay in step. It then opens the page for the given type. setTitle maps a page
 * index to the toolbar text and is called from both listeners and at start-up. The last page
 * launches the after-sale screen.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AfterSaleActivity;
import com.talririx.beautybest.mvp.personal.contract.NormalOrderActivityContract;
import com.talririx.beautybest.mvp.personal.fragment.EmptyFragment;
import com.talririx.beautybest.mvp.personal.fragment.NormalOrderFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class NormalOrderActivityPresenter extends RxPresenter<NormalOrderActivityContract.View> implements NormalOrderActivityContract.Presenter {

    private String[] mTitles;
    /**
     * Filled by initTabLayout and read by the adapter. Its order must match mTitles, since page i
     * shows the fragment at index i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Inject
    public NormalOrderActivityPresenter() {
    }

    @Override
    public void init() {

    }


    public void initTabLayout(final SlidingTabLayout tabLayout, final ViewPager viewpager,int type) {
        mTitles = new String[]{"待发货", "待签收", "已完成", "售后"};
        for (int i = 0; i < mTitles.length; i++) {

            // The after-sale tab opens its own activity, so its page is a placeholder
            if (i>2){
                mFragments.add(new EmptyFragment());
            }else {
                // Fragments receive a 1-based tab index and type+1: for type 0 the three pages get
                // (1,1), (2,1) and (3,1).
                mFragments.add(NormalOrderFragment.newInstance(i+1,type+1));
            }

        }
        // The adapter hands out the fragments already built above instead of creating one per
        // position.
        viewpager.setAdapter(new FragmentPagerAdapter(mView.getFm()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

        });

        tabLayout.setViewPager(viewpager, mTitles);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
                setTitle(position);
                // Tab 3's AfterSaleActivity is opened by onPageSelected below: the tab layout moves
                // the pager before it calls onTabSelect.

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
                setTitle(position);

                // Page 3, by tab or swipe, opens AfterSaleActivity with type 0 instead of showing
                // page content.
                if (position==3){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",0);
                    AfterSaleActivity.open(mContext,bundle);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listeners are attached before this call, so a starting type of 3 moves the pager off
        // page 0, fires onPageSelected and opens AfterSaleActivity at once.
        viewpager.setCurrentItem(type);
        // With four pages the limit is 3, which keeps every fragment alive so switching tabs does
        // not rebuild them.
        viewpager.setOffscreenPageLimit(mFragments.size() - 1);
        setTitle(type);
    }

    /**
     * Positions outside 0 to 3 match no case and leave the current title unchanged.
     */
    public void setTitle(int position) {
        switch (position) {
            case 0:
                mView.getToolBar().setTitle("待发货订单");
                break;
            case 1:
                mView.getToolBar().setTitle("待签收订单");
                break;
            case 2:
                mView.getToolBar().setTitle("已完成订单");
                break;
            case 3:
                mView.getToolBar().setTitle("售后订单");
                break;

        }
    }


}
