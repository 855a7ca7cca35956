/*
 * Drives the open shop list: init sets up pull-to-refresh and the list adapter, and
 * getOpenShopInfo rebuilds the rows and fetches the shop data. The goods and image lists are the
 * same instances the adapter holds, so they are cleared and refilled in place. A request may start
 * from the fragment's visibility hook with a dialog, or without one from a bus event or a pull.
 * isRefresh marks the pull case so the spinner gets closed, and each finished request reports back
 * through setGetFlag.
 */
package com.talririx.beautybest.mvp.openshop.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenShopInfo;
import com.talririx.beautybest.mvp.openshop.adapter.OpenMultipleItemRvAdapter;
import com.talririx.beautybest.mvp.openshop.contract.OpenShopFragmentContract;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OpenShopFragmentPresenter extends RxPresenter<OpenShopFragmentContract.View> implements OpenShopFragmentContract.Presenter {

    private LinearLayoutManager linearLayoutManager;
    private OpenMultipleItemRvAdapter adapter;
    private List<OpenShopInfo.OpenShopList> goodsList = new ArrayList<>();
    private List<String> imagesList = new ArrayList<>();
    private List<OpenMultipleEntity> mData = new ArrayList<>();
    /**
     * True only between a pull and the first callback that closes the spinner.
     */
    private boolean isRefresh = false;

    @Inject
    public OpenShopFragmentPresenter() {

    }

    @Override
    public void init() {
        initSmartRefreshLayout();
        initRecyclerView();
    }

    public void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        mView.getRecyclerView().setLayoutManager(linearLayoutManager);
        adapter = new OpenMultipleItemRvAdapter(mContext, mData, goodsList, imagesList);
        mView.getRecyclerView().setAdapter(adapter);
    }

    public void initSmartRefreshLayout() {
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        mView.getSmartRefreshLayout().setEnableLoadMore(false);
        mView.getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero delay still defers the load to a later pass of the layout's message queue
                // instead of running it inside the listener callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        getOpenShopInfo(false);
                    }
                }, 0);
            }
        });
    }


    public void getOpenShopInfo(boolean isShowDialog) {
        // The two fixed row types 0 and 2 are added back at once, so the list keeps its structure
        // while data loads. The adapter null check covers a call made before initRecyclerView has
        // run.
        mData.clear();
        goodsList.clear();
        imagesList.clear();

        mData.add(new OpenMultipleEntity(0));
        mData.add(new OpenMultipleEntity(2));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        NetClient.getInstance(mContext).getNetApi2().getOpenShopInfo()
                .compose(RxUtil.rxSchedulers())
                .compose(isShowDialog ? RxUtil.dialogSchedulers(mView,null) : RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<OpenShopInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<OpenShopInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // The flag is set on success, on completion and on error alike, so the
                            // visibility hook does not repeat a failed load; a pull or a refresh
                            // event can still retry it.
                            mView.setGetFlag(true);
                            for (OpenShopInfo.OpenShopList shopList:baseResponse.getData().getList()) {
                                goodsList.add(shopList);
                            }
                            for (String strings:baseResponse.getData().getAbout_us()) {
                                imagesList.add(strings);
                            }
                            adapter.notifyDataSetChanged();
                            // Whichever of onNext, onComplete or onError first runs with isRefresh
                            // true closes the spinner and clears the flag, so finishRefresh is
                            // called once per pull.
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                isRefresh = false;
                            }
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.setGetFlag(true);
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            isRefresh = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.setGetFlag(true);
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            isRefresh = false;
                        }
                    }
                });
    }
}
