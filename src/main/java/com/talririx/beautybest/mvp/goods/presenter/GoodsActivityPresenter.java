/*
 * Runs the product list screen. It requests pages of products, filtered either by the view's getPc
 * and getPt or by a search keyword, and appends them to one list shown by GoodsRvAdapter. A row
 * click opens the detail screen. init wires refresh and load-more, builds the list, loads page 1
 * and hooks the search box. The listeners and callbacks share page, searchKey, isRefresh and
 * isLoadMore, which choose the next request and which indicator a response closes.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.goods.adapter.GoodsRvAdapter;
import com.talririx.beautybest.mvp.goods.contract.GoodsActivityContract;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.MTextWatch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GoodsActivityPresenter extends RxPresenter<GoodsActivityContract.View> implements GoodsActivityContract.Presenter {
    /**
     * Rows of every page loaded so far; it is the list given to the adapter, and only a refresh or
     * a new search clears it.
     */
    private List<ProductInfo.ProductList> list = new ArrayList<>();
    private GoodsRvAdapter adapter;
    /**
     * Next page to request, starting at 1; a successful response raises it by one, and a failed
     * one leaves it, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Latest trimmed text of the search box, rewritten on every edit; it takes effect only when
     * searchClick copies it into searchKey.
     */
    private String keyword;
    /**
     * Keyword of the search being paged, or null while the list follows the view's pc and pt.
     */
    private String searchKey;

    private LinearLayoutManager linearLayoutManager;
    /**
     * isRefresh and isLoadMore mark which gesture the request in flight answers, so the callbacks
     * close only that indicator and then clear the flag.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Inject
    public GoodsActivityPresenter() {
    }

    /**
     * 初始化
     */
    public void init() {
        initSmartRefreshLayout(mView.getSmartRefreshLayout());
        initRecyclerView(mView.getRecyclerView());
        // The first load shows the progress dialog and sends the category filters with no key; it
        // must run after initRecyclerView because onNext notifies the adapter.
        getGoodsList(mView.getPc(), mView.getPt(), null, true);

        initEt();
    }

    /**
     * 初始化搜索
     */
    public void initEt() {
        mView.getEtSearch().addTextChangedListener(new MTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                keyword = mView.getEtSearch().getText().toString().trim();
            }
        });
        mView.getEtSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search and is consumed with true;
                // other actions return false and keep their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    searchClick();

                    return true;
                }
                return false;
            }
        });


    }

    public void searchClick() {
        // A null or empty keyword, including text of only spaces after trimming, does nothing:
        // rows, page and the active query stay as they were.
        if (!TextUtils.isEmpty(keyword)) {
            // Resetting page, rows and the no-more-data state first makes results start at page 1
            // and re-enables load-more that an earlier short page switched off.
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            mView.getSmartRefreshLayout().resetNoMoreData();
            // Load-more below keeps paging this keyword. Refresh sends getPc and getPt with a null
            // key and leaves the search.
            searchKey = keyword;
            getGoodsList(null, null, keyword, true);
        }
    }

    /**
     * 设置RefreshLayout
     */
    public void initSmartRefreshLayout(SmartRefreshLayout mRefreshLayout) {
        //监听刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        isRefresh = true;
                        page = 1;
                        list.clear();
                        // Clearing it also sends later load-more requests back to the category
                        // query.
                        searchKey = null;
                        adapter.notifyDataSetChanged();

                        mView.getSmartRefreshLayout().resetNoMoreData();
                        getGoodsList(mView.getPc(), mView.getPt(), null, false);
                    }
                }, 0);

            }
        });

        //监听加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // After 500 ms, the next page is requested for the active query: the stored
                // searchKey, or the view's pc and pt when it is null.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;

                        if (searchKey != null) {
                            getGoodsList(null, null, searchKey, false);
                        } else {
                            getGoodsList(mView.getPc(), mView.getPt(), null, false);
                        }
                    }
                }, 500);
            }
        });
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GoodsRvAdapter(mContext, R.layout.layout_cart_recommend_item, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // position indexes list directly, and mView is cast to Activity, so the view
                // implementation must be an Activity for the detail screen to open.
                GoodsDetailActivity.StartActivity((Activity) mView, list.get(position).getId());

            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Callers pass either pc and pt with a null key, or a key with null pc and pt; isLoading only
     * decides whether the progress dialog is shown.
     */
    public void getGoodsList(String pc, String pt, String key, boolean isLoading) {
        if (isLoading) {
            mView.showProgressDialog("");
        }

        NetClient.getInstance(mContext).getNetApi()
                .getProductList(pc, pt, key, page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<ProductInfo>(mContext) {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductInfo productInfos) {
                        mView.dimissProgressDialog();

                        for (ProductInfo.ProductList productInfo : productInfos.getList()) {
                            list.add(productInfo);
                        }
                        // This checks the accumulated list, so the no-data panel shows only when
                        // no page has produced a row; an empty later page leaves it hidden.
                        if (list.size() > 0) {
                            mView.getLNoData().setVisibility(android.view.View.GONE);
                        } else {
                            mView.getLNoData().setVisibility(android.view.View.VISIBLE);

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

                        // A page shorter than limit ends paging: with limit 10, a third page of 4
                        // items, or of none, switches load-more to no-more-data, and page still
                        // moves on to 4.
                        if (productInfos.getList().size() < limit) {
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                        page++;

                    }

                    // After onNext has run, both flags are already false, so these calls act only
                    // when the stream completes without emitting anything.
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
                        // Dismisses the dialog and closes the active indicator; page and list stay
                        // unchanged.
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


}
