/*
 * Shows a pull-to-refresh list of shop cards fetched from the network. initEventAndData sets up
 * the RecyclerView and the refresh layout, then loads once with a progress dialog. Each pull
 * clears the list and reloads without the dialog. Responses append their items to openShopCardList
 * and notify the adapter, and the isRefresh flag tells the response callbacks whether a pull
 * gesture must be ended. The subscription handle is kept so onDestroy can dispose of a pending
 * request.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.OpenShopCardInfo;
import com.talririx.beautybest.mvp.personal.adapter.OpenShopCardRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OpenShopCardActivity extends SimpleActivity {
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter. It is cleared on refresh and filled from responses, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<OpenShopCardInfo.OpenShopCard> openShopCardList = new ArrayList<>();
    private OpenShopCardRvAdapter adapter;
    //是否刷新
    private boolean isRefresh = false;
    /**
     * Handle of the latest request. It is set in onSubscribe and disposed in onDestroy, which cuts
     * the observer off when the activity is destroyed.
     */
    private Disposable disposable;

    /**
     * Starts this screen through IntentUtil with no extras.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, OpenShopCardActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_open_shop_card;
    }

    @Override
    protected void initEventAndData() {
        initRecyclerView();
        initSmartRefreshLayout();
        // Passing true shows the progress dialog for the first load only. Pull refreshes pass
        // false because the refresh header already shows progress.
        getData(true);
    }

    public void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OpenShopCardRvAdapter(this,R.layout.layout_open_shop_card_item, openShopCardList);
        recyclerView.setAdapter(adapter);
    }

    public void initSmartRefreshLayout() {
        // Only pull-down refresh is enabled, since each request fetches the whole list in one
        // response and there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posting with zero delay runs the reload on a later pass of the main looper
                // rather than inside the listener callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is emptied before the request because onNext appends rather
                        // than replaces. Without the clear, a refresh would duplicate every card.
                        openShopCardList.clear();
                        adapter.notifyDataSetChanged();
                        // Set before getData so whichever callback ends the request calls
                        // finishRefresh and stops the header.
                        isRefresh = true;
                        getData(false);
                    }
                }, 0);
            }
        });
    }

    public void getData(boolean isShow) {
        if (isShow){
            showProgressDialog("");
        }
        NetClient.getInstance(mContext).getNetApi2()
                .getOpenShopCard()
                .compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<OpenShopCardInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<OpenShopCardInfo> baseResponse) {
                        // Only code 200 fills the list. Any other code shows the server message
                        // and leaves the list as it is.
                        if (baseResponse.getCode() == 200) {
                            dimissProgressDialog();
                            for (OpenShopCardInfo.OpenShopCard openShopCard : baseResponse.getData().getList()) {
                                openShopCardList.add(openShopCard);
                            }
                            adapter.notifyDataSetChanged();
                            // The refresh is finished here, in onError and in onComplete to cover
                            // each way the request can end. Clearing isRefresh after the first
                            // finishRefresh makes the later callbacks skip it.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                                isRefresh = false;
                            }
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dimissProgressDialog();
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            isRefresh = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            isRefresh = false;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
