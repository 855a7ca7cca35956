/*
 * Lists goods with a search box and a no-data placeholder, filtered by two string extras, `pc` and
 * `pt`. `StartActivity` packs them into the intent, and `initEventAndData` reads them back before
 * calling the presenter's `init`. The presenter pulls the refresh layout, list, search field,
 * placeholder and both strings through this View's getters. A tap on the search icon is forwarded
 * to `searchClick`, so all loading and filtering logic lives in the presenter.
 */
package com.talririx.beautybest.mvp.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.mvp.goods.contract.GoodsActivityContract;
import com.talririx.beautybest.mvp.goods.presenter.GoodsActivityPresenter;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.ClearableEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsActivity extends BaseActivity<GoodsActivityPresenter> implements GoodsActivityContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearableEditText etSearch;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;

    /**
     * Passes no extras, so `getPc` and `getPt` return null in that case.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, GoodsActivity.class);
    }

    /**
     * The keys "pc" and "pt" must match the ones read in `initEventAndData`. Either value may be
     * null, and it is then read back as null.
     */
    public static void StartActivity(Activity activity, String pc, String pt) {
        Intent intent = new Intent(activity, GoodsActivity.class);
        intent.putExtra("pc", pc);
        intent.putExtra("pt", pt);
        activity.startActivity(intent);
    }

    /**
     * Both fields stay null until `initEventAndData` runs, and stay null afterwards if the intent
     * lacked the extra.
     */
    private String pc = null;
    private String pt = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods;
    }

    @Override
    protected void initEventAndData() {
        // `getStringExtra` returns null when the key is absent.
        pc = getIntent().getStringExtra("pc");
        pt = getIntent().getStringExtra("pt");
        // Called last, so the presenter sees the intent values through `getPc` and `getPt` during
        // `init`.
        mPresenter.init();
    }


    /**
     * Only the search icon is bound here. The switch therefore has a single case, and any other id
     * falls through without effect.
     */
    @OnClick(R.id.iv_search)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                mPresenter.searchClick();
                break;
        }
    }


    @Override
    protected void initInject() {
        // Supplies `mPresenter` before `initEventAndData` and `OnClick` use it.
        getActivityComponent().inject(this);
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ClearableEditText getEtSearch() {
        return etSearch;
    }

    @Override
    public String getPc() {
        return pc;
    }

    @Override
    public String getPt() {
        return pt;
    }

    @Override
    public LinearLayout getLNoData() {
        return lNoData;
    }
}
