/*
 * Shows the confirmation screen for claiming a gift and submits the claim. Started with a gift id,
 * getData loads the gift, the saved delivery address and the extra charge rows from the server. It
 * fills the views and keeps the payable total in shouldPay and the address id in aid. An address
 * chosen elsewhere arrives as a SelectAddressEvent over EventBus, which is registered in
 * initEventAndData and unregistered in onDestroy. Pressing the button either claims at once with
 * type "offline" when the total is zero or less, or opens a bottom sheet that starts an Alipay
 * payment whose result mHandler handles on the main thread.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.PayResultEvent;
import com.talririx.beautybest.event.RefreshGiftListEvent;
import com.talririx.beautybest.event.SelectAddressEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.adapter.WriteOrderPayRvAdapter;
import com.talririx.beautybest.mvp.model.entity.PayResult;
import com.talririx.beautybest.mvp.model.entity.goods.PayInfo;
import com.talririx.beautybest.mvp.model.entity.goods.WriteOrderPayEntity;
import com.talririx.beautybest.mvp.model.entity.personal.GiftSureInfo;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.mvp.personal.adapter.GiftSureOtherRvAdapter;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.LogUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.utils.singclick.SingleClick;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftSureActivity extends SimpleActivity{


    @BindView(R.id.l_had_address)
    LinearLayout lHadAddress;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_thum)
    ImageView ivThum;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;

    /**
     * Gift id from the launching intent; -1 means none was passed, so nothing is loaded. Every
     * claim request in pay also sends it.
     */
    private int id = -1;
    /**
     * Address id sent with a claim. It stays -1 until getData finds a saved address or a
     * SelectAddressEvent supplies one.
     */
    private int aid = -1;
    /**
     * The adapter is built over this same list, so rows are appended here and then
     * notifyDataSetChanged is called.
     */
    private List<GiftSureInfo.Other> otherList = new ArrayList<>();
    private LinearLayoutManager layoutManagerOther;
    private GiftSureOtherRvAdapter otherRvAdapter;

    /**
     * Payable total as the server's string. While it is null the button does nothing, and later it
     * is parsed as a double, so it must be numeric.
     */
    private String shouldPay;
    /**
     * Puts the gift id in the "id" extra that initEventAndData reads back.
     */
    public static void StartActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, MyGiftSureActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_my_gift_sure;
    }

    @Override
    protected void initEventAndData() {
        // Registered before any request, so an address picked while this screen is open reaches
        // OnSelectAddressEvent.
        EventBus.getDefault().register(this);

        id = getIntent().getIntExtra("id",-1);
        // The list adapter and the payment sheet are built here, before getData fills them or a
        // click uses them.
        initRecyclerViewOther();
        initBottomDialogPay();

        if (id != -1) {
            getData();
        }
    }


    public void initRecyclerViewOther(){
        // Turns off the list's own vertical scrolling so its rows do not scroll apart from the
        // page.
        layoutManagerOther = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvOther.setLayoutManager(layoutManagerOther);
        otherRvAdapter = new GiftSureOtherRvAdapter(mContext, R.layout.layout_order_sure_other, otherList);
        rvOther.setAdapter(otherRvAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void getData() {
        // Loads the gift summary for id and renders it; a reply code other than 200 only shows the
        // server message.
        NetClient.getInstance(mContext).getNetApi2().giftSure(id)
                .compose(RxUtil.<BaseResponse>rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this,""))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // Writes the loosely typed data back to a JSON string with fastjson so
                            // org.json can inspect it before choosing how to map it.
                            String json = JSON.toJSONString(baseResponse.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // With no saved address the server sends an empty array here
                                // instead of an address object. In that case product and other are
                                // mapped one at a time rather than the whole payload into
                                // GiftSureInfo.
                                if (jsonObject.getString("address").equals("[]")) {
                                    lHadAddress.setVisibility(View.GONE);
                                    tvNoneTips.setVisibility(View.VISIBLE);
                                    GiftSureInfo.Product product = new Gson().fromJson(jsonObject.get("product").toString(), GiftSureInfo.Product.class);
                                    shouldPay = product.getTotal();
                                    tvSumPrice.setText("合计： ¥" + shouldPay);

                                    // Corner radius is 5 dp converted to pixels for this device's
                                    // screen density.
                                    CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
                                    glideCircleTransform.setExceptCorner(false, false, false, false);
                                    Glide.with(mContext).load(product.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into(ivThum);
                                    tvGoodsName.setText(product.getName());
                                    tvPrice.setText("赠品价值：¥ " + product.getOld_price());
                                    tvNum.setText("获赠数量：" + product.getNumber());

                                    // Each element of other is mapped on its own with Gson and
                                    // appended to otherList.
                                    JSONArray oList = jsonObject.getJSONArray("other");
                                    for (int i=0;i<oList.length();i++) {
                                        GiftSureInfo.Other other = new Gson().fromJson(oList.getJSONObject(i).toString(), GiftSureInfo.Other.class);
                                        if (other.getValue().contains(".")) {
                                            otherList.add(other);
                                        } else {
                                            otherList.add(other);
                                        }
                                    }
                                } else {
                                    lHadAddress.setVisibility(View.VISIBLE);
                                    tvNoneTips.setVisibility(View.GONE);
                                    // With an address present the whole payload matches
                                    // GiftSureInfo and is mapped in one step.
                                    GiftSureInfo info = new Gson().fromJson(json, GiftSureInfo.class);
                                    shouldPay = info.getProduct().getTotal();
                                    tvSumPrice.setText("合计： ¥" + shouldPay);

                                    // Keeps the saved address id so a claim can go out without
                                    // opening the address picker.
                                    aid = info.getAddress().getId();
                                    tv_name.setText(info.getAddress().getContact_name());
                                    tv_phone.setText(info.getAddress().getContact_phone());
                                    tv_address.setText(info.getAddress().getAddress());

                                    CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
                                    glideCircleTransform.setExceptCorner(false, false, false, false);
                                    Glide.with(mContext).load(info.getProduct().getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into(ivThum);
                                    tvGoodsName.setText(info.getProduct().getName());
                                    tvPrice.setText("赠品价值：¥ " + info.getProduct().getOld_price());
                                    tvNum.setText("获赠数量：" + info.getProduct().getNumber());

                                    for (GiftSureInfo.Other other: info.getOther()) {
                                        if (other.getValue().contains(".")) {
                                            otherList.add(other);
                                        } else {
                                            otherList.add(other);
                                        }
                                    }
                                }
                                // One refresh after either branch has appended its rows.
                                otherRvAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                // A malformed payload only prints the stack trace, and views
                                // already set keep their values.
                                e.printStackTrace();
                            }

                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    @OnClick({R.id.r_address, R.id.tv_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.r_address:
                // Opens the address manager; a chosen address is handled in OnSelectAddressEvent.
                AddressManagerActivity.StartActivity(this, true);
                break;
            case R.id.tv_btn:
                // No total means getData has not succeeded yet, so the click is ignored.
                if (TextUtils.isEmpty(shouldPay)) {
                    break;
                }
                // The visible address block is the sign that aid holds a usable address id.
                if (lHadAddress.getVisibility() == View.VISIBLE) {
                    // For example, a total of "12.50" opens the payment sheet, while "0" or "0.00"
                    // claims at once with type offline.
                    if (Double.parseDouble(shouldPay) > 0) {
                        dialogPay.show();
                    } else {
                        pay(aid+"","offline",shouldPay);
                    }
                } else {
                    ToastUitl.showShort("请设置收货地址");
                }
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views. A non-empty address replaces the shown one
     * and updates aid. An empty one hides the block, which blocks the button until another address
     * is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectAddressEvent(SelectAddressEvent event) {
        if (!TextUtils.isEmpty(event.getAddress())) {
            aid = event.getId();

            lHadAddress.setVisibility(View.VISIBLE);
            tvNoneTips.setVisibility(View.GONE);
            tv_name.setText(event.getName());
            tv_phone.setText(event.getPhone());
            tv_address.setText(event.getAddress());
        } else {
            lHadAddress.setVisibility(View.GONE);
            tvNoneTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Payment sheet built once in initBottomDialogPay and reused. It is dismissed after a
     * successful claim or payment.
     */
    BottomSheetDialog dialogPay;
    public void initBottomDialogPay() {
        dialogPay = new BottomSheetDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_pay, null, false);
        dialogPay.setCancelable(false);
        dialogPay.setCanceledOnTouchOutside(true);
        dialogPay.setContentView(contentView);

        List<WriteOrderPayEntity> mList = new ArrayList<>();
        // Only one payment option, and it starts unchecked, so the user must tap it before the
        // confirm button sends anything.
        mList.add(new WriteOrderPayEntity("支付宝", R.mipmap.pay_ali, false));

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        final WriteOrderPayRvAdapter adapter = new WriteOrderPayRvAdapter(R.layout.list_item_dialog_pay, mList);
        recyclerView.setAdapter(adapter);


        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (dialogPay != null) {
                    dialogPay.dismiss();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks every entry before checking the tapped one, so only one stays selected.
                for (WriteOrderPayEntity entity : mList) {
                    entity.setChecked(false);
                }
                mList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });

        TextView btnSubmit = contentView.findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Sends an "ali" claim for each checked entry whose title lacks the excluded text.
                // With the single entry here that is at most one request.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        if (!mList.get(i).getTitle().contains("微信")) {
                            pay(aid + "", "ali", shouldPay);
                        }
                    }
                }
            }
        });
    }
    /**
     * Message tag that marks the Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Posts the claim with the address id, type, gift id and total. On a 200 reply, "ali" passes
     * the returned order string to the Alipay SDK and "offline" completes the claim here. Any
     * other type does nothing more.
     */
    public void pay(String address_id, String type, String total_money) {
        NetClient.getInstance(mContext).getNetApi2().giftPay(address_id, type,id,total_money)
                .compose(RxUtil.<BaseResponse<PayInfo>>rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this,""))
                .subscribe(new MyObserver<BaseResponse<PayInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResponse<PayInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            if (type.equals("ali")) {
                                // payV2 blocks until the payment flow returns, so it runs on its
                                // own thread and hands the result map to mHandler instead of
                                // touching views.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask((Activity) mContext);
                                        Map<String, String> result = alipay.payV2(baseResponse.getData().getResult(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (type.equals("offline")) {
                                // Closes the sheet in case it is showing, then tells gift list
                                // subscribers to reload before this screen closes.
                                dialogPay.dismiss();
                                EventBus.getDefault().post(new RefreshGiftListEvent());
                                ToastUitl.showShort("领取成功");
                                finish();
                            }

                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Built on the main thread along with the activity, so the SDK result is handled there, where
     * views and finish may be used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Unwraps the result map that the payment thread put in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.d("api-=----->"+payResult.getResult()+"----"+payResult.getMemo()+"==="+payResult.getResultStatus());

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dialogPay.dismiss();

                        EventBus.getDefault().post(new RefreshGiftListEvent());
                        // Posted sticky so the result screen can read it after it starts. The
                        // total is shown with two decimals, so "12.5" becomes "¥12.50".
                        EventBus.getDefault().postSticky(new PayResultEvent(4,"¥"+String.format("%.2f",Double.parseDouble(shouldPay))));
                        PayResultActivity.open(mContext);
                        finish();
                    } else {
                        // Any other status only shows the SDK memo and leaves the sheet open for
                        // another try.
                        ToastUitl.showShort(payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
