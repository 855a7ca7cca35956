/*
 * Shows the after-sale screen as a title bar over tabs that switch a view pager. initInject fills
 * mPresenter through the activity component. initEventAndData reads the "type" extra, then calls
 * the presenter's init before initTabLayout, passing it the tab layout and pager. The getters let
 * the presenter reach the tab layout, pager, support fragment manager and title bar.
 */
package com.talririx.beautybest.mvp.personal.aftersale.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.mvp.personal.aftersale.contract.AfterSaleActivityContract;
import com.talririx.beautybest.mvp.personal.aftersale.presenter.AfterSaleActivityPresenter;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

public class AfterSaleActivity extends BaseActivity<AfterSaleActivityPresenter> implements AfterSaleActivityContract.View {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar topToolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * context must be an Activity or the casts throw. The caller is finished with no transition
     * animation, so back does not return to it.
     */
    public static void open(Context context, Bundle bundle) {
        IntentUtil.startActivity(context, AfterSaleActivity.class,bundle);
        ((Activity)context).overridePendingTransition(0, 0);
        ((Activity)context).finish();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void initEventAndData() {
        // Requires an extras bundle on the intent; if "type" is absent, getInt yields 0.
        int type = getIntent().getExtras().getInt("type");
        mPresenter.init();
        mPresenter.initTabLayout(tabLayout,viewpager,type);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public SlidingTabLayout getSlidingTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    @Override
    public BlackStyleBackTitleBar getToolBar() {
        return topToolbar;
    }
}
