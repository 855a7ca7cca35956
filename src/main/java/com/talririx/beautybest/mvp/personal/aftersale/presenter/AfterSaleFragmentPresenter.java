/*
 * Drives one tab of an after-sale screen. It binds a list adapter to the view's RecyclerView,
 * hooks pull-to-refresh and load-more on the view's SmartRefreshLayout, and fetches pages from the
 * second NetClient API, appending each page to an in-memory list that the adapter shows. The
 * view's position picks both the adapter and the endpoint: 0 and 1 use the refund order list,
 * while 2 and 3 use the after-sale list. The paging state (page, isRefresh, isLoadMore) is shared
 * by every fetch path. A refresh clears both lists and resets page to 1, and every response,
 * completion or failure ends any pending refresh or load-more animation. init must run before any
 * fetch, because the fetch callbacks use the adapter that init creates.
 */
package com.talririx.beautybest.mvp.personal.aftersale.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.AfterSaleingInfo;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.NormalGoodsRefundInfo;
import com.talririx.beautybest.mvp.personal.aftersale.adapter.AfterSaleRvAdapter;
import com.talririx.beautybest.mvp.personal.aftersale.adapter.RefundNoramlRvAdapter;
import com.talririx.beautybest.mvp.personal.aftersale.contract.AfterSaleFragmentContract;
import com.talririx.beautybest.network.NetClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AfterSaleFragmentPresenter extends RxPresenter<AfterSaleFragmentContract.View> implements AfterSaleFragmentContract.Presenter {

    /**
     * Adapter for positions 0 and 1, backed by orderInfoList; after init it is null when the
     * after-sale list was chosen instead.
     */
    private RefundNoramlRvAdapter adapter;
    /**
     * Adapter for positions above 1, backed by afterSaleingInfoList; after init it is null for
     * positions 0 and 1.
     */
    private AfterSaleRvAdapter adapterAfter;
    /**
     * Next page to request, counted from 1; it is advanced after each successful response and
     * reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a response shorter than this marks the end of the data.
     */
    private int limit = 10;
    /**
     * Set before a refresh fetch so that the response, completion or error callback knows to
     * finish the refresh animation; whichever callback does so clears it.
     */
    private boolean isRefresh = false;
    /**
     * Set before a load-more fetch so that a callback finishes the load-more animation; it is
     * cleared the same way as isRefresh.
     */
    private boolean isLoadMore = false;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list handed to adapter by reference, so pages are appended here and the list is
     * cleared in place on refresh rather than replaced.
     */
    private List<NormalGoodsRefundInfo.OrderList> orderInfoList = new ArrayList<NormalGoodsRefundInfo.OrderList>();
    /**
     * Backing list for adapterAfter, handled the same way as orderInfoList.
     */
    private List<AfterSaleingInfo.AfterSaleList> afterSaleingInfoList = new ArrayList<AfterSaleingInfo.AfterSaleList>();
    @Inject
    public AfterSaleFragmentPresenter() {
    }

    /**
     * Must run before any fetch: positions 2 and up get the after-sale adapter, 0 and 1 the refund
     * adapter, and the refresh listeners are attached in both cases.
     */
    public void init() {
        if (mView.getPosition() > 1) {
            initRecyclerViewAfter(mView.getRecyclerView());
        } else {
            initRecyclerView(mView.getRecyclerView());
        }
        initSmartRefreshLayout(mView.getSmartRefreshLayout());
    }

    public void initSmartRefreshLayout(final SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posting with a zero delay runs the reset on a later pass of the UI thread's
                // queue instead of inside the listener callback itself.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both lists are cleared whichever one this tab uses; the null checks skip
                        // the adapter that init did not build.
                        afterSaleingInfoList.clear();
                        orderInfoList.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        if (adapterAfter != null) adapterAfter.notifyDataSetChanged();
                        isRefresh = true;
                        page = 1;
                        // Re-enables load-more in case an earlier short page had marked the list
                        // as finished.
                        refreshLayout.resetNoMoreData();
                        // Fetches page 1 for the current tab with no progress dialog.
                        getData(mView.getPosition(), false);
                    }
                }, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Waits 500 ms before fetching; page is not touched here because the previous
                // successful response already advanced it.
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

    /**
     * Builds the refund order list for positions 0 and 1; the adapter is also given the tab
     * position.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RefundNoramlRvAdapter(mContext, R.layout.layout_after_sale_order, orderInfoList, mView.getPosition());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the after-sale list for positions above 1, bound to afterSaleingInfoList.
     */
    public void initRecyclerViewAfter(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapterAfter = new AfterSaleRvAdapter(mContext, R.layout.layout_after_sale, afterSaleingInfoList);
        adapterAfter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapterAfter);
    }

    /**
     * Routes a tab position to its endpoint: 0 fetches normal refunds and 1 fetches add refunds;
     * values outside 0 to 3 fetch nothing.
     */
    public void getData(int state, boolean isShowProgressdialog) {
        if (state == 0) {
            getNormalData(isShowProgressdialog);
        } else if (state == 1) {
            getAddData(isShowProgressdialog);
        } else if (state == 2) { // tabs 2 and 3 query the after-sale list with status 1 and 2
            getAfterSaleData(isShowProgressdialog, 1);
        } else if (state == 3) {
            getAfterSaleData(isShowProgressdialog, 2);
        }
    }

    /**
     * Requests the current page of normal refund orders and appends it to orderInfoList. It relies
     * on adapter existing, so it only suits positions 0 and 1. The boolean only controls opening
     * the dialog; each callback below dismisses it either way.
     */
    public void getNormalData(boolean isShowProgressdialog) {
        if (isShowProgressdialog)mView.showProgressDialog("");
        NetClient.getInstance(mContext).getNetApi2().getNormalRefundList(page, limit)
                .compose(RxUtil.<NormalGoodsRefundInfo>aTSchedulers())
                .subscribe(new MyObserver<NormalGoodsRefundInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NormalGoodsRefundInfo infos) {
                        mView.dimissProgressDialog();
                        mView.setFlag(true);
                        // Appends rather than replaces, so page 2 lands after page 1; only a
                        // refresh empties the list first.
                        for (NormalGoodsRefundInfo.OrderList orderList : infos.getList()) {
                            orderInfoList.add(orderList);
                        }
                        adapter.notifyDataSetChanged();

                        // Both empty-state views follow the total list size, not this page's size,
                        // so an empty second page leaves them hidden.
                        if (orderInfoList.size() > 0) {
                            mView.getTvNone().setVisibility(View.GONE);
                        } else {
                            mView.getTvNone().setVisibility(View.VISIBLE);
                        }
                        if (orderInfoList.size() > 0) {
                            mView.getLNoData().setVisibility(View.GONE);
                        } else {
                            mView.getLNoData().setVisibility(View.VISIBLE);
                        }
                        // Ending the refresh also clears any no-more-data state, before the
                        // page-size check below may set it again.
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.getSmartRefreshLayout().setNoMoreData(false);
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                        // A short page ends paging: with limit 10, a page of 7 items calls
                        // finishLoadMoreWithNoMoreData, while a full page of 10 leaves load-more
                        // enabled even if the next page turns out empty.
                        if (infos.getList().size() < limit) {
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                        // Advanced only after a successful response, so a failed load-more asks
                        // for the same page again next time.
                        page++;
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
     * Same flow as getNormalData against the add-refund endpoint, sharing orderInfoList, adapter,
     * page and both flags with it.
     */
    public void getAddData(boolean isShowProgressdialog) {
        if (isShowProgressdialog)mView.showProgressDialog("");
        NetClient.getInstance(mContext).getNetApi2().getAddRefundList(page, limit)
                .compose(RxUtil.<NormalGoodsRefundInfo>aTSchedulers())
                .subscribe(new MyObserver<NormalGoodsRefundInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NormalGoodsRefundInfo infos) {
                        mView.dimissProgressDialog();
                        mView.setFlag(true);
                        for (NormalGoodsRefundInfo.OrderList orderList : infos.getList()) {
                            orderInfoList.add(orderList);
                        }
                        // Requires adapter to have been built by initRecyclerView, which init does
                        // only for positions 0 and 1.
                        adapter.notifyDataSetChanged();

                        if (orderInfoList.size() > 0) {
                            mView.getTvNone().setVisibility(View.GONE);
                        } else {
                            mView.getTvNone().setVisibility(View.VISIBLE);
                        }
                        if (orderInfoList.size() > 0) {
                            mView.getLNoData().setVisibility(View.GONE);
                        } else {
                            mView.getLNoData().setVisibility(View.VISIBLE);
                        }

                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.getSmartRefreshLayout().setNoMoreData(false);
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                        // Same end-of-data rule as the normal refund list: fewer than limit items
                        // disables further load-more.
                        if (infos.getList().size() < limit) {
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                        page++;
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
     * Fetches after-sale records with the given status (1 or 2 from getData) into
     * afterSaleingInfoList. It relies on adapterAfter, which init builds only for positions above
     * 1.
     */
    public void getAfterSaleData(boolean isShowProgressdialog, int state) {
        if (isShowProgressdialog)mView.showProgressDialog("");
        NetClient.getInstance(mContext).getNetApi2().getAfterSaleList(state, page, limit)
                .compose(RxUtil.<AfterSaleingInfo>aTSchedulers())
                .subscribe(new MyObserver<AfterSaleingInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AfterSaleingInfo infos) {
                        mView.dimissProgressDialog();
                        mView.setFlag(true);
                        // Appends this page after the records already loaded; a refresh clears the
                        // list beforehand.
                        for (AfterSaleingInfo.AfterSaleList orderList : infos.getList()) {
                            afterSaleingInfoList.add(orderList);
                        }
                        adapterAfter.notifyDataSetChanged();

                        // The empty-state views reflect everything loaded so far across pages.
                        if (afterSaleingInfoList.size() > 0) {
                            mView.getTvNone().setVisibility(View.GONE);
                        } else {
                            mView.getTvNone().setVisibility(View.VISIBLE);
                        }
                        if (afterSaleingInfoList.size() > 0) {
                            mView.getLNoData().setVisibility(View.GONE);
                        } else {
                            mView.getLNoData().setVisibility(View.VISIBLE);
                        }

                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.getSmartRefreshLayout().setNoMoreData(false);
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                        if (infos.getList().size() < limit) {
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                        // Moves to the next page only after the records were added, matching the
                        // two refund fetches.
                        page++;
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

                    @Override
                    public void onError(Throwable e) {
                        // Leaves afterSaleingInfoList and page unchanged so a retry repeats the
                        // same request.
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
     * Performs the same reset and reload as a pull-to-refresh, but runs it immediately without the
     * gesture. Because isRefresh is set, the reply still calls finishRefresh on the layout.
     */
    public void refreshOther() {
        afterSaleingInfoList.clear();
        orderInfoList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        if (adapterAfter != null) adapterAfter.notifyDataSetChanged();
        isRefresh = true;
        page = 1;
        // Clears a no-more-data state left by an earlier short page so load-more works again after
        // the reload.
        mView.getSmartRefreshLayout().resetNoMoreData();
        getData(mView.getPosition(), false);
    }
}
