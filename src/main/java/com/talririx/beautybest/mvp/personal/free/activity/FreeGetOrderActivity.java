/*
 * Shows the user's free-get orders as tabs over a view pager, with the presenter building the tabs
 * from an int "type" extra. initEventAndData calls init and then initTabLayout with the bound tab
 * layout, the pager and the type. The getters give the presenter those views, the toolbar and the
 * support fragment manager.
 */
package com.talririx.beautybest.mvp.personal.free.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.mvp.personal.free.contract.FreeGetOrderActivityContract;
import com.talririx.beautybest.mvp.personal.free.presenter.FreeGetOrderActivityPresenter;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

/**
 * 我的免费领
 */
public class FreeGetOrderActivity extends BaseActivity<FreeGetOrderActivityPresenter> implements FreeGetOrderActivityContract.View {
    @BindView(R.id.top_toolbar) BlackStyleBackTitleBar topToolbar;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.tab_layout) SlidingTabLayout tabLayout;

    public static void open(Context context, Bundle bundle) {
        IntentUtil.startActivity(context, FreeGetOrderActivity.class, bundle);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_get_order;
    }

    @Override
    protected void initEventAndData() {
        // getExtras() is dereferenced directly, so the intent must carry extras, and a bundle
        // without "type" yields 0.
        int type = getIntent().getExtras().getInt("type");
        mPresenter.init();
        mPresenter.initTabLayout(tabLayout, viewpager, type);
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
