/*
 * Builds the three-tab order screen: it creates one FreeGetOrderFragment per tab, serves them
 * through a pager adapter, and keeps the tab strip and pager in step in both directions. init does
 * nothing, so initTabLayout does all the setup and needs the view attached to supply its fragment
 * manager.
 */
package com.talririx.beautybest.mvp.personal.free.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.mvp.personal.free.contract.FreeGetOrderActivityContract;
import com.talririx.beautybest.mvp.personal.free.fragment.FreeGetOrderFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class FreeGetOrderActivityPresenter extends RxPresenter<FreeGetOrderActivityContract.View>implements FreeGetOrderActivityContract.Presenter{
    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Inject
    public FreeGetOrderActivityPresenter(){

    }

    @Override
    public void init() {

    }

    public void initTabLayout(SlidingTabLayout tabLayout, ViewPager viewpager,int type){
        mTitles = new String[]{"待发货", "待签收", "已完成"};
       // Each fragment gets its own index plus the shared opening tab, which lets only the opening
       // tab load at once.
       for (int i = 0; i < 3; i++){
           mFragments.add(FreeGetOrderFragment.newInstance(i,type));
       }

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

        tabLayout.setViewPager(viewpager,mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

        });



        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the tab given by type; type must be 0 to 2 to match a fragment.
        viewpager.setCurrentItem(type);
        // With three fragments this keeps two off-screen pages alive, so all three stay created
        // and remain registered for refresh events.
        viewpager.setOffscreenPageLimit(mFragments.size()-1);

    }
}
