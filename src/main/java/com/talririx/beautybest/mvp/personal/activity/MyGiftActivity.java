/*
 * Shows two tabs, not yet claimed and claimed, each a MyGiftFragment built with its tab index and
 * placed in a ViewPager bound to a SlidingTabLayout. The fragments are created once in
 * initTabLayout and held in mFragments, which the pager adapter serves by position. Tab clicks
 * move the pager, and page changes move the tab indicator, so either control keeps the other in
 * step.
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
import com.talririx.beautybest.mvp.personal.fragment.MyGiftFragment;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

import java.util.ArrayList;

public class MyGiftActivity extends SimpleActivity {
    public static void open(Context context){
        IntentUtil.startActivity(context, MyGiftActivity.class);
    }

    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar topToolbar;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_gift;
    }

    @Override
    protected void initEventAndData() {
        initTabLayout();
    }

    public void initTabLayout(){
        // The number of titles sets how many fragments are built, and each fragment gets its
        // position, 0 or 1, as its argument.
        mTitles=new String[]{"未领取","已领取"};

        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(MyGiftFragment.newInstance(i));
        }

        // getItem returns the stored instance for each position instead of creating a new one, so
        // the list order must match mTitles.
        FragmentPagerAdapter myAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        viewpager.setAdapter(myAdapter);
        tabLayout.setViewPager(viewpager, mTitles);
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
        // The limit is the fragment count minus one, 2 - 1 = 1, so with two tabs the other page is
        // kept alive while either one is shown.
        viewpager.setOffscreenPageLimit(mFragments.size()-1);
    }
}
