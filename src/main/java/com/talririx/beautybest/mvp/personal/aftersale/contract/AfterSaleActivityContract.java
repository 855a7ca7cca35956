/*
 * Declares the MVP contract for the after-sale screen: the view hands out its title bar, tab
 * strip, pager and fragment manager, and the presenter uses them to set up the tabs.
 */
package com.talririx.beautybest.mvp.personal.aftersale.contract;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

public class AfterSaleActivityContract {
    public interface View extends IBaseView{
        /**
        * 标题栏
        * */
        BlackStyleBackTitleBar getToolBar();

        /**
        *  TabLayout
        * */
        SlidingTabLayout getSlidingTabLayout();

        /**
        *  ViewPager
        * */
        ViewPager getViewPager();

        /**
        *  FragmentManager
        * */
        FragmentManager getFm();

    }

    /**
     * The presenter is typed on this View so it can reach the widgets listed above.
     */
    public interface Presenter extends IBasePresenter<View>{
        /**
        * 初始化
        * */
        void init();
    }
}
