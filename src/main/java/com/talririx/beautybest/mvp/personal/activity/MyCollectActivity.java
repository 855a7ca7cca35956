/*
 * Paged list of the user's collected goods, with pull-to-refresh, load-more and multi-select
 * delete. The list is shared with the adapter. page tracks the next page to fetch, and the
 * isRefresh and isLoadMore flags tell getData's callbacks which refresh indicator to finish. Check
 * state arrives as CollectCheckEvent via EventBus. The title action and the tv_del button both
 * gather the checked p_ids, send the delete, and on success reload from page 1.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.CollectCheckEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.model.entity.personal.collect.CollectInfo;
import com.talririx.beautybest.mvp.personal.adapter.CollectRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏界面
 */

public class MyCollectActivity extends SimpleActivity {

    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private CollectRvAdapter adapter;

    /**
     * The adapter holds this same list, so changes to it show up after notifyDataSetChanged.
     */
    private List<CollectInfo.CollectList> list = new ArrayList<>();

    /**
     * page is the next page to request. It starts at 1 and goes up after each successful response.
     */
    private int page = 1;//第一页
    private int limit = 10;//每页数量

    /**
     * These flags are set before getData is called and cleared in its callbacks, once the matching
     * indicator has been finished.
     */
    private boolean isRefresh = false;//是否刷新
    private boolean isLoadMore = false;//是否加载更多

    /**
     * deletePidStr collects checked ids joined by commas. selectList records the list positions of
     * those rows.
     */
    private String deletePidStr = "";
    private List<Integer> selectList = new ArrayList<>();
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;
    public static void open(Context context) {
        IntentUtil.startActivity(context, MyCollectActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initEventAndData() {
        // Registration lets onCollectCheckEvent receive check changes. onDestroy unregisters.
        EventBus.getDefault().register(this);
        initSmartRefreshLayout();
        initRecyclerView();
        // The first load passes true so a progress dialog shows. Refresh and load-more pass false
        // and rely on the layout's own indicators.
        getData(true);
        titleBar.setActionText("删除");
        titleBar.setOnBackTitleListener(new BlackStyleBackTitleBar.OnBackTitleListener() {
            @Override
            public void onClickActionText(BlackStyleBackTitleBar titleBar, TextView tvAction) {
                super.onClickActionText(titleBar, tvAction);
                deletePidStr = "";
                // Both collections are reset so each delete tap rebuilds them from the current
                // check state alone.
                selectList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        //选中
                        deletePidStr = deletePidStr + "," + list.get(i).getP_id();
                        selectList.add(i);
                    }
                }
                // When nothing is checked the string stays empty, so no request is sent.
                if (!TextUtils.isEmpty(deletePidStr)) {
                    collectGoods(deletePidStr.substring(1, deletePidStr.length()));
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initSmartRefreshLayout() {
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // A delay of 0 still posts the work to the next message loop pass, after the
                // listener returns.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh empties the list, restarts at page 1 and fetches without the
                        // dialog.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        isRefresh = true;
                        page = 1;
                        // This clears any earlier no-more-data state, so load-more works again
                        // after a refresh.
                        refreshlayout.resetNoMoreData();
                        getData(false);
                    }
                }, 0);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Load-more keeps the current page, which was already advanced, and fetches after
                // a 500 ms delay.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getData(false);
                    }
                }, 500);
            }
        });
    }

    public void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CollectRvAdapter(mContext, R.layout.layout_collect_item, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the goods detail for that row's p_id.
                GoodsDetailActivity.StartActivity(MyCollectActivity.this,list.get(position).getP_id());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void getData(boolean isLoading) {
        if (isLoading) {
            // The dialog opened here is dismissed in onComplete or onError.
            showProgressDialog("");
        }
        NetClient.getInstance(mContext)
                .getNetApi2()
                .getCollectList(page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<CollectInfo>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CollectInfo collectInfo) {
                        // The no-data view shows only when both the current list and the new page
                        // are empty. For example, an empty load-more page after 10 rows keeps it
                        // hidden.
                        if (list.size() > 0 || collectInfo.getList().size() > 0){
                            lNoData.setVisibility(View.GONE);
                        }else {
                            lNoData.setVisibility(View.VISIBLE);
                        }
                        for (CollectInfo.CollectList collectList:collectInfo.getList()) {
                            list.add(collectList);
                        }
                        adapter.notifyDataSetChanged();
                        // After a refresh, the spinner stops and no-more-data is cleared, unless
                        // the size check below sets it again.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                            isLoadMore = false;
                        }

                        // A page shorter than limit ends paging. With limit 10, a page of 7 stops
                        // it, while exactly 10 leaves load-more on, and the next page may come
                        // back empty.
                        if (collectInfo.getList().size() < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        // page moves on only after a successful response, so a failed page is
                        // asked for again next time.
                        page++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the indicators are stopped and the flags cleared, while the
                        // list and page stay as they were.
                        super.onError(e);
                        dimissProgressDialog();
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectCheckEvent(CollectCheckEvent event) {
        // The event's position indexes the shared list directly. Only the model's check flag
        // changes, and the adapter is not notified here.
        list.get(event.getPosition())
                .setCheck(event.isCheck());
    }

    @OnClick({R.id.tv_del})
    public void OnClick(View v) {
        switch (v.getId()) {
            // This repeats the title action's logic: it joins the checked ids and sends them only
            // if at least one row is checked.
            case R.id.tv_del:
                deletePidStr = "";
                selectList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        //选中
                        deletePidStr = deletePidStr + "," + list.get(i).getP_id();
                        selectList.add(i);
                    }
                }
                if (!TextUtils.isEmpty(deletePidStr)){
                    collectGoods(deletePidStr.substring(1, deletePidStr.length()));
                }
                break;
        }
    }

    public void collectGoods(String pid) {

        HashMap<String,String> map = new HashMap<>();
        // The comma-joined ids are sent under the key "pid" in a single request.
        map.put("pid",pid);
        NetClient.getInstance(mContext)
                .getNetApi2()
                .deleteAddCollect(map)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this,null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success the list is rebuilt from page 1, the same way as a pull
                        // refresh, so the deleted rows disappear. isRefresh makes onNext finish
                        // the refresh indicator.
                        if (baseResponse.getCode() == 200){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            isRefresh = true;
                            page = 1;
                            refreshLayout.resetNoMoreData();
                            getData(false);
                        }else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }
}
