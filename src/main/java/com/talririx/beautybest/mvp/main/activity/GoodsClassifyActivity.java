/*
 * Shows a screen with a vertical tab bar and a view pager whose contents are set up by the
 * injected presenter. The presenter reads the tab bar, pager, fragment manager and the two launch
 * extras back through the view getters. initEventAndData reads the "pc" and "pt" extras before
 * calling mPresenter.init(), so the presenter sees them from the start. Launching through open()
 * sets no extras, so getPc and getPt then return null.
 */
package com.talririx.beautybest.mvp.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.mvp.main.contract.GoodsClassifyActivityContract;
import com.talririx.beautybest.mvp.main.presenter.GoodsClassifyActivityPresenter;
import com.talririx.beautybest.utils.IntentUtil;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class GoodsClassifyActivity extends BaseActivity<GoodsClassifyActivityPresenter> implements GoodsClassifyActivityContract.View {

    @BindView(R.id.tablayout)
    VerticalTabLayout tabLayout;

    public static void open(Context context) {
        IntentUtil.startActivity(context, GoodsClassifyActivity.class);
    }

    /**
     * Puts both values under the same keys that initEventAndData reads; either may be null.
     */
    public static void StartActivity(Activity activity, String pc,String pt) {
        Intent intent = new Intent(activity, GoodsClassifyActivity.class);
        intent.putExtra("pc", pc);
        intent.putExtra("pt", pt);
        activity.startActivity(intent);
    }

    @BindView(R.id.vp_classify)
    ViewPager viewPager;
    private String pc = null;
    private String pt = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_classify;
    }

    @Override
    protected void initEventAndData() {
        pc = getIntent().getStringExtra("pc");
        pt = getIntent().getStringExtra("pt");
        mPresenter.init();
    }

    @Override
    protected void initInject() {
        // mPresenter is assigned by this injection, so it must run before initEventAndData uses
        // the presenter.
        getActivityComponent().inject(this);
    }

    @Override
    public VerticalTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public FragmentManager getFM() {
        return getSupportFragmentManager();
    }

    @Override
    public String getPc() {
        return pc;
    }

    @Override
    public String getPt() {
        return pt;
    }
}
