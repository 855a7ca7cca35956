/*
 * Confirms an order for ordinary goods. It reads an optional cart id from the launching intent and
 * lets the presenter fill its lists and totals through the view getters. It keeps the chosen
 * address id and the shown address fields, and forwards EventBus events from the row adapters and
 * the address screen to the presenter. Payment is started only once an address id is set. The
 * activity registers with EventBus when its data is initialised and unregisters in onDestroy, so
 * every subscriber method below runs only while the page is alive.
 */
package com.talririx.beautybest.mvp.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.event.AddReduceEvent;
import com.talririx.beautybest.event.AddSureEvent;
import com.talririx.beautybest.event.AdditionalCheckEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.event.SelectAddressEvent;
import com.talririx.beautybest.event.ShowAddDialogEvent;
import com.talririx.beautybest.mvp.goods.contract.OrderSureActivityContract;
import com.talririx.beautybest.mvp.goods.presenter.OrderSureActivityPresenter;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通商品确认订单页面
 *
 */
public class OrderSureActivity extends BaseActivity<OrderSureActivityPresenter> implements OrderSureActivityContract.View {

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.l_had_address)
    LinearLayout lHadAddress;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.r_coupon)
    RelativeLayout rCoupon;
    @BindView(R.id.tv_key_coupon)
    TextView tvKeyCoupon;
    @BindView(R.id.tv_value_coupon)
    TextView tvValueCoupon;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Cart id from the "id" extra; it stays null when the page was opened through open(), and
     * getCartId hands it to the presenter as is.
     */
    private String id;
    /**
     * Filled by setAddress or by a SelectAddressEvent; the pay button refuses to continue while
     * this is null or empty.
     */
    private String addressId;
    /**
     * name, phone and address cache the last SelectAddressEvent that carried address text, so
     * setAddressView can redraw them later.
     */
    private String name;
    private String phone;
    private String address;

    /**
     * Starts the page without an "id" extra, so only mPresenter.init() runs and getData is
     * skipped.
     */
    public static void open(Context mContext){
        IntentUtil.startActivity(mContext, OrderSureActivity.class);
    }
    public static void StartActivity(Activity context, String id){
        Intent intent = new Intent(context, OrderSureActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_sure;
    }

    @Override
    protected void initEventAndData() {
        // Registration comes before the presenter calls, so events posted while they run already
        // reach the subscribers; onDestroy undoes it.
        EventBus.getDefault().register(this);

        id = getIntent().getStringExtra("id");
        // init is always called; getData follows only when a non-empty cart id arrived with the
        // intent.
        mPresenter.init();
        if (!TextUtils.isEmpty(id)){
            //购物车界面跳转
            mPresenter.getData(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LinearLayout getLHadAddress() {
        return lHadAddress;
    }

    @Override
    public TextView getTvNoneTips() {
        return tvNoneTips;
    }

    @Override
    public RecyclerView getRvOther() {
        return rvOther;
    }

    @Override
    public void setAddress(String name, String phone, String address, String addressId) {
        tv_name.setText(name);
        tv_phone.setText(phone);
        tv_address.setText(address);
        this.addressId = addressId;
    }

    @Override
    public String getCartId() {
        return id;
    }

    @Override
    public String getAddressId() {
        return addressId;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.tv_btn, R.id.r_address, R.id.r_coupon})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_btn:
                //支付
                if (TextUtils.isEmpty(addressId)){
                    ToastUitl.showShort("请选择地址");
                }else{
                    //addressId 地址id
                    //id 购物车id
                    if (mPresenter.calculateAdditionalNum() > 0){
                        AppDialog.oneTextDoubleButton(OrderSureActivity.this,
                                "您有"+mPresenter.calculateAdditionalNum()+"个商品未参加钱多得活动\n是否参加？", "不参加，去付款", "我要参加", new AppDialog.DoubleButtonOnClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        mPresenter.showPayDialog();
                                    }

                                    @Override
                                    public void onRightClick() {

                                    }
                                }).show();
                    }else{
                        mPresenter.showPayDialog();
                    }
                }
                break;
            case R.id.r_address:
                //地址管理
                AddressManagerActivity.StartActivity(OrderSureActivity.this, true);
                break;
            case R.id.r_coupon:
                //优惠券
                mPresenter.showCouponDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectAddressEvent(SelectAddressEvent event){
        // The id is always turned into a string, e.g. 15 becomes "15", and it is stored even when
        // the event has no address text.
        addressId = "" + event.getId();
        // Non-empty address text shows the filled address block and caches its fields; otherwise
        // the block is hidden and the "none" tip shown, with the previous cache left untouched.
        if (!TextUtils.isEmpty(event.getAddress())){
            lHadAddress.setVisibility(View.VISIBLE);
            tvNoneTips.setVisibility(View.GONE);
            tv_name.setText(event.getName());
            tv_phone.setText(event.getPhone());
            tv_address.setText(event.getAddress());

            name = event.getName();
            phone = event.getPhone();
            address = event.getAddress();
        }else{
            lHadAddress.setVisibility(View.GONE);
            tvNoneTips.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAdditionalCheckEvent(AdditionalCheckEvent event){
        // Passes every field of the event to the presenter unchanged.
        mPresenter.additionalCheck(event.getI(), event.getJ(), event.getCid(), event.getCount(), event.getMoney(), event.isCheck());
    }

    @Override
    public void finishSelf() {
        // The refresh event is posted before finish() so other subscribers can update after a
        // successful payment.
        EventBus.getDefault().post(new RefreshInfoEvent());
        ToastUitl.showShort("支付成功");
        finish();
    }

    @Override
    public EditText getRemark() {
        return etRemark;
    }

    @Override
    public TextView getTvSumPrice() {
        return tvSumPrice;
    }

    @Override
    public void setAddressView() {
        // Redraws from the cached fields, so it shows an address only after a SelectAddressEvent
        // with non-empty address text.
        if (!TextUtils.isEmpty(address)){
            lHadAddress.setVisibility(View.VISIBLE);
            tvNoneTips.setVisibility(View.GONE);
            tv_name.setText(name);
            tv_phone.setText(phone);
            tv_address.setText(address);
        }else{
            lHadAddress.setVisibility(View.GONE);
            tvNoneTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCouponView(boolean vis, String key, String value) {
        // vis true shows the coupon row with its label and value; false hides it and leaves the
        // old texts in place.
        if (vis){
            rCoupon.setVisibility(View.VISIBLE);
            tvKeyCoupon.setText(key);
            tvValueCoupon.setText(value);
        }else{
            rCoupon.setVisibility(View.GONE);
        }

    }

    @Override
    public TextView getTvNum() {
        return tvNum;
    }

    /**
     * 弹出加数对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAddDialogEvent(ShowAddDialogEvent event){
        mPresenter.showAddDialog(event.getTitle(), event.getBigIndex(), event.getMaxNum(), event.getSmallIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddReduceEvent(AddReduceEvent event){
        // Index is the row position from AddRvAdapter; type is 0 for its minus button and 1 for
        // its plus button.
        mPresenter.addReduceUpdate(event.getIndex(), event.getType());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSureEvent(AddSureEvent event){
        mPresenter.addSureClick();
    }
}
