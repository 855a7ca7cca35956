/*
 * Shows the detail page of one free order and lets the user track its parcel or confirm receipt.
 * StartActivity passes an order id and a status code; initEventAndData reads them, builds three
 * non-scrolling lists, fetches the detail and sets the header texts and visible panels from the
 * status code. getDetail fills the shared goods, order and express lists and records
 * expressNumber, which the track button later uses. An EventBus subscription re-runs the fetch
 * after clearing the lists. Confirming receipt posts a form request and, on code 200, broadcasts
 * refresh events and closes the page.
 */
package com.talririx.beautybest.mvp.personal.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.EvaluateSuccessEvent;
import com.talririx.beautybest.event.MineInfoEvent;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.FreeOrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderInfo;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.adapter.OrderDetailGoodsRvAdapter;
import com.talririx.beautybest.mvp.personal.adapter.OrderDetailOrderRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeOrderDetailActivity extends SimpleActivity {
    @BindView(R.id.r_view)
    RelativeLayout view;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_seller_remark)
    TextView tvSellerRemark;
    private LinearLayoutManager layoutManagerGoods;
    private LinearLayoutManager layoutManagerOrder;
    private LinearLayoutManager layoutManagerExpress;
    private OrderDetailGoodsRvAdapter goodsRvAdapter;
    private OrderDetailOrderRvAdapter orderRvAdapter;
    private OrderDetailOrderRvAdapter expressRvAdapter;
    /**
     * Backing lists shared with the three adapters; getDetail only appends to them, so any reload
     * must clear them first or rows would be doubled.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private List<OrderDetailInfo> orderDetailInfoList = new ArrayList<>();
    private List<OrderDetailInfo> expressInfoList = new ArrayList<>();
    /**
     * Both default to -1 when the launching intent lacks the extra; id is sent as-is to the detail
     * and confirm requests.
     */
    private long id = -1;
    private int status = -1;
    /**
     * Tracking number handed to LogisticsActivity; stays null until a load with status above 0
     * finds a matching express row.
     */
    private String expressNumber;

    /**
     * The extra keys "id" and "status" must match the ones read in initEventAndData, or the page
     * falls back to -1 for both.
     */
    public static void StartActivity(Activity activity, long id, int status) {
        Intent intent = new Intent(activity, FreeOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_order_detail;
    }

    @Override
    protected void initEventAndData() {
        // Registration is needed for OnEvaluateSuccessEvent to be delivered; it is undone in
        // onDestroy so the bus holds no reference to a finished activity.
        EventBus.getDefault().register(this);
        id = getIntent().getLongExtra("id", -1);
        status = getIntent().getIntExtra("status", -1);
        // Adapters must exist before getDetail, because its response callback calls
        // notifyDataSetChanged on them.
        initRecyclerView();
        getDetail(true);
        // Only codes 0, 1 and 2 are handled; any other value, including the -1 default, leaves the
        // header and panels as the layout defines them. layout3 is hidden in all three cases, and
        // layout2 is shown only for code 1.
        switch (status) {
            case 0:
                tvOrderStatus.setText("待发货");
                tvOrderTips.setText("您的订单正在发货处理中，请耐心等待~~~");
                layoutBottom.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                break;
            case 1:
                tvOrderStatus.setText("已发货");
                tvOrderTips.setText("您的订单已经发货了，请留意查收！");
                layoutBottom.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatus.setText("已完成");
                tvOrderTips.setText("恭喜，您的订单已经签收了！");
                layoutBottom.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化RecyclerView布局
     */
    public void initRecyclerView() {
        layoutManagerGoods = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGoods.setLayoutManager(layoutManagerGoods);
        goodsRvAdapter = new OrderDetailGoodsRvAdapter(this, R.layout.layout_order_detail_goods_item, orderInfoList);
        rvGoods.setAdapter(goodsRvAdapter);

        layoutManagerOrder = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvOrder.setLayoutManager(layoutManagerOrder);
        orderRvAdapter = new OrderDetailOrderRvAdapter(this, R.layout.layout_order_detail_order_item, orderDetailInfoList);
        rvOrder.setAdapter(orderRvAdapter);

        layoutManagerExpress = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvExpress.setLayoutManager(layoutManagerExpress);
        expressRvAdapter = new OrderDetailOrderRvAdapter(this, R.layout.layout_order_detail_order_item, expressInfoList);
        rvExpress.setAdapter(expressRvAdapter);
    }

    /**
     * 获取订单详情
     */
    public void getDetail(boolean showLoading) {
        if (showLoading) {
            showProgressDialog("");
        }

        NetClient.getInstance(mContext).getNetApi2()
                .getFreeOrderDetail(id)
                .compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<FreeOrderDetailInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<FreeOrderDetailInfo> baseResponse) {
                        dimissProgressDialog();
                        // Only code 200 fills the page; any other code shows the server message
                        // and leaves the lists as they were.
                        if (baseResponse.getCode() == 200) {
                            tvRemark.setText(baseResponse.getData().getBuyer_memo());
                            tvSellerRemark.setText(baseResponse.getData().getSeller_memo());
                            // The root view is made visible only after a successful load, so the
                            // page content stays hidden while loading or after a failed response.
                            view.setVisibility(View.VISIBLE);
                            tvName.setText(baseResponse.getData().getContact_name());
                            tvPhone.setText(baseResponse.getData().getContact_phone());
                            // Address is the province, city, area and street joined with single
                            // spaces.
                            tvAddress.setText(baseResponse.getData().getContact_province() + " "
                                    + baseResponse.getData().getContact_city() + " "
                                    + baseResponse.getData().getContact_area() + " "
                                    + baseResponse.getData().getContact_address());
                            // The free order carries a single product, so exactly one goods row is
                            // built from getDetail(); the spec is left empty.
                            OrderInfo orderInfo=new OrderInfo();
                            orderInfo.setThumb(baseResponse.getData().getDetail().getImg());
                            orderInfo.setTitle(baseResponse.getData().getDetail().getName());
                            orderInfo.setSum(baseResponse.getData().getDetail().getQuantity());
                            orderInfo.setPrice(baseResponse.getData().getDetail().getPrice());
                            orderInfo.setSpec("");
                            orderInfoList.add(orderInfo);

                            // Each order row's value gets the sign from setRmbSign. For example,
                            // title "实付金额" with value "9.90" becomes "¥ 9.90", and the third
                            // argument is true only for titles containing "实付金额".
                            for (FreeOrderDetailInfo.MuList info : baseResponse.getData().getOrder()) {
                                orderDetailInfoList.add(new OrderDetailInfo(info.getTitle(),
                                        setRmbSign(info.getTitle()) + info.getValue(),
                                        info.getTitle().contains("实付金额")));
                            }

                            // Express rows are shown once the order is shipped (status 1 or 2).
                            // expressNumber is taken from the
                            // row whose title contains "快递单号". If there is no such row, it keeps
                            // its previous value, which is null on first load.
                            if (FreeOrderDetailActivity.this.status > 0) {
                                // The divider is shown only when express rows are added, so it
                                // always matches the presence of the express list.
                                divider.setVisibility(View.VISIBLE);
                                for (FreeOrderDetailInfo.MuList info : baseResponse.getData().getExpress()) {
                                    expressInfoList.add(new OrderDetailInfo(info.getTitle(), info.getValue(), false));
                                    if (info.getTitle().contains("快递单号")) {
                                        expressNumber = info.getValue();
                                    }
                                }
                                expressRvAdapter.notifyDataSetChanged();
                            } else {
                                divider.setVisibility(View.GONE);
                            }

                            // Goods and order adapters are refreshed here on every successful
                            // load; the express adapter is refreshed inside the shipped branch
                            // only.
                            goodsRvAdapter.notifyDataSetChanged();
                            orderRvAdapter.notifyDataSetChanged();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dimissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                    }
                });

    }

    @OnClick({R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1:
                // Passes expressNumber, which may still be null if the detail has not loaded or
                // had no tracking row.
                LogisticsActivity.StartActivity(FreeOrderDetailActivity.this, expressNumber);
                break;
            case R.id.tv_btn2:
                // Confirming receipt first asks through a dialog; the request itself is sent only
                // from the dialog's right button.
                SureOrderDialog();
                break;
        }
    }

    /**
     * 获取订单详情金额前面符号
     */
    public String setRmbSign(String title) {
        // Adds "¥ " only when the title contains one of three money-related keywords. For example,
        // "运费" gives "¥ ", while a title with none of them gives an empty string, so the value is
        // shown unchanged.
        String sign = "";
        if (title.contains("金额") || title.contains("运费") || title.contains("自购省")) {
            sign = "¥ ";
        } else {
            sign = "";
        }
        return sign;
    }

    /**
     * Runs on the main thread because it touches adapters. The three lists are cleared and their
     * adapters notified before fetching again, since getDetail appends rather than replaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvaluateSuccessEvent(EvaluateSuccessEvent event) {
        orderInfoList.clear();
        expressInfoList.clear();
        orderDetailInfoList.clear();
        goodsRvAdapter.notifyDataSetChanged();
        orderRvAdapter.notifyDataSetChanged();
        expressRvAdapter.notifyDataSetChanged();
        getDetail(false);
    }

    /**
     * 确认收货弹窗
     */
    public void SureOrderDialog() {
        // The left button does nothing and only closes the dialog; the right button sends the
        // confirm request for the current id.
        AppDialog.textDoubleButton(mContext, "是否确认收货？", "", "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Converts the long id to a string, so the empty check in SureOrder always passes
                // from this path; a -1 id is sent as "-1".
                SureOrder(id + "");
            }
        }).show();
    }

    /**
     * 确认收货
     */
    public void SureOrder(String oid) {
        // Builds a form-encoded body from three fields, with status set to "3" and type set to
        // "free". HashMap iteration order is not fixed, so the pairs may appear in any order, for
        // example "oid=42&status=3&type=free".
        if (!TextUtils.isEmpty(oid)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("status", "3");
            hashMap.put("oid", oid);
            hashMap.put("type", "free");
            StringBuffer data = new StringBuffer();
            if (hashMap != null && hashMap.size() > 0) {
                for (Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry<String, String> entry = iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    data.append(key).append("=").append(val).append("&");
                }
            }
            // Drops the trailing "&" left by the loop; the map always has three entries here, so
            // data is never empty at this point.
            String jso = data.substring(0, data.length() - 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);
            NetClient.getInstance(mContext).getNetApi2()
                    .editOrderStatus(requestBody)
                    .compose(RxUtil.rxSchedulers())
                    .compose(RxUtil.dialogSchedulers(this, null))
                    .subscribe(new MyObserver<BaseResponse>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                // On success the two events are posted before finish(), so other
                                // screens can refresh their user info and order lists; the page
                                // then closes without reloading its own detail.
                                EventBus.getDefault().post(new MineInfoEvent());
                                EventBus.getDefault().post(new RefreshOrderEvent());
                                ToastUitl.showShort("确认收货成功");
                                finish();
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }

                    });

        }
    }
}
