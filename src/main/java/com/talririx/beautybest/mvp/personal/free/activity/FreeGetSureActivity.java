/*
 * Confirms a free-get order for one product and pays for it. initEventAndData reads the product id
 * from the launching intent and builds the lists and the payment sheet, then getData loads the
 * product, extra charge lines and delivery address into the views and into the shared fields
 * shouldPay and aid. An address picked on another screen arrives as a SelectAddressEvent over
 * EventBus and replaces aid. The confirm button opens the payment sheet only when an address is
 * shown. Submitting calls pay, which creates the order on the server, runs the Alipay SDK on a
 * worker thread and passes the result back to the main thread through mHandler.
 */
package com.talririx.beautybest.mvp.personal.free.activity;

import android.app.Activity;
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
import com.talririx.beautybest.mvp.model.entity.openshop.OpenTempProductInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetSureInfo;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.mvp.personal.free.adapter.FGSureGoodsRvAdapter;
import com.talririx.beautybest.mvp.personal.free.adapter.FGSureOtherRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.LogUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.utils.singclick.SingleClick;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is split between views bound by ButterKnife and plain fields that getData, the
 * address event and pay all read and write.
 */
public class FreeGetSureActivity extends SimpleActivity {

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.l_had_address)
    LinearLayout lHadAddress;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.l_pay)
    LinearLayout lPay;

    /**
     * Layout managers and adapters for the product list and the extra charge list, created once by
     * initRecyclerView and initRecyclerViewOther.
     */
    private LinearLayoutManager layoutManager;
    private FGSureGoodsRvAdapter adapter;
    private LinearLayoutManager layoutManagerOther;
    private FGSureOtherRvAdapter adapterOther;

    /**
     * Each list is handed to its adapter at construction; getData appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<FreeGetSureInfo.Other> otherList = new ArrayList<>();
    private List<OpenTempProductInfo> shoppingCartInfoList = new ArrayList<>();
    BottomSheetDialog dialogPay;
    /**
     * Order total as the server's string, set by getData; it stays null until data arrives and is
     * sent as total_money by pay.
     */
    private String shouldPay;

    /**
     * Product id from the intent; -1 if the extra is absent.
     */
    private int id = -1;
    /**
     * Selected address id, set from the response or from a SelectAddressEvent; it stays -1 while
     * no address has been loaded or chosen.
     */
    private int aid = -1;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * The what value that marks a Message in mHandler as an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 跳转
     *
     * @param context
     */
    public static void StartAcitivity(Activity context, int id) {
        // The product id travels as the int extra "id", which initEventAndData reads back.
        Intent intent = new Intent(context, FreeGetSureActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_get_sure;
    }

    @Override
    protected void initEventAndData() {
        // Registration comes before getData so that an address event is not missed; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", -1);
        initRecyclerView();
        initRecyclerViewOther();
        initBottomDialogPay();
        initEt();
        // getData runs last, after the adapters and the payment sheet exist, because its callback
        // fills both lists.
        getData();
    }

    public void initEt() {
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a limit of 200, e.g. 12 characters gives
                // "12/200"; the watcher only displays the count and does not cut the text.
                tvNum.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void initRecyclerView() {
        // Vertical scrolling is turned off for this list's layout manager.
        layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The item layout is passed in and the adapter reads from shoppingCartInfoList.
        adapter = new FGSureGoodsRvAdapter(mContext, R.layout.layout_order_sure_goods_item_new, shoppingCartInfoList);
        recyclerView.setAdapter(adapter);
    }

    public void initRecyclerViewOther() {
        // Same non-scrolling setup as the product list, used here for the extra charge lines.
        layoutManagerOther = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvOther.setLayoutManager(layoutManagerOther);
        adapterOther = new FGSureOtherRvAdapter(mContext, R.layout.layout_order_sure_other_new, otherList);
        rvOther.setAdapter(adapterOther);
    }

    public void initBottomDialogPay() {
        // Built once and reused; the confirm button only calls show() on it.
        dialogPay = new BottomSheetDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_pay, null, false);
        dialogPay.setCancelable(false);
        dialogPay.setCanceledOnTouchOutside(true);
        //将自定义布局加入到弹窗中
        dialogPay.setContentView(contentView);

        // The sheet offers a single option, Alipay, which starts unchecked, so submitting does
        // nothing until the user taps it.
        List<WriteOrderPayEntity> mList = new ArrayList<>();
        mList.add(new WriteOrderPayEntity("支付宝", R.mipmap.pay_ali, false));

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        WriteOrderPayRvAdapter adapter = new WriteOrderPayRvAdapter(R.layout.list_item_dialog_pay, mList);
        recyclerView.setAdapter(adapter);

        //关闭
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        // Closing hides the sheet but keeps its state, so a chosen option stays checked the next
        // time it opens.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                //关闭对话框
                if (dialogPay != null) {
                    dialogPay.dismiss();
                }
            }
        });

        // Behaves like a radio group: every entry is cleared, then the tapped position is checked
        // and the list is redrawn.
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
        //提交
        TextView btnSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Each checked entry whose title does not mention WeChat starts an Alipay payment
                // using the current id, aid and shouldPay. Because the adapter keeps only one
                // entry checked, this makes at most one call.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        if (!mList.get(i).getTitle().contains("微信")) {
                            //支付宝
                            pay(id + "", aid + "", shouldPay, "ali");
                        }
                    }
                }
            }
        });
    }

    /**
     * Tapping the address row opens the address manager in selection mode; the choice returns as a
     * SelectAddressEvent.
     */
    @OnClick({R.id.r_address, R.id.tv_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.r_address:
                AddressManagerActivity.StartActivity(this, true);
                break;
            case R.id.tv_btn:
                // Whether the address block is visible is the only check that an address exists;
                // getData and OnSelectAddressEvent keep it in step with aid.
                if (lHadAddress.getVisibility() != View.VISIBLE) {
                    ToastUitl.showShort("请设置收货地址");
                    return;
                }
                dialogPay.show();
                break;
        }
    }

    public void getData() {
        // Loads confirmation data for id with a progress dialog. On success it fills the views and
        // lists; on a non-200 code or a network error it closes the screen.
        NetClient.getInstance(mContext).getNetApi2()
                .getFreeGetSureInfo(id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as success; any other code shows the server message
                        // and finishes.
                        if (baseResponse.getCode() == 200) {
                            DecimalFormat df = new DecimalFormat("0.00");
                            // The data is serialized back to JSON so that org.json can check the
                            // shape of "address" before Gson maps the whole object.
                            String json = JSON.toJSONString(baseResponse.getData());
                            LogUtils.d("api===>" + json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // When the address is the empty array "[]" it does not fit the
                                // object that FreeGetSureInfo.getAddress returns, so "product" and
                                // "other" are parsed separately and aid stays unchanged.
                                if (jsonObject.getString("address").equals("[]")) {
                                    lHadAddress.setVisibility(View.GONE);
                                    tvNoneTips.setVisibility(View.VISIBLE);

                                    FreeGetSureInfo.Product product = new Gson().fromJson(jsonObject.get("product").toString(), FreeGetSureInfo.Product.class);
                                    // The total is shown as given, e.g. "12.5" shows as "¥ 12.5";
                                    // it is formatted to two decimals only on the result screen.
                                    shouldPay = product.getTotal();
                                    tvSumPrice.setText("¥ " + shouldPay);
                                    // The old price string must be numeric, because it goes
                                    // through Double.parseDouble.
                                    OpenTempProductInfo cartInfo = new OpenTempProductInfo(
                                            product.getImg(),
                                            product.getName(),
                                            null,
                                            0,
                                            Double.parseDouble(product.getOld_price()),
                                            product.getNumber(),
                                            0,
                                            product.getId());
                                    shoppingCartInfoList.add(cartInfo);
                                    JSONArray oList = jsonObject.getJSONArray("other");
                                    // Each entry of "other" is parsed with Gson and appended in
                                    // server order.
                                    for (int i = 0; i < oList.length(); i++) {
                                        FreeGetSureInfo.Other other = new Gson().fromJson(oList.getJSONObject(i).toString(), FreeGetSureInfo.Other.class);
                                        if (other.getValue().contains(".")) {
                                            otherList.add(other);
                                        } else {
                                            otherList.add(other);
                                        }
                                    }

                                } else {
                                    lHadAddress.setVisibility(View.VISIBLE);
                                    tvNoneTips.setVisibility(View.GONE);
                                    // With a real address the whole response fits the
                                    // FreeGetSureInfo model, so a single Gson call reads the
                                    // product, the address and the extra lines.
                                    FreeGetSureInfo info = new Gson().fromJson(json, FreeGetSureInfo.class);
                                    shouldPay = info.getProduct().getTotal();
                                    tvSumPrice.setText("¥ " + shouldPay);
                                    // Storing the server's address id here lets the user pay
                                    // without opening the address manager.
                                    aid = info.getAddress().getId();
                                    tv_name.setText(info.getAddress().getContact_name());
                                    tv_phone.setText(info.getAddress().getContact_phone());
                                    tv_address.setText(info.getAddress().getAddress());
                                    OpenTempProductInfo cartInfo = new OpenTempProductInfo(
                                            info.getProduct().getImg(),
                                            info.getProduct().getName(),
                                            null,
                                            0,
                                            Double.parseDouble(info.getProduct().getOld_price()),
                                            info.getProduct().getNumber(),
                                            0,
                                            info.getProduct().getId());
                                    shoppingCartInfoList.add(cartInfo);

                                    // Each extra line is appended in the order the response gives.
                                    for (FreeGetSureInfo.Other other : info.getOther()) {
                                        if (other.getValue().contains(".")) {
                                            otherList.add(other);
                                        } else {
                                            otherList.add(other);
                                        }
                                    }

                                }
                                // Both lists are redrawn after either branch has appended its
                                // items.
                                adapter.notifyDataSetChanged();
                                adapterOther.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the screen closes, since
                        // it cannot work without its data.
                        super.onError(e);
                        finish();
                    }
                });
    }

    /**
     * Runs on the main thread because it changes views. A non-empty address updates aid and the
     * shown contact. An empty one only hides the block, leaving aid as it was, and the confirm
     * button then refuses to open the payment sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSelectAddressEvent(SelectAddressEvent event) {
        //地址传过来了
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
     * Sends the order to the server with the remark typed at that moment. pid and address_id are
     * the int fields as strings, so an unset aid goes out as "-1". The response data carries the
     * signed order string for Alipay.
     */
    public void pay(String pid, String address_id, String total_money, String type) {
        // Trimming keeps a remark made only of spaces from being sent as text.
        String remark = etRemark.getText().toString().trim();
        NetClient.getInstance(mContext).getNetApi2()
                .freeGetPay(pid, address_id,
                        total_money, type, remark)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<PayInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PayInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // payV2 runs on a new thread rather than the main thread, and its
                            // result map is handed back through mHandler so the views are touched
                            // only on the main thread.
                            if (type.equals("ali")) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask((Activity) mContext);
                                        // The true argument lets the Alipay SDK show its own
                                        // loading screen while it works.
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
                                dialogPay.dismiss();
                                EventBus.getDefault().post(new RefreshInfoEvent());
                                EventBus.getDefault().postSticky(new PayResultEvent(1, "下单成功,在开店订单待付款订单中查看付款方式"));
                                PayResultActivity.open(mContext);
                                finish();
                            }
                        } else {
                            // A failed order keeps the sheet open, so the user can submit again.
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * Created on the main thread while the activity is built, so handleMessage runs on the main
     * thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.d("api-=----->" + payResult.getResult() + "----" + payResult.getMemo() + "===" + payResult.getResultStatus());
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dialogPay.dismiss();
                        EventBus.getDefault().post(new RefreshInfoEvent());
                        // shouldPay is parsed and formatted to two decimals, e.g. "12.5" becomes
                        // "¥12.50"; the refresh event and the sticky result go out before the
                        // result screen opens and this screen finishes.
                        EventBus.getDefault().postSticky(new PayResultEvent(5, "¥" + String.format("%.2f", Double.parseDouble(shouldPay))));
                        PayResultActivity.open(mContext);
                        finish();
                    } else {
                        // 其他值均提示返回的信息
                        ToastUitl.showShort(payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
