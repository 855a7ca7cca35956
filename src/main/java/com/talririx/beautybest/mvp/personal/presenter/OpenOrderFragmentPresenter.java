/*
 * Loads one order-status list for a fragment page by page, shows it in a RecyclerView, and handles
 * pull-to-refresh, load-more and confirming receipt. init must run first: it builds the adapter
 * that the refresh listeners and getData rely on. Each server page is appended to two parallel
 * lists at the same indices: raw OrderList records used for item clicks, and OpenShopInfo rows the
 * adapter displays. page, isRefresh and isLoadMore are shared between the refresh listeners and
 * getData's observer, which advances the page and clears the flags once a response arrives.
 * Confirming receipt posts a form request and, on code 200, broadcasts events so that order lists
 * and the profile reload.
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
import com.talririx.beautybest.mvp.model.entity.personal.OpenOrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OpenShopInfo;
import com.talririx.beautybest.mvp.personal.activity.ShopDetailActivity;
import com.talririx.beautybest.mvp.personal.adapter.OpenOrderRvAdapter;
import com.talririx.beautybest.mvp.personal.contract.OpenOrderFragmentContract;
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
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class OpenOrderFragmentPresenter extends RxPresenter<OpenOrderFragmentContract.View> implements OpenOrderFragmentContract.Presenter {


    private OpenOrderRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Rows the adapter displays; the adapter is given this same list object, so changes here show
     * after notifyDataSetChanged.
     */
    private List<OpenShopInfo> orderInfoList = new ArrayList<>();
    /**
     * Raw server records kept in step with orderInfoList; index i in both lists refers to the same
     * order.
     */
    private List<OpenOrderInfo.OrderList> infoList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; set back to 1 on refresh and increased after each
     * response that delivers data.
     */
    private int page = 1;
    /**
     * Page size; a response with fewer rows than this marks the end of the list.
     */
    private int limit = 10;
    /**
     * Flags that tell getData's observer which refresh-layout animation to stop; they are cleared
     * by whichever callback runs first.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Inject
    public OpenOrderFragmentPresenter() {
    }

    @Override
    public void init() {
        initRecyclerView(mView.getRecyclerView());
        initSmartRefreshLayout(mView.getSmartRefreshLayout());
    }

    public void initSmartRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // A delay of 0 runs the reset on the next pass of the UI message loop rather than
                // inside the refresh callback. The lists are cleared and page reset before
                // fetching, so the reload starts from page 1 with no old rows left.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderInfoList.clear();
                        infoList.clear();
                        adapter.notifyDataSetChanged();
                        isRefresh = true;
                        page = 1;
                        refreshLayout.resetNoMoreData();
                        getData(mView.getPosition(), false);
                    }
                }, 0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Load-more keeps page and the lists, so the next page is appended below the rows
                // already shown.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getData(mView.getPosition(), false);
                    }
                }, 500);
            }
        });


    }

    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OpenOrderRvAdapter(mContext, R.layout.layout_open_order_item, orderInfoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses infoList rather than the adapter's rows; this works only because both lists
                // share indices.
                ShopDetailActivity.StartActivity((Activity) mContext, infoList.get(position).getId(), mView.getPosition());
            }
        });

        adapter.setSureOrderListener(new OpenOrderRvAdapter.SureOrderListener() {
            @Override
            public void OnSureOrder(final int pos) {
                // The adapter reports the row whose confirm button was pressed.
                SureOrderDialog(pos);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * status is sent to the server and also stored in each row it builds; showLoading only
     * controls the progress dialog.
     */
    public void getData(final int status, boolean showLoading) {
        if (showLoading) {
            mView.showProgressDialog("");
        }
        NetClient.getInstance(mContext).getNetApi2().getOpenOrderList(status, page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<OpenOrderInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final OpenOrderInfo infos) {
                        mView.dimissProgressDialog();
                        mView.setFlag(true);
                        // Checked before the new rows are added: the label is hidden if earlier
                        // pages had rows or this page brings some.
                        if (orderInfoList.size() > 0 || infos.getList().size() > 0) {
                            mView.getTvNone().setVisibility(View.GONE);
                        } else {
                            mView.getTvNone().setVisibility(View.VISIBLE);
                        }

                        for (OpenOrderInfo.OrderList info : infos.getList()) {
                            infoList.add(info);
                        }

                        // Each OpenShopInfo takes its fields from the order record and its detail.
                        // Commas are removed from the pay amount before parsing, so "1,234.50"
                        // becomes 1234.50.
                        for (int i = 0; i < infos.getList().size(); i++) {
                            OpenShopInfo orderInfo = new OpenShopInfo(infos.getList().get(i).getTrade_no(),
                                    infos.getList().get(i).getDate(),
                                    infos.getList().get(i).getDetail().getProduct_img(),
                                    infos.getList().get(i).getDetail().getProduct_name(),
                                    infos.getList().get(i).getDetail().getProduct_price(),
                                    infos.getList().get(i).getDetail().getProduct_quantity(),
                                    infos.getList().get(i).getOrder_product_quantity(),
                                    Double.parseDouble(infos.getList().get(i).getMoney_pay().replace(",", "")),
                                    status,
                                    infos.getList().get(i).getOrder_deliver_no(),
                                    infos.getList().get(i).getId(),
                                    mView.getPosition(),
                                    infos.getList().get(i).getPay_img());
                            orderInfoList.add(orderInfo);
                        }
                        if (orderInfoList.size() > 0) {
                            mView.getLNoData().setVisibility(View.GONE);
                        } else {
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
                        // For example, with limit 10, a page of 7 rows disables further load-more;
                        // a full page of 10 leaves it on.
                        if (infos.getList().size() < limit) {
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                        // Advanced only after a page arrives, so a failed request retries the same
                        // page.
                        page++;
                    }

                    // onNext has already cleared the flags after a normal response, so this block
                    // only acts when the stream completes without emitting.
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

                    // On failure, stops any running refresh or load-more animation so the layout
                    // does not stay stuck; page is not changed.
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
                });
    }

    /**
     * Same reset as a pull-to-refresh, but it runs at once instead of through the layout's
     * listener.
     */
    public void refreshOther() {
        orderInfoList.clear();
        infoList.clear();
        adapter.notifyDataSetChanged();
        isRefresh = true;
        page = 1;
        mView.getSmartRefreshLayout().resetNoMoreData();
        getData(mView.getPosition(), false);
    }


    public void SureOrderDialog(final int pos) {
        AppDialog.textDoubleButton(mContext, "是否确认收货？", "", "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Sends the id stored in the row at pos as text.
                SureOrder(orderInfoList.get(pos).getId() + "");
            }
        }).show();
    }

    /**
     * An empty oid sends nothing. Otherwise it sends status 3 with the order id and the type
     * "shop" as a URL-form-encoded body.
     */
    public void SureOrder(String oid) {
        if (!TextUtils.isEmpty(oid)) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "3");
            map.put("oid", oid);
            map.put("type", "shop");
            StringBuffer data = new StringBuffer();
            if (null != map && map.size() > 0) {
                // HashMap does not fix the order of its entries, so the pairs may come out in any
                // order, e.g. "oid=42&type=shop&status=3"; the server sees them as separate form
                // fields.
                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    data.append(key).append("=").append(val).append("&");
                }
            }
            // The map always holds three entries, so data always ends with one '&' to cut.
            String jso = data.substring(0, data.length() - 1);//去除多余的&符号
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
                            // Only code 200 counts as success; the two events are meant to make
                            // listeners reload, which is how the order lists and profile data pick
                            // up the new status.
                            if (baseResponse.getCode() == 200) {
                                EventBus.getDefault().post(new RefreshOrderEvent());
                                EventBus.getDefault().post(new MineInfoEvent());
                                ToastUitl.showShort("确认收货成功");
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }
    }
}
