/*
 * Drives a paged list of free-trial orders for one tab of an order screen. init wires up a
 * RecyclerView and a SmartRefreshLayout taken from the view, and their pull-to-refresh and
 * load-more callbacks call getData. getData appends each fetched page to two parallel lists and
 * advances the page counter. The page counter and the isRefresh/isLoadMore flags are shared
 * between the gestures, refreshOther and the network callbacks, so a refresh must clear both lists
 * and reset page to 1 before fetching. Tapping an item opens its detail screen, and the adapter's
 * confirm button leads through a dialog to SureOrder, which posts a status change.
 */
package com.talririx.beautybest.mvp.personal.free.presenter;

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
import com.talririx.beautybest.mvp.model.entity.personal.FreeInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeOrderInfo;
import com.talririx.beautybest.mvp.personal.free.activity.FreeOrderDetailActivity;
import com.talririx.beautybest.mvp.personal.free.adapter.FreeOrderRvAdapter;
import com.talririx.beautybest.mvp.personal.free.contract.FreeGetOrderFragmentContract;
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

public class FreeGetOrderFragmentPresenter extends RxPresenter<FreeGetOrderFragmentContract.View> implements FreeGetOrderFragmentContract.Presenter {

    private LinearLayoutManager layoutManager;
    /**
     * Adapter's backing list of FreeInfo rows built from each page, kept in the same order as
     * infoList so one position indexes both.
     */
    private List<FreeInfo> orderInfoList = new ArrayList<>();
    /**
     * Raw order entries as received; the item-click handler reads the id from here by adapter
     * position.
     */
    private List<FreeOrderInfo.OrderList> infoList = new ArrayList<>();
    private FreeOrderRvAdapter adapter;
    /**
     * Next page to request, starting at 1; incremented after each successful response and reset to
     * 1 on refresh.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the threshold used to detect the last page.
     */
    private int limit = 10;
    /**
     * Set before a refresh fetch so the response callbacks know to finish the refresh indicator;
     * cleared once that is done.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Inject
    public FreeGetOrderFragmentPresenter() {
    }

    /**
     * Must run after the view is attached, since it pulls the RecyclerView and refresh layout from
     * mView; the adapter must exist before any refresh callback fires.
     */
    public void init() {
        initRecyclerView(mView.getRecyclerView());
        initSmartRefreshLayout(mView.getSmartRefreshLayout());
    }

    public void initSmartRefreshLayout(final SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Posting with zero delay defers the reset to the layout's message queue instead
                // of running it inside the listener call.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both lists are cleared together so positions stay aligned; page 1 and
                        // resetNoMoreData re-enable load-more that an earlier last page may have
                        // disabled.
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
                // Load-more waits 500 ms and keeps the current page, which already points one past
                // the last loaded page.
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
        adapter = new FreeOrderRvAdapter(mContext, R.layout.layout_open_order_item, orderInfoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id comes from infoList, which depends on it matching the index order of
                // orderInfoList shown by the adapter.
                FreeOrderDetailActivity.StartActivity((Activity) mContext, infoList.get(position).getId(), mView.getPosition());
            }
        });
        adapter.setSureOrderListener(new FreeOrderRvAdapter.SureOrderListener() {
            @Override
            public void OnSureOrder(int position) {
                SureOrderDialog(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * status is the tab index and the API receives status + 1, so tab 0 requests status 1.
     * showLoading only controls the progress dialog; the gesture paths pass false because the
     * refresh layout shows its own indicator.
     */
    public void getData(int status, boolean showLoading) {
        if (showLoading)
            mView.showProgressDialog("");
        NetClient.getInstance(mContext).getNetApi2().getFreeOrderList((status + 1), page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<FreeOrderInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FreeOrderInfo infos) {
                        mView.dimissProgressDialog();
                        mView.setFlag(true);

                        // The empty label is hidden if rows were already shown or this page
                        // brought some, so an empty later page does not hide earlier results
                        // behind it.
                        if (orderInfoList.size() > 0 || infos.getList().size() > 0) {
                            mView.getTvNone().setVisibility(View.GONE);
                        } else {
                            mView.getTvNone().setVisibility(View.VISIBLE);
                        }

                        for (FreeOrderInfo.OrderList info : infos.getList()) {
                            infoList.add(info);
                        }

                        // Each entry becomes a FreeInfo row; commas are stripped from the total
                        // before parsing, e.g. "1,299.00" becomes 1299.0.
                        for (int i = 0; i < infos.getList().size(); i++) {
                            FreeInfo orderInfo = new FreeInfo(
                                    infos.getList().get(i).getTrade_no(),
                                    infos.getList().get(i).getDate(),
                                    infos.getList().get(i).getImg(),
                                    infos.getList().get(i).getName(),
                                    0.00,
                                    infos.getList().get(i).getNum(),
                                    infos.getList().get(i).getNum(),
                                    Double.parseDouble(infos.getList().get(i).getTotal().replace(",", "")),
                                    status,
                                    infos.getList().get(i).getDeliver_no(),
                                    infos.getList().get(i).getId(),
                                    mView.getPosition(), infos.getList().get(i).getFormat(), infos.getList().get(i).getDeliver_fee());
                            orderInfoList.add(orderInfo);
                        }

                        if (orderInfoList.size() > 0) {
                            mView.getLNoData().setVisibility(View.GONE);
                        } else {
                            mView.getLNoData().setVisibility(View.VISIBLE);
                        }

                        adapter.notifyDataSetChanged();

                        // Finishing a refresh clears the no-more-data state; the last-page check
                        // below can set it again for a short first page.
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.getSmartRefreshLayout().setNoMoreData(false);
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }

                        // A page shorter than limit counts as the last one, e.g. 7 entries with
                        // limit 10 disables further load-more; a full page of 10 leaves it enabled
                        // even if nothing follows.
                        if (infos.getList().size() < limit) {//最后一页
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }

                        // Advances only after a response arrives, so a failed request retries the
                        // same page on the next load-more.
                        page += 1;
                    }

                    @Override
                    public void onComplete() {
                        // Repeats the indicator handling from onNext so refresh and load-more stop
                        // even when no item was emitted; if onNext already cleared the flags, this
                        // does nothing.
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

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dimissProgressDialog();
                        // Stops the indicators on failure as well, and leaves page unchanged.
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
     * Same reset as the pull-to-refresh handler, but it runs at once instead of being posted to
     * the layout.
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


    /*==================================================================================默认逻辑处理=================================================================================*/

    public void SureOrderDialog(final int pos) {
        AppDialog.textDoubleButton(mContext, "是否确认收货？", "", "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The id is taken from the adapter row at pos and turned into a string for the
                // request.
                SureOrder(orderInfoList.get(pos).getId() + "");
            }
        }).show();
    }

    /**
     * 确认收货
     */
    public void SureOrder(final String oid) {
        // An empty id sends no request.
        if (!TextUtils.isEmpty(oid)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("status", "3");
            hashMap.put("oid", oid);
            hashMap.put("type", "free");

            // Joins the entries as key=value pairs separated by '&', e.g.
            // status=3&oid=42&type=free, in whatever order the HashMap yields them.
            StringBuffer data = new StringBuffer();
            if (hashMap != null && hashMap.size() > 0) {
                for (Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry<String, String> entry = iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    data.append(key).append("=").append(val).append("&");
                }
            }
            // Drops the trailing '&' left by the loop; the map always holds three entries here, so
            // data is never empty.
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
                            // Code 200 counts as success and posts RefreshOrderEvent and
                            // MineInfoEvent for any subscribers; this method does not reload the
                            // list itself. Any other code shows the server's message.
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
