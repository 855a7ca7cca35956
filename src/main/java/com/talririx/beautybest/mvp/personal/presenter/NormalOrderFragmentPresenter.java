/*
 * Drives one tab of the order list screen. init picks the order adapter or the refund adapter from
 * the view's position and wires pull-to-refresh and load-more. getData then fetches one page at a
 * time into lists that the adapters display. Position 4 loads refunds, and any other position is
 * sent as the order status in the normal-order request. The page counter and the
 * isRefresh/isLoadMore flags are shared by the listeners, the refresh methods and the network
 * callbacks: a reset clears the lists and sets page to 1 before fetching, and each successful page
 * advances page and closes the running refresh or load-more animation. Confirming receipt goes
 * through a dialog, then a form-encoded status request, then event-bus posts that tell other
 * listeners to reload.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.event.MineInfoEvent;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.NormalOrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.RefundOrderInfo;
import com.talririx.beautybest.mvp.personal.activity.OrderDetailActivity;
import com.talririx.beautybest.mvp.personal.activity.RefundDetailActivity;
import com.talririx.beautybest.mvp.personal.adapter.OrderRvAdapter;
import com.talririx.beautybest.mvp.personal.adapter.RefundRvAdapter;
import com.talririx.beautybest.mvp.personal.contract.NormalOrderFragmentContract;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class NormalOrderFragmentPresenter extends RxPresenter<NormalOrderFragmentContract.View> implements NormalOrderFragmentContract.Presenter{

    /**
     * Nothing is set up here; init does the wiring later, using mView and mContext, so it must not
     * run before those are available.
     */
    @Inject
    public NormalOrderFragmentPresenter() {

    }

    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManagerRefund;
    private OrderRvAdapter adapter;
    private RefundRvAdapter refundRvAdapter;
    /**
     * Rows shown by the order adapter. Each page appends rows built from infoList entries in the
     * same order, so one index addresses the same order in both lists.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
    /**
     * Raw orders as received; the item click reads ids from here by adapter position.
     */
    private List<NormalOrderInfo.OrderList> infoList = new ArrayList<NormalOrderInfo.OrderList>();
    /**
     * Rows shown by the refund adapter, appended page by page and cleared only by a reset.
     */
    private List<RefundOrderInfo.Refund> refundList = new ArrayList<RefundOrderInfo.Refund>();
    /**
     * Next page to request, counting from 1; reset to 1 on refresh and advanced only after a page
     * arrives successfully.
     */
    private int page = 1;
    /**
     * Page size; a reply shorter than this ends paging.
     */
    private int limit = 10;
    /**
     * Set before a fetch so the callbacks know which SmartRefreshLayout animation to finish;
     * whichever callback runs first finishes it and clears the flag.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Only one of the two adapters is created per fragment and the other stays null, which is why
     * every reset checks both for null before notifying.
     */
    public void init() {
        if (mView.getPosition() != 4) {
            initRecyclerView(mView.getRecyclerView());
        }else {
            initRvRefund(mView.getRecyclerView());
        }
        initSmartRefreshLayout(mView.getSmartRefreshLayout());

    }

    public void initSmartRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears all three lists, notifies the adapters and restarts at page 1;
                // resetNoMoreData turns load-more back on after a short page has turned it off.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refundList.clear();
                        orderInfoList.clear();
                        infoList.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        if (refundRvAdapter != null) refundRvAdapter.notifyDataSetChanged();
                        isRefresh = true;
                        page = 1;
                        refreshLayout.resetNoMoreData();
                        getData(mView.getPosition(),false);
                    }
                }, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more leaves the lists and page as they are, so the fetched page is
                // appended; the fetch runs 500 ms after the gesture.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getData(mView.getPosition(),false);
                    }
                }, 500);
            }
        });

    }

    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed orderInfoList itself, so rows change by editing that list and then
        // calling notifyDataSetChanged.
        adapter = new OrderRvAdapter(mContext, R.layout.layout_order_item, orderInfoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the raw order id and the current tab position,
                // which relies on infoList and orderInfoList staying index-aligned.
                OrderDetailActivity.StartActivity((Activity) mContext,infoList.get(position).getId(),mView.getPosition());

            }
        });
        // The adapter's receipt button first asks for confirmation through SureOrderDialog.
        adapter.setSureOrderListener(new OrderRvAdapter.SureOrderListener() {
            @Override
            public void OnSureOrder(int position) {
               SureOrderDialog(position);
            }
        });
        recyclerView.setAdapter(adapter);


    }

    public void initRvRefund(RecyclerView recyclerView) {
        layoutManagerRefund = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManagerRefund);
        // Bound to refundList directly, in the same way as the order adapter.
        refundRvAdapter = new RefundRvAdapter(mContext, R.layout.layout_refund_rv_item, refundList);
        refundRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The refund id is turned into a String for the detail screen.
                RefundDetailActivity.StartActivity((Activity) mContext,refundList.get(position).getId()+"");
            }
        });
        recyclerView.setAdapter(refundRvAdapter);
    }

    /**
     * status is the tab position. isShow only controls the progress dialog, while page and the
     * flags set by the caller decide whether this is a first load, a refresh or a load-more.
     */
    public void getData(int status,boolean isShow) {
        if (isShow) {
            mView.showProgressDialog("");
        }
        if (status == 4) {
            NetClient.getInstance(mContext).getNetApi2().getRefundOrderList(page,limit)
                    .compose(RxUtil.rxSchedulers())
                    .subscribe(new MyObserver<BaseResponse<RefundOrderInfo>>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<RefundOrderInfo> baseResponse) {
                            mView.dimissProgressDialog();
                            mView.setFlag(true);
                            // The empty label shows only when nothing was loaded before and this
                            // page is also empty, so an empty later page leaves earlier rows
                            // visible.
                            if (refundList.size() > 0 || baseResponse.getData().getList().size() > 0 ) {
                                mView.getTvNone().setVisibility(View.GONE);
                            }else {
                                mView.getTvNone().setVisibility(View.VISIBLE);
                            }
                            for (RefundOrderInfo.Refund info : baseResponse.getData().getList()) {
                                refundList.add(info);
                            }
                            refundRvAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.getSmartRefreshLayout().setNoMoreData(false);
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                mView.getSmartRefreshLayout().finishLoadMore();
                                isLoadMore = false;
                            }
                            // A short page ends paging. For example, with limit 10 and 4 items
                            // returned, load-more is disabled until a refresh resets it, and page
                            // still advances.
                            if (baseResponse.getData().getList().size() < limit){
                                mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                            page++;

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.dimissProgressDialog();
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.getSmartRefreshLayout().setNoMoreData(false);
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                mView.getSmartRefreshLayout().finishLoadMore();
                                isLoadMore = false;
                            }

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            mView.dimissProgressDialog();
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.getSmartRefreshLayout().setNoMoreData(false);
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                mView.getSmartRefreshLayout().finishLoadMore();
                                isLoadMore = false;
                            }

                        }
                    });

        } else {
            NetClient.getInstance(mContext).getNetApi2().getNormalOrderList(status, page, limit)
                    .compose(RxUtil.aTSchedulers())
                    .subscribe(new MyObserver<NormalOrderInfo>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(NormalOrderInfo infos) {
                            mView.dimissProgressDialog();
                            mView.setFlag(true);
                            // Same empty-label rule as in the refund branch.
                            if (orderInfoList.size() > 0 || infos.getList().size() > 0 ) {
                                mView.getTvNone().setVisibility(View.GONE);
                            }else {
                                mView.getTvNone().setVisibility(View.VISIBLE);
                            }
                            // Kept in arrival order so the click handler can look up ids by
                            // position.
                            for (NormalOrderInfo.OrderList info : infos.getList()) {
                                infoList.add(info);
                            }
                            // Each order becomes one row built from its first detail entry, so
                            // every order needs at least one detail. The extra-offer text is
                            // filled only when that entry's additional money is above zero and is
                            // empty otherwise.
                            for (int i = 0; i < infos.getList().size(); i++) {
                                OrderInfo orderInfo = new OrderInfo(infos.getList().get(i).getTrade_no(),
                                        infos.getList().get(i).getDate(),infos.getList().get(i).getDetail().get(0).getImg(),
                                        infos.getList().get(i).getDetail().get(0).getName(),infos.getList().get(i).getDetail().get(0).getFormat(),
                                        infos.getList().get(i).getDetail().get(0).getPrice(),infos.getList().get(i).getDetail().get(0).getQuantity(),
                                        infos.getList().get(i).getOrder_product_quantity(),infos.getList().get(i).getMoney_total(),infos.getList().get(i).getDetail().get(0).getAdditional_money().doubleValue() > 0 ?
                                        "加 ¥ " +infos.getList().get(i).getDetail().get(0).getAdditional_money() + "多得"+infos.getList().get(i).getDetail().get(0).getAdditional_count()+"件" :"",
                                        infos.getList().get(i).getOrder_deliver_no(),status,infos.getList().get(i).getId(),
                                        infos.getList().get(i).getDetail(),infos.getList().get(i).getId());
                                orderInfoList.add(orderInfo);
                            }
                            // This placeholder follows the list size after appending, so any
                            // loaded row hides it.
                            if (orderInfoList.size() > 0) {
                                mView.getLNoData().setVisibility(View.GONE);
                            }else {
                                mView.getLNoData().setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.getSmartRefreshLayout().setNoMoreData(false);
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                mView.getSmartRefreshLayout().finishLoadMore();
                                isLoadMore = false;
                            }
                            // Same end-of-paging rule as the refund branch: fewer than limit items
                            // turns load-more off.
                            if ( infos.getList().size() <limit ) {
                                mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }

                            page ++;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.dimissProgressDialog();
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.getSmartRefreshLayout().setNoMoreData(false);
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                mView.getSmartRefreshLayout().finishLoadMore();
                                isLoadMore = false;
                            }

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            mView.dimissProgressDialog();
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.getSmartRefreshLayout().setNoMoreData(false);
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                mView.getSmartRefreshLayout().finishLoadMore();
                                isLoadMore = false;
                            }

                        }
                    });
        }

    }

    /**
     * Reloads refunds from page 1 whatever the tab position is. Unlike refreshOther it does not
     * call resetNoMoreData, so load-more stays off after a short page until the next
     * pull-to-refresh.
     */
    public void refresh() {
        refundList.clear();
        orderInfoList.clear();
        infoList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        if (refundRvAdapter != null) refundRvAdapter.notifyDataSetChanged();
        isRefresh = true;
        page = 1;
        mView.getSmartRefreshLayout();
        getData(4,false);
    }

    /**
     * Runs the same reset as the pull-to-refresh handler, but directly rather than posted, and
     * reloads the current tab.
     */
    public void refreshOther() {
        refundList.clear();
        orderInfoList.clear();
        infoList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        if (refundRvAdapter != null) refundRvAdapter.notifyDataSetChanged();
        isRefresh = true;
        page = 1;
        mView.getSmartRefreshLayout().resetNoMoreData();
        getData(mView.getPosition(),false);
    }
    /**
     * The left button does nothing; the right button confirms receipt for the order row at pos in
     * orderInfoList.
     */
    public void SureOrderDialog(final int pos) {
        AppDialog.textDoubleButton(mContext, "是否确认收货？", "", "取消","确定",
                new AppDialog.DoubleButtonOnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        SureOrder(orderInfoList.get(pos).getId()+"");
                    }
                }).show();
    }

    /**
     * Empty ids are ignored. Otherwise the three fields are joined as key=value pairs separated by
     * & and sent as a form body; HashMap iteration has no fixed order, so the result may read
     * oid=42&status=3&type=normal or any other order.
     */
    public void SureOrder(String oid) {
        if(!TextUtils.isEmpty(oid)) {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("status","3");
            hashMap.put("oid",oid);
            hashMap.put("type","normal");
            StringBuffer data = new StringBuffer();
            if (hashMap!= null && hashMap.size() > 0) {
                for (Iterator<HashMap.Entry<String, String>> iter = hashMap.entrySet().iterator(); iter.hasNext();) {
                    HashMap.Entry<String, String> entry = iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    data.append(key).append("=").append(val).append("&");

                }
            }
            // Drops the trailing & added after the last pair; the map always holds three entries
            // here, so data is never empty.
            String jso = data.substring(0, data.length() - 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);
            NetClient.getInstance(mContext).getNetApi2().editOrderStatus(requestBody)
                    .compose(RxUtil.rxSchedulers())
                    .compose(RxUtil.dialogSchedulers(mView, null))
                    .subscribe(new MyObserver<BaseResponse>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Only code 200 counts as success: RefreshOrderEvent and MineInfoEvent
                            // are posted so subscribers reload, and any other code shows the
                            // server's message.
                            if (baseResponse.getCode() == 200) {
                                EventBus.getDefault().post(new RefreshOrderEvent());
                                EventBus.getDefault().post(new MineInfoEvent());
                                ToastUitl.showShort("确认收货成功");
                            }else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }

    }
}
