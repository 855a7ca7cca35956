/*
 * Serves one fragment per category page. The page count comes from the fragments list alone, while
 * each title is read from classifyItemList at the same position.
 */
package com.talririx.beautybest.mvp.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talririx.beautybest.mvp.model.entity.main.GoodsClassifyInfo;

import java.util.List;

/**
 * One page per category; the category names are the page titles the vertical tabs show.
 */
public class ClassifyViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<GoodsClassifyInfo.ClassifyItem> classifyItemList;

    public ClassifyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<GoodsClassifyInfo.ClassifyItem> classifyItemList) {
        super(fm);
        this.fragments = fragments;
        this.classifyItemList = classifyItemList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Both lists must be in the same order, and classifyItemList must be at least as long as
        // fragments, or asking for a title throws.
        return classifyItemList.get(position).getName();
    }
}
