/*
 * Shows the detail page for one open-shop product, given by the "id" extra. It hands list setup,
 * data loading, customer service and sharing to its presenter, and exposes its views through the
 * contract's getters. The bottom buttons go back to the main screen, contact customer service, or
 * open OpenOrderSureActivity with the same id. EventBus events from elsewhere trigger the share
 * dialog and a reload of the goods data.
 */
package com.talririx.beautybest.mvp.openshop.activity;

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
import com.talririx.beautybest.event.OpenShopGoodsShareEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.event.ToMainEvent;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.openshop.contract.OpenShopDetailActivityContract;
import com.talririx.beautybest.mvp.openshop.presenter.OpenShopDetailActivityPresenter;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenShopDetailActivity extends BaseActivity<OpenShopDetailActivityPresenter> implements OpenShopDetailActivityContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.l_top)
    RelativeLayout layoutTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_kf)
    Button btnKf;
    /**
     * Defaults to -1 when the extra is missing. The presenter reads it through getId, and buy-now
     * passes it on.
     */
    private int id=-1;

    public static void StartAcitivity(Activity activity,int id){
        Intent intent=new Intent(activity,OpenShopDetailActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_open_shop_detail;
    }

    @Override
    protected void initEventAndData() {
        // Registered before the presenter starts, so share and refresh events can arrive while
        // data loads; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        id=getIntent().getIntExtra("id",-1);
        // The presenter receives the fragment manager and builds the list itself, using the views
        // exposed by the getters below.
        mPresenter.initRecyclerView(getSupportFragmentManager());
        mPresenter.init();
        Drawable icon2= getResources().getDrawable(R.mipmap.shouyesad);
        // setCompoundDrawables uses the drawable's own bounds, so both icons are sized to 20dp
        // squares here and placed above the button text.
        icon2.setBounds(0,0, CommonUtils.convertDIP2PX(this,20),CommonUtils.convertDIP2PX(this,20));
        btnHome.setCompoundDrawables(null,icon2,null,null);
        Drawable icon1= getResources().getDrawable(R.mipmap.d_kf);
        icon1.setBounds(0,0, CommonUtils.convertDIP2PX(this,20),CommonUtils.convertDIP2PX(this,20));
        btnKf.setCompoundDrawables(null,icon1,null,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.l_top, R.id.iv_back, R.id.btn_home, R.id.btn_kf, R.id.btn_buy_now})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_home:
                // Posts ToMainEvent, then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. That
                // flag removes any activities above an existing MainActivity in the task.
                EventBus.getDefault().post(new ToMainEvent());
                Bundle bundle=new Bundle();
                IntentUtil.startActivity(mContext, MainActivity.class,bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.btn_kf:
                mPresenter.kefu();
                break;
            case R.id.btn_buy_now:
                // Opens the order confirmation page for the same product id shown here.
                OpenOrderSureActivity.StartAcitivity(((Activity) mContext),id);
                break;
        }
    }
    /**
     * These getters let the presenter reach the bound views and the product id without holding the
     * activity's fields directly.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOpenShopGoodsShareEvent(OpenShopGoodsShareEvent event){
        mPresenter.showShareDialog();
    }
    /**
     * RefreshInfoEvent is posted, for example, by OpenOrderSureActivity after an order succeeds.
     * It makes the presenter reload this product's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event){
        mPresenter.getGoodsDataAfterLogin(id);
    }
}
