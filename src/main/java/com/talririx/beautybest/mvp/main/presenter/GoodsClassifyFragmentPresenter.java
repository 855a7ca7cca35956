/*
 * Shows a paged product list for one category in a RecyclerView, with pull-to-refresh and
 * load-more. init must be called once the view is attached: it installs the refresh listeners and
 * builds the adapter over the list field. getGoodsList appends each fetched page to that same list
 * and advances page. A refresh resets page and empties the list before fetching, while load-more
 * simply fetches the next page. The isRefresh and isLoadMore flags record which gesture started a
 * request, so the first callback to arrive can finish the matching indicator and clear the flag.
 */
package com.talririx.beautybest.mvp.main.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.goods.adapter.GoodsNewRvAdapter;
import com.talririx.beautybest.mvp.main.contract.GoodsClassifyFragmentContract;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.network.NetClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GoodsClassifyFragmentPresenter extends RxPresenter<GoodsClassifyFragmentContract.View> implements GoodsClassifyFragmentContract.Presenter {
    /**
     * The adapter is built over this exact list instance, so the list must be changed in place and
     * never reassigned.
     */
    private List<ProductInfo.ProductList> list = new ArrayList<>();
    private GoodsNewRvAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request, starting at 1; it is incremented after each handled response.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Set just before a refresh or load-more request and cleared by whichever response callback
     * finishes that indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Inject
    public GoodsClassifyFragmentPresenter() {
    }

    @Override
    public void init() {
        // mView is dereferenced directly, so this must only run while a view is attached.
        initSmartRefreshLayout(mView.getSmartRefreshLayout());
        initRecyclerView(mView.getRecyclerView());
    }

    @Override
    public List<ProductInfo.ProductList> getList() {
        return list;
    }

    public void initSmartRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero delay still posts the reset onto the layout's message queue, so it runs
                // after the listener returns.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        page = 1;
                        // Clearing the list and notifying before the request removes stale items
                        // right away. resetNoMoreData re-enables load-more if an earlier short
                        // page had disabled it.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        mView.getSmartRefreshLayout().resetNoMoreData();
                        getGoodsList(mView.getPc(), mView.getPt(), null, false);
                    }
                }, 0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Waits 500 ms before asking for the next page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        // page is not touched here because it already points at the next page,
                        // advanced by the previous onNext.
                        getGoodsList(mView.getPc(), mView.getPt(), null, false);

                    }
                }, 500);
            }
        });
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares the list, so appending items and calling notifyDataSetChanged is
        // enough to update it.
        adapter = new GoodsNewRvAdapter(mContext, R.layout.layout_goods_rv_item, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into list because the adapter displays that same list.
                GoodsDetailActivity.StartActivity((Activity) mContext, list.get(position).getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * key is passed through to the API. isShow opens the progress dialog first; the refresh and
     * load-more paths pass null and false.
     */
    public void getGoodsList(String pc, String pt, String key, boolean isShow) {
        if (isShow) {
            mView.showProgressDialog("");
        }
        NetClient.getInstance(mContext).getNetApi().getProductList(pc, pt, key, page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<ProductInfo>(mContext) {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductInfo productInfos) {
                        // If the view has detached, the whole response is dropped, including
                        // page++, so a later call asks for the same page again.
                        if (mView != null) {
                            mView.setFlag(true);
                            mView.dimissProgressDialog();
                            for (ProductInfo.ProductList productInfo : productInfos.getList()
                            ) {
                                list.add(productInfo);
                            }
                            // The empty state depends on the accumulated list, not on this page,
                            // so an empty later page keeps the earlier items visible.
                            if (list.size() > 0) {
                                mView.getLNoData().setVisibility(View.GONE);
                            } else {
                                mView.getLNoData().setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            // The flags are cleared here, so when onComplete follows it finds
                            // nothing left to finish.
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.getSmartRefreshLayout().setNoMoreData(false);
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                mView.getSmartRefreshLayout().finishLoadMore();
                                isLoadMore = false;
                            }
                            // A short page means there is nothing more to load
                            if (productInfos.getList().size() < limit) {
                                // With limit 10, a page of 7 marks the end. A full page of 10
                                // keeps load-more on, and if the next request then returns 0
                                // items, that response marks the end.
                                mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                            // Advances only after a page was appended, so the next load-more
                            // requests the following page.
                            page++;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mView != null) {
                            mView.dimissProgressDialog();
                            // This acts only when no onNext cleared the flags first, for example
                            // when the view was not handled in onNext.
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

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops any spinning indicator; page is unchanged, so a retry requests the
                        // same page again.
                        super.onError(e);
                        if (mView != null) {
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
                    }
                });
    }
}
