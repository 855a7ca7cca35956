/*
 * Builds a four-tab order screen whose tabs and swipeable pages stay in step and drive the toolbar
 * title. initTabLayout creates one OpenOrderFragment per tab, giving each its tab index and the
 * caller's type. It wires the pager adapter and two listeners: a tab tap moves the pager, and a
 * page swipe moves the tab. It then opens on the tab given by type. setTitle is the single place
 * that maps a tab index to a toolbar title, so every path ends up showing the same title.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.mvp.personal.contract.OpenOrderActivityContract;
import com.talririx.beautybest.mvp.personal.fragment.OpenOrderFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class OpenOrderActivityPresenter extends RxPresenter<OpenOrderActivityContract.View> implements OpenOrderActivityContract.Presenter {

    /**
     * Tab captions, filled by initTabLayout; their order must match both the fragment indices and
     * the setTitle cases.
     */
    private String[] mTitles;
    /**
     * One fragment per tab, added in tab order; the pager adapter reads this list by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Inject
    public OpenOrderActivityPresenter() {
    }

    @Override
    public void init() {
    }


    /**
     * Needs the view attached first, since it reads mView.getFm() and, through setTitle,
     * mView.getToolBar(); type is used as the opening tab index and is also handed to every
     * fragment.
     */
    public void initTabLayout(SlidingTabLayout tabLayout, ViewPager viewpager, int type) {
        mTitles = new String[]{"待付款", "待发货", "待签收", "已完成"};

        // The loop count of 4 matches the four captions, so page i lines up with caption i.
        for (int i = 0; i < 4; i++) {
            mFragments.add(new OpenOrderFragment().newInstance(i, type));
        }

        // The adapter serves the prebuilt fragments rather than creating new ones, so each page
        // keeps the instance made above.
        viewpager.setAdapter(new FragmentPagerAdapter(mView.getFm()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        tabLayout.setViewPager(viewpager, mTitles);

        // A tap on a tab moves the pager and updates the title; reselecting the current tab does
        // nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
                setTitle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // A swipe syncs the tab strip and title, the reverse path of the tab listener; only
        // onPageSelected matters here.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                setTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // For example, type 2 opens on the third tab.
        viewpager.setCurrentItem(type);
        // A limit of size minus 1, here 3, keeps all four pages alive, so switching tabs does not
        // rebuild them.
        viewpager.setOffscreenPageLimit(mFragments.size() - 1);

        // Called directly because the listeners may not fire for the opening page.
        setTitle(type);
    }

    /**
     * Indices 0 to 3 set the matching order-status title; any other value leaves the title
     * unchanged.
     */
    public void setTitle(int position){
        switch (position){
            case 0:
                mView.getToolBar().setTitle("待付款订单");
                break;
            case 1:
                mView.getToolBar().setTitle("待发货订单");
                break;
            case 2:
                mView.getToolBar().setTitle("待签收订单");
                break;
            case 3:
                mView.getToolBar().setTitle("已完成订单");
                break;
        }
    }

}
