/*
 * Hosts a tabbed order list: a sliding tab strip tied to a view pager, set up by the injected
 * NormalOrderActivityPresenter. The caller passes the starting tab as the "type" extra. The
 * presenter is first initialised and then given the tabs, pager and type, and the contract getters
 * let it reach the toolbar, tabs, pager and fragment manager.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.mvp.personal.contract.NormalOrderActivityContract;
import com.talririx.beautybest.mvp.personal.presenter.NormalOrderActivityPresenter;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

public class NormalOrderActivity extends BaseActivity<NormalOrderActivityPresenter> implements NormalOrderActivityContract.View {

    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar topToolbar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The bundle must hold an int "type"; initEventAndData reads it through getExtras(), which is
     * null when no bundle was given.
     */
    public static void open(Context context, Bundle bundle) {
        IntentUtil.startActivity(context, NormalOrderActivity.class, bundle);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_normal_order;
    }

    @Override
    protected void initEventAndData() {
        // A bundle without a "type" key gives 0 here.
        int type = getIntent().getExtras().getInt("type");

        mPresenter.init();
        mPresenter.initTabLayout(tabLayout, viewpager,type);
    }

    @Override
    protected void initInject() {
        // Asks the activity component to fill mPresenter, which initEventAndData then calls.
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
