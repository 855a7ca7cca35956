/*
 * Declares the same tab-screen shape as NormalOrderActivityContract for a separate screen. The
 * View supplies the title bar, tab strip, FragmentManager and ViewPager, and the Presenter's init
 * is its only entry point.
 */
package com.talririx.beautybest.mvp.personal.contract;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

public class OpenOrderActivityContract {

    public interface View extends IBaseView {

        BlackStyleBackTitleBar getToolBar();

        SlidingTabLayout getSlidingTabLayout();

        FragmentManager getFm();

        ViewPager getViewPager();
    }

    public interface Presenter extends IBasePresenter<View> {

        void init();
    }
}
