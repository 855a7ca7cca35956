/*
 * Declares the view and presenter interfaces for the tabbed order screen. The view hands out its
 * title bar, fragment manager, tab strip and pager, which the presenter uses to build the tabs.
 */
package com.talririx.beautybest.mvp.personal.free.contract;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

public class FreeGetOrderActivityContract {

    public interface View extends IBaseView {
        BlackStyleBackTitleBar getToolBar();
        FragmentManager getFm();
        SlidingTabLayout getSlidingTabLayout();
        ViewPager getViewPager();
    }

    public interface Presenter extends IBasePresenter<View> {
        void init();
    }
}
