/*
 * Shows the detail page for one free-get item, whose id arrives under the "id" extra. Setup and
 * loading are left to the presenter in order: init, then initRecyclerView with the support
 * fragment manager, then getGoodsData with the id. The getters expose the bound views and the id
 * so the presenter can fill them. The bottom bar's buttons lead to FreeGetSureActivity, to
 * MainActivity or to the presenter's kefu action.
 */
package com.talririx.beautybest.mvp.personal.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.event.ToMainEvent;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.personal.free.contract.FreeGetDetailActivityContract;
import com.talririx.beautybest.mvp.personal.free.presenter.FreeGetDetailActivityPresenter;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 免费领详情页
 */
public class FreeGetDetailActivity extends BaseActivity<FreeGetDetailActivityPresenter> implements FreeGetDetailActivityContract.View {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.l_top) RelativeLayout layoutTop;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.layout_bottom) LinearLayout layoutBottom;
    @BindView(R.id.btn_home) Button btnHome;
    @BindView(R.id.btn_kf) Button btnKf;
    /**
     * Holds -1 until initEventAndData reads the extra, and stays -1 when the extra is missing;
     * getId returns it to the presenter as is.
     */
    private int id = -1;

    /**
     * Stores id under "id", the key that initEventAndData reads back with the same -1 default.
     */
    public static void StartAcitivity(Activity context, int id) {
        Intent intent = new Intent(context, FreeGetDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_get_detail;
    }

    @Override
    protected void initEventAndData() {
        // Read before any presenter call, because getGoodsData below receives it and getId exposes
        // it.
        id = getIntent().getIntExtra("id", -1);
        mPresenter.init();
        mPresenter.initRecyclerView(getSupportFragmentManager());

        Drawable drawable = getResources().getDrawable(R.mipmap.shouyesad);
        // setCompoundDrawables uses the drawable's bounds as set, so each icon is given a 20dp
        // square converted to pixels before it is placed above the button text.
        drawable.setBounds(0, 0, CommonUtils.convertDIP2PX(this, 20.0F), CommonUtils.convertDIP2PX(this, 20.0F));
        btnHome.setCompoundDrawables(null, drawable, null, null);

        Drawable drawable1 = getResources().getDrawable(R.mipmap.d_kf);
        drawable1.setBounds(0, 0, CommonUtils.convertDIP2PX(this, 20.0F), CommonUtils.convertDIP2PX(this, 20.0F));
        btnKf.setCompoundDrawables(null, drawable1, null, null);

        mPresenter.getGoodsData(id);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ImageView getIvBack() {
        return ivBack;
    }

    @Override
    public ImageView getIvShare() {
        return ivShare;
    }

    @Override
    public RelativeLayout getLayoutTop() {
        return layoutTop;
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public LinearLayout getLayoutBottom() {
        return layoutBottom;
    }

    @OnClick({R.id.l_top, R.id.iv_back, R.id.btn_home, R.id.btn_kf, R.id.btn_buy_now})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_buy_now:
                // The same id is passed on to FreeGetSureActivity.
                FreeGetSureActivity.StartAcitivity(this, id);
                break;
            case R.id.btn_home: // 首页
                // ToMainEvent is posted first. MainActivity is then started with an empty bundle
                // and FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing
                // MainActivity in the task.
                EventBus.getDefault().post(new ToMainEvent());
                bundle = new Bundle();
                IntentUtil.startActivity(mContext, MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.btn_kf: // 客服
                mPresenter.kefu();
                break;
        }
    }
}
