/*
 * Shows the detail of one order. The order status passed in the launching intent picks the header
 * text and which bottom buttons appear. getDetail fetches the order by id and fills three backing
 * lists (goods lines, order summary rows, express rows), which the adapters created in
 * initRecyclerView display. The activity stays registered on EventBus for its lifetime. An
 * evaluation-success event clears the lists and fetches again, and a show-additional event copies
 * one goods line's extras into the bottom dialog. Confirming receipt posts a form-encoded status
 * change and, on code 200, broadcasts refresh events and closes the screen.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.talririx.beautybest.event.ShowDetailAddDialogEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.NormalOrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderInfo;
import com.talririx.beautybest.mvp.personal.adapter.OrderDetailAddRvAdapter;
import com.talririx.beautybest.mvp.personal.adapter.OrderDetailGoodsRvAdapter;
import com.talririx.beautybest.mvp.personal.adapter.OrderDetailOrderRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.talririx.beautybest.widget.BottomDialog;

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

public class OrderDetailActivity extends SimpleActivity {
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_seller_remark)
    TextView tvSellerRemark;
    @BindView(R.id.r_view)
    RelativeLayout view;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    private LinearLayoutManager layoutManagerGoods;
    private OrderDetailOrderRvAdapter orderRvAdapter;
    private OrderDetailOrderRvAdapter expressRvAdapter;
    private LinearLayoutManager layoutManagerOrder;
    private LinearLayoutManager layoutManagerExpress;
    /**
     * The three backing lists are handed to their adapters by reference in initRecyclerView. They
     * are only appended to or cleared in place, each time followed by notifyDataSetChanged.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private List<OrderDetailInfo> orderDetailInfoList = new ArrayList<>();
    private List<OrderDetailInfo> expressInfoList = new ArrayList<>();
    private OrderDetailGoodsRvAdapter goodsRvAdapter;
    /**
     * -1 is both the initial value and the default when the intent lacks the extra, as happens
     * with open(), which puts no extras.
     */
    private long id=-1;
    private int status=-1;
    /**
     * Set from the last response with code 200. OnShowDetailAddDialogEvent indexes into its detail
     * list, so it must be set before that event arrives.
     */
    private NormalOrderDetailInfo orderDetailInfo;
    /**
     * Taken from the express row whose title contains 快递单号. It stays null while no such row has
     * arrived.
     */
    private String expressNumber;

    /**
     * Starts the screen without extras, so initEventAndData falls back to -1 for both id and
     * status.
     */
    public static void open(Context context){
        IntentUtil.startActivity(context,OrderDetailActivity.class);
    }

    /**
     * Stores the order id and status under the "id" and "status" keys that initEventAndData reads
     * back.
     */
    public static void StartActivity(Activity context, long id, int status){
        Intent intent=new Intent(context,OrderDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initEventAndData() {
        // Registered before anything else. onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        id=getIntent().getLongExtra("id",-1);
        status=getIntent().getIntExtra("status",-1);
        initRecyclerView();
        initBottomDialogAdd();
        // The request is asynchronous, so the status switch below sets the header and bottom bar
        // before any data arrives.
        getDetail(true);
        // Status 1 and 4 hide the bottom bar, and 2 shows it with only layout2. Status 3 hides the
        // bar and both inner layouts. Any other value, including the -1 default, leaves the
        // layout's own defaults untouched.
        switch (status){
            case 1:
                tvOrderStatus.setText("待发货");
                tvOrderTips.setText("您的订单正在发货处理中，请耐心等待~~~");
                layoutBottom.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatus.setText("已发货");
                tvOrderTips.setText("您的订单已经发货了，请留意查收！");
                layoutBottom.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderStatus.setText("已完成");
                tvOrderTips.setText("恭喜，您的订单已经签收了！");

                layoutBottom.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);

                break;
            case 4:
                tvOrderStatus.setText("商家处理中...");
                tvOrderTips.setText("商家会尽快处理您的申请，请耐心等候");
                layoutBottom.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    BottomDialog dialogAdd;
    private OrderDetailAddRvAdapter addRvAdapter;
    private List<NormalOrderDetailInfo.Detail.Additional> additionalList=new ArrayList<>();
    /**
     * Builds the dialog once. Its adapter shares additionalList, which OnShowDetailAddDialogEvent
     * refills in place before every show. The local rvGoods below shadows the bound field of the
     * same name and belongs to the dialog's content view.
     */
    public void initBottomDialogAdd(){
        dialogAdd = new BottomDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_add_detail,null,false);
        dialogAdd.setCancelable(true);
        dialogAdd.setCanceledOnTouchOutside(true);
        dialogAdd.setContentView(contentView);
        TextView tvClose=contentView.findViewById(R.id.tv_cancel);
        RecyclerView rvGoods=contentView.findViewById(R.id.rv_goods);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rvGoods.setLayoutManager(linearLayoutManager);
        addRvAdapter=new OrderDetailAddRvAdapter(this,R.layout.layout_add_dialog_goods_detail_rv_item,additionalList);
        rvGoods.setAdapter(addRvAdapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAdd.dismiss();
            }
        });

    }

    /**
     * All three managers refuse vertical scrolling, so none of these RecyclerViews scrolls on its
     * own.
     */
    public void initRecyclerView() {
       layoutManagerGoods= new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGoods.setLayoutManager(layoutManagerGoods);
        goodsRvAdapter=new OrderDetailGoodsRvAdapter(this,R.layout.layout_order_detail_goods_item,orderInfoList);
        rvGoods.setAdapter(goodsRvAdapter);
        layoutManagerOrder= new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvOrder.setLayoutManager(layoutManagerOrder);
        orderRvAdapter=new OrderDetailOrderRvAdapter(this,R.layout.layout_order_detail_order_item,orderDetailInfoList);
        rvOrder.setAdapter(orderRvAdapter);

        layoutManagerExpress= new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvExpress.setLayoutManager(layoutManagerExpress);
        // The express rows reuse the order-row adapter class and item layout, backed by their own
        // list.
        expressRvAdapter=new OrderDetailOrderRvAdapter(this,R.layout.layout_order_detail_order_item,expressInfoList);
        rvExpress.setAdapter(expressRvAdapter);
    }

    /**
     * showDialog is true on the first load and false on the event-driven reload. Results are only
     * appended to the lists, so any caller that reloads must clear them first, as
     * OnEvaluateSuccessEvent does.
     */
    public void getDetail(boolean showDialog){
        if (showDialog)
        showProgressDialog("");
        NetClient.getInstance(mContext).getNetApi2()
                .getNormalOrderDetail(id)
                .compose(RxUtil.<BaseResponse<NormalOrderDetailInfo>>rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<NormalOrderDetailInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<NormalOrderDetailInfo> baseResponse) {
                        // Dismissed on every response before the code check, so a non-200 reply
                        // also removes the spinner before its message is toasted.
                        dimissProgressDialog();
                        if (baseResponse.getCode()==200) {
                            orderDetailInfo=baseResponse.getData();

                            tvRemark.setText(baseResponse.getData().getBuyer_memo());
                            tvSellerRemark.setText(baseResponse.getData().getSeller_memo());
                            view.setVisibility(View.VISIBLE);
                            tvName.setText(baseResponse.getData().getContact_name());
                            tvPhone.setText(baseResponse.getData().getContact_phone());
                            // The four address parts are joined with single spaces in the order
                            // province, city, area, street.
                            tvAddress.setText(baseResponse.getData().getContact_province()+" "+
                            baseResponse.getData().getContact_city()+" "+
                            baseResponse.getData().getContact_area()+" "+
                            baseResponse.getData().getContact_address());
                            // Each goods line becomes one OrderInfo. The order id comes from the
                            // parent response, and the activity's status is copied onto every row.
                            for (NormalOrderDetailInfo.Detail detail:baseResponse.getData().getDetail()){
                                OrderInfo orderInfo=new OrderInfo();
                                orderInfo.setThumb(detail.getImg());
                                orderInfo.setTitle(detail.getName());
                                // The tip is filled only when the additional money is above zero.
                                // For example, an amount printing as 5 with count 2 gives "加 ¥
                                // 5多得2件". An amount of zero gives an empty tip.
                                orderInfo.setActivityTips(detail.getAdditional_money().doubleValue()>0?
                                        "加 ¥ "+detail.getAdditional_money()+"多得"+detail.getAdditional_count()+"件":"");
                                orderInfo.setSum(detail.getQuantity());
                                orderInfo.setPrice(detail.getPrice());

                                orderInfo.setStatus(status);
                                // The order id arrives as a string and is parsed to a long for
                                // each goods row.
                                orderInfo.setId(Long.parseLong(baseResponse.getData().getOrder_id()));
                                orderInfo.setPid(detail.getPid());
                                orderInfo.setSpec(detail.getFormat());
                                orderInfo.setHad_evaluate(detail.getHad_evaluate());
                                orderInfo.setHad_refund(detail.getHad_refund());
                                orderInfo.setOdId(detail.getId());
                                orderInfo.setAdditionalList(detail.getAdditional());
                                orderInfoList.add(orderInfo);
                            }
                            // The third argument is true only for rows whose title contains 实付金额.
                            // The value text gets the prefix from setRmbSign; for example, a 运费
                            // row with value 10 shows "¥ 10".
                            for (NormalOrderDetailInfo.MuList infoo:baseResponse.getData().getOrder()){
                                orderDetailInfoList.add(new OrderDetailInfo(infoo.getTitle(),
                                        setRmbSign(infoo.getTitle())+infoo.getValue(),infoo.getTitle().contains("实付金额")));
                                }
                            // Express rows load only when status is above 1. For 1 and the -1
                            // default, the divider is hidden and the express list stays empty.
                            if (status>1) {
                                divider.setVisibility(View.VISIBLE);
                                for (NormalOrderDetailInfo.MuList infoo : baseResponse.getData().getExpress()) {
                                    expressInfoList.add(new OrderDetailInfo(infoo.getTitle(),
                                            infoo.getValue(), false));
                                    if (infoo.getTitle().contains("快递单号")) {
                                        expressNumber = infoo.getValue();
                                    }
                                }
                            // Notified only in this branch, because the express list changes
                            // nowhere else in this handler.
                            expressRvAdapter.notifyDataSetChanged();
                            }else {
                                divider.setVisibility(View.GONE);
                            }
                            goodsRvAdapter.notifyDataSetChanged();
                            orderRvAdapter.notifyDataSetChanged();

                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    // Both terminal callbacks dismiss the progress dialog after MyObserver's own
                    // handling runs.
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

    @OnClick({R.id.tv_btn1,R.id.tv_btn2,R.id.tv_btn3})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_btn1:
                // Passes the tracking number found by the last fetch, which is null if none has
                // been found yet.
                LogisticsActivity.StartActivity(this,expressNumber);
                break;
            case R.id.tv_btn2:
                SureOrderDialog();
                break;

        }
    }

    /**
     * Despite the name, this sets nothing and only returns a prefix. Titles containing 金额, 运费 or
     * 自购省 get "¥ ", and every other title gets an empty string.
     */
    public String setRmbSign(String lt){
        String sign="";
        if (lt.contains("金额")||lt.contains("运费")||lt.contains("自购省")){
            sign="¥ ";
        }
        return sign;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvaluateSuccessEvent(EvaluateSuccessEvent event){
        // All three lists are cleared and their adapters notified before fetching again, because
        // getDetail only appends. The reload runs without the progress dialog.
        orderInfoList.clear();
        expressInfoList.clear();
        orderDetailInfoList.clear();
        goodsRvAdapter.notifyDataSetChanged();
        orderRvAdapter.notifyDataSetChanged();
        expressRvAdapter.notifyDataSetChanged();
        getDetail(false);
    }

    public void SureOrderDialog(){
        // The left button only closes the dialog. The right button sends the receipt confirmation
        // for this screen's order id.
        AppDialog.textDoubleButton(mContext, "是否确认收货？", "", "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The long id is turned into a string. Even the -1 default becomes "-1", which
                // passes the emptiness check in SureOrder.
                SureOrder(id+"");

            }
        }).show();
    }

    /**
     * Sends status 3 together with the order id and type "normal" as a form body.
     */
    public void SureOrder(String oid){
        if (!TextUtils.isEmpty(oid)){
            Map<String,String> map=new HashMap<>();
            map.put("status","3");
            map.put("oid",oid);
            map.put("type","normal");
            // form-encoded body: key=value pairs joined by '&'
            StringBuffer data = new StringBuffer();
            if (map != null && map.size() > 0) {
                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    data.append(key).append("=").append(val).append("&");
                }
            }
            // Drops the trailing '&'. For example, entries status=3, oid=42 and type=normal yield
            // "status=3&oid=42&type=normal", in whatever order the HashMap iterates them.
            String jso = data.substring(0, data.length() - 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);
            NetClient.getInstance(mContext).getNetApi2()
                    .editOrderStatus(requestBody)
                    .compose(RxUtil.<BaseResponse>rxSchedulers())
                    .compose(RxUtil.<BaseResponse>dialogSchedulers(this,null))
                    .subscribe(new MyObserver<BaseResponse>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // On success, MineInfoEvent and RefreshOrderEvent are posted so other
                            // subscribers can refresh, and then this screen closes. Any other code
                            // only toasts the server message.
                            if (baseResponse.getCode()==200){
                                EventBus.getDefault().post(new MineInfoEvent());
                                EventBus.getDefault().post(new RefreshOrderEvent());
                                ToastUitl.showShort("确认收货成功");
                               finish();
                            }else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowDetailAddDialogEvent(ShowDetailAddDialogEvent event){
        // Copies the extras of the goods line at the event's position, taken from the last fetched
        // response, into the dialog's shared list, then shows the dialog. The position must fall
        // within that response's detail list.
        additionalList.clear();
        for (int i = 0;i<orderDetailInfo.getDetail().get(event.getPos()).getAdditional().size();i++){
            additionalList.add(orderDetailInfo.getDetail().get(event.getPos()).getAdditional().get(i));
        }
        addRvAdapter.notifyDataSetChanged();
        dialogAdd.show();
    }

}
