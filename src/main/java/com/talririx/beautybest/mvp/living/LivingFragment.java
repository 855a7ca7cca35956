/*
 * Shows a paged list of live items with pull-to-refresh and load-more, and opens a WeChat mini
 * program when an item is tapped. Pull-to-refresh and a RefreshInfoEvent both reset the list and
 * the page counter before calling getData(); load-more requests the current page. isRefresh and
 * isLoadMore are set before a request so its callback knows which indicator to close. page
 * advances only after a successful response.
 */
package com.talririx.beautybest.mvp.living;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.base.SimpleFragment;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.living.adapter.LivingRvAdapter;
import com.talririx.beautybest.mvp.model.entity.living.LivingInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingFragment extends SimpleFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private LivingRvAdapter adapter;

    private boolean isGetData = false;

    /**
     * Next page to request, starting at 1. limit is both the page size sent and the threshold
     * below which the list counts as complete.
     */
    private int page = 1;
    private int limit = 10;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private List<LivingInfo.Living> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_living;
    }

    @Override
    protected void initEventAndData() {
        // Registered before the first load, and undone in onDestroy() so the bus no longer
        // delivers events to a destroyed fragment.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initSmartRefreshLayout();
        // Only this first load shows the blocking progress dialog; refreshes and load-more rely on
        // the layout's own indicators.
        getData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LivingRvAdapter(mContext,R.layout.layout_living_rv_item,list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's URL is passed as the page path inside the mini program.
                showMiniDialog("gh_xxxxxxxxxxxx",list.get(position).getUrl(),mContext);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void initSmartRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the list, page and no-more-data state before the request makes
                        // the response replace the old items instead of appending to them.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        isRefresh = true;
                        page = 1;
                        refreshLayout.resetNoMoreData();
                        getData(false);
                    }
                },0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After 500 ms the current page is requested; isLoadMore marks that the footer
                // must be closed when the response or error arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getData(false);
                    }
                }, 500);
            }
        });
    }

    public void getData(boolean showLoading){
        if(showLoading){
            showProgressDialog("");
        }
        NetClient.getInstance(mContext).getNetApi2().getLivingList(page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<LivingInfo>(mContext){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LivingInfo livingInfo) {
                        for(LivingInfo.Living living : livingInfo.getList()){
                            list.add(living);
                        }
                        adapter.notifyDataSetChanged();
                        // The no-more-data state is cleared before the size check below, so a
                        // short first page still ends load-more. For example, a refresh returning
                        // 4 items with limit 10 runs finishRefresh, then setNoMoreData(false), and
                        // then 4 < 10 sets no more data again.
                        if(isRefresh){
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            refreshLayout.finishLoadMore();
                            isLoadMore = false;
                        }
                        if(livingInfo.getList().size()<limit){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        page++;
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dimissProgressDialog();
                        // page is left unchanged on failure, so the next load-more asks for the
                        // same page again.
                        if(isRefresh){
                            refreshLayout.finishRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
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

    public static void showMiniDialog(final String id, final String path, final Context mContext){
        // If the WeChat app is not installed, a toast asks the user to install it and no dialog is
        // shown.
        if(!AppUtils.isHaveApp(mContext,"com.tencent.mm")){
            ToastUitl.showShort("请先安装微信");
            return;
        }
        // The left button closes the dialog with no action, and the right one builds and sends the
        // launch request.
        AppDialog.textDoubleButton(mContext, "即将打开“示例商城”小程序", "", "取消", "允许", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = id;
                req.path = path;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // App.api is a static, application-wide instance and must be set up before a tap
                // reaches this line.
                App.api.sendReq(req);
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event){
        list.clear();
        adapter.notifyDataSetChanged();
        isRefresh = true;
        page = 1;
        refreshLayout.resetNoMoreData();
        getData(false);
    }
}
