/*
 * Confirms a shop card purchase and pays for it through Alipay. The card id arrives as an intent
 * extra, and getData loads the card's details, fills the labels and calls initEt to tie the
 * quantity field to the shown order total. Tapping pay checks the quantity against min and max and
 * opens a bottom sheet whose only method is Alipay. Submitting it calls pay, which requests an
 * order string from the server and runs the Alipay PayTask on a worker thread. The SDK result is
 * sent back to mHandler, which on success posts a sticky PayResultEvent, opens PayResultActivity
 * and closes this screen.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.PayResultEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.adapter.WriteOrderPayRvAdapter;
import com.talririx.beautybest.mvp.model.entity.PayResult;
import com.talririx.beautybest.mvp.model.entity.goods.PayInfo;
import com.talririx.beautybest.mvp.model.entity.goods.WriteOrderPayEntity;
import com.talririx.beautybest.mvp.model.entity.personal.OpenShopCardSureInfo;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.LogUtils;
import com.talririx.beautybest.utils.MTextWatch;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.utils.singclick.SingleClick;
import com.talririx.beautybest.widget.ClearableEditText;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OpenShopCardSureActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_min_sum)
    TextView tvMinSum;
    @BindView(R.id.tv_max_sum)
    TextView tvMaxSum;
    @BindView(R.id.et_sum)
    ClearableEditText etSum;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    /**
     * Card id from the intent. A value of -1 means none was given, and getData is then never
     * called.
     */
    private int id = -1;
    /**
     * Message code that tags the Alipay result so mHandler can pick it out in its switch.
     */
    private static final int SDK_PAY_FLAG = 1;
    BottomSheetDialog dialogPay;
    /**
     * Formats totals with exactly two decimals, so 12.5 × 2 shows as 25.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Callers must pass the card id, which is stored under the "id" extra that initEventAndData
     * reads.
     */
    public static void StartActivity(Activity activity, int id) {
        Intent intent = new Intent(activity,OpenShopCardSureActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_open_shop_card_sure;
    }

    @Override
    protected void initEventAndData() {
        id = getIntent().getIntExtra("id",-1);
        // Without an id no details load, so max and min stay 0 and initEt never attaches the
        // quantity listener.
        if (id != -1){
            getData();
        }
        // The pay sheet is built whether or not details load. It reads the id and the quantity
        // only when submit is tapped.
        initBottomDialogPay();
    }

    public void getData() {
        NetClient.getInstance(mContext).getNetApi2().getOpenShopCardSure(id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<OpenShopCardSureInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<OpenShopCardSureInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // max and min are saved to fields because OnClick checks the quantity
                            // against them later, outside this callback.
                            max = baseResponse.getData().getMax();
                            min = baseResponse.getData().getMin();
                            tvPrice.setText(baseResponse.getData().getPrice());
                            tvDay.setText("有效期 " + baseResponse.getData().getDay() + " 天");
                            tvShopName.setText(baseResponse.getData().getType_name());
                            tvTitle.setText(baseResponse.getData().getName());
                            tvMaxSum.setText(baseResponse.getData().getMax() + " 张");
                            tvMinSum.setText(baseResponse.getData().getMin() + " 张");
                            //初始化EditText监听，订单金额计算
                            initEt(baseResponse.getData().getMax(), baseResponse.getData().getMin(), baseResponse.getData().getPrice());
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Both stay 0 until a successful getData response sets them.
     */
    private int max = 0;//最高购买数量
    private int min = 0;//最少购买数量

    /**
     * Starts the field at min and shows min × price. For example, price "12.5" and min 2 give ¥
     * 25.00. The price string is parsed as a double on every update, so it must hold a plain
     * decimal number.
     */
    public void initEt(int max, int min, String price) {
        etSum.setText("" + min);
        tvOrderPrice.setText("¥ " + df.format(Double.parseDouble(price) * min));
        // The length limit is the digit count of max. With max 100 the field accepts at most three
        // characters, so 1000 can never be typed.
        etSum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(new String("" + max).length())});
        // Each edit recomputes the total. Out-of-range values only show a toast and leave the
        // previous total on screen.
        etSum.addTextChangedListener(new MTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // The full range check only runs once the entry has max's digit count. Shorter
                // entries cannot exceed max, so they warn when below min and otherwise update the
                // shown total.
                if (s.toString().length() == new String("" + max).length()) {
                    if (Integer.parseInt(s.toString()) > max) {
                        ToastUitl.showShort("单笔最高" + max + "张起购");
                    } else if (Integer.parseInt(s.toString()) < min) {
                        ToastUitl.showShort("单笔最低" + min + "张起购");
                    } else {
                        tvOrderPrice.setText("¥ " + df.format(Double.parseDouble(price) * Integer.parseInt(s.toString())));
                    }
                } else {
                    // An empty field shows nothing and keeps the old total. With min 10 and max
                    // 100, typing 5 shows the minimum warning, while typing 50 updates the total
                    // to 50 × price.
                    if (s.toString().length() > 0) {
                        if (Integer.parseInt(s.toString()) < min) {
                            ToastUitl.showShort("单笔最低" + min + "张起购");
                        } else {
                            tvOrderPrice.setText("¥ " + df.format(Double.parseDouble(price) * Integer.parseInt(s.toString())));
                        }
                    }
                }
            }
        });
    }
    @OnClick({R.id.tv_to_pay})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_to_pay:
                // The bounds are checked again here because the text watcher only warns and never
                // blocks an out-of-range quantity.
                if (TextUtils.isEmpty(etSum.getText().toString().trim())) {
                    ToastUitl.showShort("请输入购买数量");
                } else {
                    if (Integer.parseInt(etSum.getText().toString().trim()) > max) {
                        ToastUitl.showShort("单笔最高" + max + "张起购");
                    } else if (Integer.parseInt(etSum.getText().toString().trim()) < min) {
                        ToastUitl.showShort("单笔最低" + min + "张起购");
                    } else {
                        // The sheet is shown only for a quantity within min and max inclusive.
                        dialogPay.show();
                    }
                }
                break;
        }
    }
    //支付
    public void initBottomDialogPay() {
        dialogPay = new BottomSheetDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_pay, null, false);
        dialogPay.setCancelable(false);
        dialogPay.setCanceledOnTouchOutside(true);
        dialogPay.setContentView(contentView);

        // Alipay is the only entry and it starts unchecked, so submit does nothing until the user
        // taps it.
        List<WriteOrderPayEntity> mList = new ArrayList<>();
        mList.add(new WriteOrderPayEntity("支付宝", R.mipmap.pay_ali, false));

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        WriteOrderPayRvAdapter adapter = new WriteOrderPayRvAdapter(R.layout.list_item_dialog_pay, mList);
        recyclerView.setAdapter(adapter);

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (dialogPay != null) {
                    dialogPay.dismiss();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every entry first keeps exactly one method checked.
                for (WriteOrderPayEntity entity : mList) {
                    entity.setChecked(false);
                }
                mList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });

        TextView btnSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Only a checked entry whose title lacks the WeChat label reaches pay, and it
                // always pays with type "ali". The quantity is read again from the field at this
                // moment.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        if (!mList.get(i).getTitle().contains("微信")) {
                            pay(id,Integer.parseInt(etSum.getText().toString().trim()), "ali");
                        }
                    }
                }
            }
        });
    }
    /**
     * cid is the card id and num is the quantity. type picks the branch that handles the returned
     * PayInfo, and only "ali" has one, so any other type does nothing on success.
     */
    public void pay(int cid,int num, String type) {
        NetClient.getInstance(mContext).getNetApi2()
                .openCardPay(cid,num, type)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<PayInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PayInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            if (type.equals("ali")) {
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, which is why
                                        // this runs on its own thread. It consumes the order
                                        // string returned by the server.
                                        PayTask alipay = new PayTask((Activity) mContext);
                                        Map<String, String> result = alipay.payV2(baseResponse.getData().getResult(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // The result map is handed to mHandler so that the UI work
                                        // after payment runs on the main thread rather than on the
                                        // pay thread.
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * The activity is built on the main thread, so this Handler, created without a looper
     * argument, delivers its messages there.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the map returned by payV2. Only its status, result and memo
                    // are read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.d("api-=----->" + payResult.getResult() + "----" + payResult.getMemo() + "===" + payResult.getResultStatus());
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The code treats only the status "9000" as success. Any other status shows
                    // the SDK memo and keeps this screen and the sheet open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        dialogPay.dismiss();
                        // The event is posted sticky so EventBus keeps it for a subscriber that
                        // registers later, such as the result screen opened next. It carries the
                        // total as shown, including the ¥ prefix.
                        EventBus.getDefault().postSticky(new PayResultEvent(2, tvOrderPrice.getText().toString()));
                        PayResultActivity.open(mContext);
                        // finish removes this screen, so pressing back from the result screen does
                        // not return to the paid form.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUitl.showShort(payResult.getMemo());
                    }
                    break;
                }
            }
        }
    };
}
