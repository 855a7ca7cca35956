/*
 * Shows a paged gift list for one status value, loaded the same way as MyCashCouponFragment.
 * getData appends each page to giftList, advances page, and uses isRefresh or isLoadMore to finish
 * the matching SmartRefreshLayout animation. The fragment registers with EventBus in
 * initEventAndData and unregisters in onDestroy. While registered, a RefreshGiftListEvent reloads
 * the list from page 1.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleFragment;
import com.talririx.beautybest.event.RefreshGiftListEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.GiftListInfo;
import com.talririx.beautybest.mvp.personal.adapter.MyGiftRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGiftFragment extends SimpleFragment {

    private int status = 0;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;
    private boolean isGet = false;
    private int page = 1;
    private int limit = 10;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyGiftRvAdapter adapter;
    private List<GiftListInfo.Gift> giftList = new ArrayList<>();

    public static MyGiftFragment newInstance(int status) {
        MyGiftFragment fragment = new MyGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_gift;
    }

    @Override
    protected void initEventAndData() {
        // Paired with unregister in onDestroy; between the two calls, RefreshGiftListEvent posts
        // reach onRefreshGiftListEvent.
        EventBus.getDefault().register(this);

        // Defaults to 0 here, unlike the coupon screen, and getData sends it to the server
        // unchanged.
        status = getArguments().getInt("status",0);

        initRecyclerView();
        initSmartRefreshLayout();
        getData(status,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyGiftRvAdapter(MyGiftFragment.this.getActivity(),R.layout.layout_my_gift_rv_item,giftList);
        recyclerView.setAdapter(adapter);
    }

    public void initSmartRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The same reset sequence as onRefreshGiftListEvent: empty the list, mark
                        // a refresh, go back to page 1 and re-enable load-more before fetching.
                        giftList.clear();
                        adapter.notifyDataSetChanged();
                        isRefresh = true;
                        page = 1;
                        refreshLayout.resetNoMoreData();//恢复没有更多数据的原始状态
                        getData(status,false);
                    }
                }, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current page value, which onNext has already advanced past the last
                // loaded page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getData(status,false);
                    }
                }, 500);
            }
        });
    }

    public void getData(int status, boolean isShowDialog){
        if(isShowDialog){
            showProgressDialog("");
        }

        // Unlike the coupon request, this one passes status as-is, uses RxUtil.aTSchedulers, and
        // receives GiftListInfo directly rather than inside BaseResponse.
        NetClient.getInstance(getActivity()).getNetApi2().getGiftList(status,page,limit)
                .compose(RxUtil.aTSchedulers()).subscribe(new MyObserver<GiftListInfo>(getActivity()) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GiftListInfo infos) {
                dimissProgressDialog();

                // An empty reply adds nothing, so the empty-state check below then depends only on
                // what earlier pages loaded.
                for (GiftListInfo.Gift gift : infos.getList()) {
                    giftList.add(gift);
                }

                adapter.notifyDataSetChanged();

                if (giftList.size() > 0) {
                    lNoData.setVisibility(View.GONE);
                } else {
                    lNoData.setVisibility(View.VISIBLE);
                }

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                    isLoadMore = false;
                }
                // With limit 10, any reply under 10 items, including zero, switches the footer to
                // no-more-data.
                if (infos.getList().size() < limit) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // Advances only on success; onError leaves page alone, so the next load-more
                // retries the same page.
                page++;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dimissProgressDialog();
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                    isLoadMore = false;
                }
            }

            @Override
            public void onComplete() {
                // The flag branches are normally no-ops here because onNext has cleared the flags;
                // they matter only if the stream completes with no item.
                super.onComplete();
                dimissProgressDialog();
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                    isLoadMore = false;
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches the adapter and the refresh layout. It reloads at
     * once, without the post used by pull-to-refresh. It still sets isRefresh, so the response
     * callback runs its refresh branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGiftListEvent(RefreshGiftListEvent event) {
        giftList.clear();
        adapter.notifyDataSetChanged();
        isRefresh = true;
        page = 1;
        refreshLayout.resetNoMoreData();//恢复没有更多数据的原始状态
        getData(status, false);
    }
}
