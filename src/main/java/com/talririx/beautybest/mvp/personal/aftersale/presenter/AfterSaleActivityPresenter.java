/*
 * Sets up the after-sale screen's four tabs. initTabLayout builds one AfterSaleFragment per title,
 * each told its index and the tab to open on, and binds them to the pager through a
 * FragmentPagerAdapter. It links tab strip and pager so that selecting either moves the other and
 * updates the toolbar title via setTitle. It needs the view attached, since the adapter and the
 * titles read mView.
 */
package com.talririx.beautybest.mvp.personal.aftersale.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.mvp.personal.aftersale.contract.AfterSaleActivityContract;
import com.talririx.beautybest.mvp.personal.aftersale.fragment.AfterSaleFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class AfterSaleActivityPresenter extends RxPresenter<AfterSaleActivityContract.View> implements AfterSaleActivityContract.Presenter {
    /**
     * Filled only by initTabLayout and never cleared; the adapter reads pages from it by index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;

    @Inject
    public AfterSaleActivityPresenter() {
    }


    @Override
    public void init() {

    }

    /**
     *  初始化tablayout的相关数据
     * */
    public void initTabLayout(SlidingTabLayout tabLayout, ViewPager viewpager,int type) {
        mTitles = new String[]{ "普通订单","加钱多得", "售后中", "已结束"};
        for (int i = 0; i < mTitles.length; i++) {
            // Passing type as select lets only the fragment at that index load during its own
            // initialisation.
            mFragments.add(new AfterSaleFragment().newInstance(i,type));
        }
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
        viewpager.setCurrentItem(type);
        // With four pages the limit is 3, so the pager keeps every page alive once created instead
        // of destroying off-screen ones.
        viewpager.setOffscreenPageLimit(mFragments.size()-1);
        setTitle(type);
    }

    /**
        * 设置顶部标题
    * */
    public void setTitle( int type){
        // Tabs 0 and 1 share one title and tabs 2 and 3 another; any other value leaves the title
        // as it was.
        switch (type) {
            case 0:
            case 1:
                mView.getToolBar().setTitle("申请售后");
                break;
            case 2:
            case 3:
                mView.getToolBar().setTitle("售后订单");
                break;
            default:
                break;
        }
    }
}
