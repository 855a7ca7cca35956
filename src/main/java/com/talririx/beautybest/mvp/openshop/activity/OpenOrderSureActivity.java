/*
 * Shows the order confirmation page for one open-shop product, given by the "id" extra, and
 * submits that order either through Alipay or as an offline order. Setup builds two non-scrolling
 * lists and the payment bottom sheet, then getData fills the product row, the extra rows, the
 * address and the price from the server. Shared state links the steps: id and aid (address id)
 * identify the order, and shouldPay holds the price text that pay() sends. An address picked
 * elsewhere arrives through SelectAddressEvent. The Alipay call runs on a worker thread, and its
 * result is handed back to mHandler on the main thread, which finishes the flow.
 */
package com.talririx.beautybest.mvp.openshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.PayResultEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.event.SelectAddressEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.adapter.WriteOrderPayRvAdapter;
import com.talririx.beautybest.mvp.model.entity.PayResult;
import com.talririx.beautybest.mvp.model.entity.goods.PayInfo;
import com.talririx.beautybest.mvp.model.entity.goods.WriteOrderPayEntity;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenShopSureInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenTempProductInfo;
import com.talririx.beautybest.mvp.openshop.adapter.OpenOrderGoodsRvAdapter;
import com.talririx.beautybest.mvp.openshop.adapter.OpenSureOtherRvAdapter;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.mvp.web.activity.WebViewOnlyUrlActivity;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.LogUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.utils.singclick.SingleClick;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenOrderSureActivity extends SimpleActivity {

    /**
     * Message code that tags the Alipay result when the worker thread posts it to mHandler.
     */
    private static final int SDK_PAY_FLAG=1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OpenOrderGoodsRvAdapter adapter;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    private LinearLayoutManager layoutManagerOther;
    private OpenSureOtherRvAdapter adapterOther;
    @BindView(R.id.l_had_address)
    LinearLayout lHadAddress;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.l_pay)
    LinearLayout lPay;



    /**
     * Backs adapterOther by reference, so rows appended in getData appear after
     * notifyDataSetChanged.
     */
    private List<OpenShopSureInfo.Other> otherList=new ArrayList<>();
    /**
     * Holds the single product row built in getData and is shared by reference with adapter.
     */
    private List<OpenTempProductInfo> shoppingCartInfoList=new ArrayList<>();
    /**
     * Product id read from the intent, or -1 when the extra is missing; pay() sends it as pid.
     */
    private int id=-1;
    /**
     * Stays -1 until the server returns an address or a SelectAddressEvent supplies one; the rule
     * link refuses to open while it is -1.
     */
    private int aid=-1;
    /**
     * Price text with exactly two decimals in Locale.US, so 88.5 becomes "88.50". It is null until
     * getData succeeds, and it is both sent as total_money and parsed again in mHandler.
     */
    private String shouldPay;
    BottomSheetDialog dialogPay;

    /**
     * Puts no "id" extra, so a page opened this way keeps id at -1.
     */
    public static void open(Context context){
        IntentUtil.startActivity(context, OpenOrderSureActivity.class);
    }

    public static void StartAcitivity(Activity activity, int id){
        Intent intent=new Intent(activity,OpenOrderSureActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_open_order_sure;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        // Read before getData, which sends this id to the server.
        id=getIntent().getIntExtra("id",-1);
        // The adapters and the dialog must exist before getData runs, because its callback
        // notifies both adapters.
        initRecyclerView();
        initRecyclerViewOther();
        initBottomDialogPay();
        initEt();
        getData();
    }
    public void initEt(){
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, so 15 characters display "15/200".
                tvNum.setText(s.length()+"/200");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initEventAndData, so a destroyed page gets no more events.
        EventBus.getDefault().unregister(this);
    }
    public void initRecyclerView(){
        // Vertical scrolling is turned off for this list, so it lays out its rows without
        // scrolling on its own.
        layoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OpenOrderGoodsRvAdapter(mContext, R.layout.layout_order_sure_goods_item_new,shoppingCartInfoList);
        recyclerView.setAdapter(adapter);
    }
    public void initRecyclerViewOther(){
        layoutManagerOther = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvOther.setLayoutManager(layoutManagerOther);
        adapterOther = new OpenSureOtherRvAdapter(mContext, R.layout.layout_order_sure_other_new,otherList);
        rvOther.setAdapter(adapterOther);
    }

    //支付弹窗
    public void initBottomDialogPay() {

        dialogPay = new BottomSheetDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_pay, null, false);
        // Back-key and outside-touch handling are set separately here.
        dialogPay.setCancelable(false);
        dialogPay.setCanceledOnTouchOutside(true);
        dialogPay.setContentView(contentView);
        // Holds only the Alipay entry, and it starts unchecked, so the submit button does nothing
        // until the user taps that row.
        final List<WriteOrderPayEntity> mList = new ArrayList<>();
        mList.add(new WriteOrderPayEntity("支付宝", R.mipmap.pay_ali,  false));

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        WriteOrderPayRvAdapter adapter = new WriteOrderPayRvAdapter(R.layout.list_item_dialog_pay, mList);
        recyclerView.setAdapter(adapter);

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (dialogPay != null) {
                    dialogPay.dismiss();
                }
            }
        });
        // Acts as single choice: every entry is cleared, then only the tapped one is checked.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (WriteOrderPayEntity entity : mList) {
                    entity.setChecked(false);
                }
                mList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });

        TextView btnSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Each checked entry whose title lacks the WeChat label starts an Alipay payment
                // ("ali") with the current id, aid and shouldPay.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        if (!mList.get(i).getTitle().contains("微信")) {
                            pay(id+"",aid+"",shouldPay,"ali");
                        }
                    }
                }
            }
        });

    }
    /**
     * The visibility of lHadAddress serves as the "has address" flag for payment. Both getData and
     * OnSelectAddressEvent set it.
     */
    @OnClick({R.id.r_address,R.id.tv_rule,R.id.tv_apply,R.id.tv_btn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_btn:
                if(lHadAddress.getVisibility()!=View.VISIBLE){
                    ToastUitl.showShort("请设置收货地址");
                    return;
                }
                dialogPay.show();
                break;
            case R.id.tv_apply:
                if(lHadAddress.getVisibility()!=View.VISIBLE){
                    ToastUitl.showShort("请设置收货地址");
                    return;
                }
                // The offline order skips the payment sheet and goes straight to the server.
                pay(id+"",aid+"",shouldPay,"offline");
                break;
            case R.id.tv_rule:
                // Unlike the pay buttons, this check uses aid rather than the address row's
                // visibility.
                if(aid==-1){
                    ToastUitl.showShort("请设置收货地址");
                    return;
                }
                // The agreement page receives the product id and address id as strings, so 12
                // becomes "12".
                WebViewOnlyUrlActivity.startactivity(this, "美彩优品代理协议", id + "", aid + "",1);
                break;
            case R.id.r_address:
                // Any address chosen there reaches this page only through OnSelectAddressEvent.
                AddressManagerActivity.StartActivity(this,true);
                break;
        }
    }
    public void getData(){
        // Runs once from initEventAndData. Its lists are only appended to, so calling it again
        // would add duplicate rows.
        NetClient.getInstance(mContext).getNetApi2().getShopSureInfo(id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this,null))
                .subscribe(new MyObserver<BaseResponse>(this) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if(baseResponse.getCode()==200){
                    DecimalFormat df=new DecimalFormat("0.00");
                    // The payload is turned back into JSON text with fastjson. That lets org.json
                    // inspect the raw "address" field before Gson maps anything.
                    String json=JSON.toJSONString(baseResponse.getData());
                    LogUtils.d("api===>"+json);

                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        // An empty address comes back as the array text "[]". In that case only
                        // "product" and "other" are mapped one by one, and aid keeps its current
                        // value.
                        if(jsonObject.getString("address").equals("[]")){
                            lHadAddress.setVisibility(View.GONE);
                            tvNoneTips.setVisibility(View.VISIBLE);

                            OpenShopSureInfo.Product product=new Gson().fromJson(jsonObject.get("product").toString(),OpenShopSureInfo.Product.class);
                            shouldPay= String.format(Locale.US,"%.2f",product.getPrice());
                            tvSumPrice.setText("¥ "+ shouldPay);
                            // Online payment is offered only for prices from 1 to 10000 inclusive.
                            // A price of 12000 or 0.5 hides lPay and shows only the offline apply
                            // button.
                            if(product.getPrice()>10000||product.getPrice()<1){
                                lPay.setVisibility(View.GONE);
                                tvApply.setVisibility(View.VISIBLE);
                            }else {
                                lPay.setVisibility(View.VISIBLE);
                                tvApply.setVisibility(View.GONE);
                            }
                            // Wraps the product as the list's only row, passing null and 0 for the
                            // two fields it does not use.
                            OpenTempProductInfo cartInfo=new OpenTempProductInfo(product.getImg(),product.getName(),null,0,product.getPrice(),product.getQuantity(),product.getStock(),product.getId() );
                            shoppingCartInfoList.add(cartInfo);

                            // Each element of "other" is mapped by Gson separately and appended to
                            // otherList.
                            JSONArray oList=jsonObject.getJSONArray("other");
                            for(int i=0;i<oList.length();i++){
                                OpenShopSureInfo.Other other=new Gson().fromJson(oList.getJSONObject(i).toString(),OpenShopSureInfo.Other.class);
                                if(other.getValue().contains(".")){
                                    otherList.add(other);
                                }else {
                                    otherList.add(other);
                                }
                            }

                        }else {
                            lHadAddress.setVisibility(View.VISIBLE);
                            tvNoneTips.setVisibility(View.GONE);

                            // With an address present, the whole payload maps directly into
                            // OpenShopSureInfo.
                            OpenShopSureInfo info=new Gson().fromJson(json,OpenShopSureInfo.class);
                            shouldPay= String.format(Locale.US,"%.2f",info.getProduct().getPrice());
                            tvSumPrice.setText("¥ "+ shouldPay);
                            if(info.getProduct().getPrice()>10000||info.getProduct().getPrice()<1){
                                lPay.setVisibility(View.GONE);
                                tvApply.setVisibility(View.VISIBLE);
                            }else {
                                lPay.setVisibility(View.VISIBLE);
                                tvApply.setVisibility(View.GONE);
                            }
                            // The server's address id becomes aid, which the pay and rule actions
                            // then send.
                            aid=info.getAddress().getId();
                            tv_name.setText(info.getAddress().getContact_name());
                            tv_phone.setText(info.getAddress().getContact_phone());
                            tv_address.setText(info.getAddress().getAddress());

                            OpenTempProductInfo cartInfo=new OpenTempProductInfo(info.getProduct().getImg(),info.getProduct().getName(),null,0,info.getProduct().getPrice(),info.getProduct().getQuantity(),info.getProduct().getStock(),info.getProduct().getId() );
                            shoppingCartInfoList.add(cartInfo);

                            for(OpenShopSureInfo.Other other:info.getOther()){
                                if(other.getValue().contains(".")){
                                    otherList.add(other);
                                }else {
                                    otherList.add(other);
                                }
                            }
                        }

                        // Both adapters share the filled lists, so notifying them is enough to
                        // show the new rows.
                        adapter.notifyDataSetChanged();
                        adapterOther.notifyDataSetChanged();

                    } catch (JSONException e) {
                        // A malformed payload is only printed. Any views already set before the
                        // failure keep their values.
                        e.printStackTrace();
                    }

                }else {
                    // A non-200 code shows the server message and closes the page, since there is
                    // nothing to confirm.
                    ToastUitl.showShort(baseResponse.getMessage());
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Lets MyObserver handle the error first, then closes the page.
                super.onError(e);
                finish();
            }
        });
    }

    /**
     * Runs on the main thread because it changes views. An event with a non-empty address replaces
     * aid and the shown contact. An empty one hides the address row but leaves aid unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectAddressEvent(SelectAddressEvent event){
        if(!TextUtils.isEmpty(event.getAddress())){
            aid=event.getId();
            lHadAddress.setVisibility(View.VISIBLE);
            tvNoneTips.setVisibility(View.GONE);

            tv_name.setText(event.getName());
            tv_phone.setText(event.getPhone());
            tv_address.setText(event.getAddress());
        }else {
            lHadAddress.setVisibility(View.GONE);
            tvNoneTips.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sends the order with the trimmed remark. The type value decides the next step: "ali" starts
     * the Alipay flow, and "offline" goes straight to the result page.
     */
    public void pay(String pid,String address_id,String total_money,String type){
        String remark=etRemark.getText().toString().trim();
        NetClient.getInstance(mContext).getNetApi2().shopOrderPay(pid,address_id,total_money,type,remark)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this,""))
                .subscribe(new MyObserver<BaseResponse<PayInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PayInfo> baseResponse) {
                        if(baseResponse.getCode()==200){
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                            // Its result map is passed to mHandler rather than handled here.
                            if(type.equals("ali")){
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask((Activity) mContext);
                                        // The server's result string is the order info for Alipay;
                                        // true asks the SDK to show its loading view.
                                        Map<String, String> result = alipay.payV2(baseResponse.getData().getResult(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            }else if(type.equals("offline")){
                                dialogPay.dismiss();
                                // The sticky post keeps the event stored, so PayResultActivity can
                                // still receive it after it starts and registers.
                                EventBus.getDefault().post(new RefreshInfoEvent());
                                EventBus.getDefault().postSticky(new PayResultEvent(1,"下单成功,在开店订单待付款订单中查看付款方式"));
                                PayResultActivity.open(mContext);
                                finish();
                            }

                        }else {
                            // On a non-200 code the dialog stays open, so the user can try again.
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * Created during construction on the main thread, so handleMessage runs there and can safely
     * touch the dialog and views.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.d("api-=----->" + payResult.getResult()+"----"+payResult.getMemo()+"==="+payResult.getResultStatus());
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        dialogPay.dismiss();
                        EventBus.getDefault().post(new RefreshInfoEvent());
                        // shouldPay is parsed and formatted again with the default locale, so
                        // "88.50" shows as "¥88.50".
                        EventBus.getDefault().postSticky(new PayResultEvent(1,"¥"+String.format("%.2f",Double.parseDouble(shouldPay))));
                        PayResultActivity.open(mContext);
                        finish();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUitl.showShort(payResult.getMemo());
                    }
                    break;

            }
        }
    };

}
