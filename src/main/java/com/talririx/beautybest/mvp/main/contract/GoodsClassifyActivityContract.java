/*
 * Contract between the goods-classify screen and its presenter. The view exposes its fragment
 * manager, its pc and pt values, its vertical tab layout and its view pager to a presenter bound
 * to it.
 */
package com.talririx.beautybest.mvp.main.contract;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class GoodsClassifyActivityContract {
    public interface View extends IBaseView {

        FragmentManager getFM();

        String getPc();

        String getPt();

        VerticalTabLayout getTabLayout();

        ViewPager getViewPager();
    }

    public interface Presenter extends IBasePresenter<View> {
    }
}
