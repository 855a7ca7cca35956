/*
 * Shows a paged list of evaluation entries from the network API, with pull-to-refresh, load-more
 * and deletion after a confirm dialog. The first load runs from initEventAndData with a progress
 * dialog. Later loads come from the refresh layout's listeners or from a successful delete. All
 * loads go through getData, which appends each returned page to the list the adapter shows and
 * advances page. The isRefresh and isLoadMore flags are set before a request, so that whichever
 * callback arrives first closes the matching spinner. Deletion starts from a DeleteEvaluateEvent
 * received over EventBus while the activity is registered.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.DeleteEvaluateEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.EvaluateInfo;
import com.talririx.beautybest.mvp.personal.adapter.CommentRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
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

public class MyCommentActivity extends SimpleActivity {
    /**
     * Starts this screen through IntentUtil with no extras.
     */
    public static void open(Context context){
        IntentUtil.startActivity(context, MyCommentActivity.class);
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;
    private CommentRvAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter is built over this instance, and the code only changes it in place with clear
     * and add, each followed by notifyDataSetChanged.
     */
    private List<EvaluateInfo.EvaluateList> list=new ArrayList<>();
    /**
     * Next page number to request. It starts at 1, is set back to 1 by refresh and delete, and is
     * advanced after every response whose list is non-null.
     */
    private int page=1;
    /**
     * Page size sent to the server. A shorter reply marks the end of the data: with 10 here, a
     * reply of 4 items turns load-more off.
     */
    private int limit=10;

    /**
     * Set just before a refresh-style request, so its callbacks know to call finishRefresh and
     * then clear the flag.
     */
    private boolean isRefresh=false;
    private boolean isLoadMore=false;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initEventAndData() {
        // Registered before the first load and unregistered in onDestroy, so delete events reach
        // only a live screen.
        EventBus.getDefault().register(this);

        initSmartRefreshLayout();

        initRecyclerView();

        // Only this first load shows the progress dialog. Later loads pass false because the
        // refresh layout's own spinner shows progress.
        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initSmartRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied and the adapter notified before the request, so a refresh
                // never shows stale rows mixed with page 1. isRefresh is set before getData so the
                // callbacks close the spinner.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        isRefresh=true;
                        page=1;
                        // Clears a no-more-data state left by an earlier short page, so load-more
                        // works again after a refresh.
                        refreshLayout.resetNoMoreData();
                        getData(false);
                    }
                },0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout){
                // page already points at the next unread page, so load-more only sets its flag and
                // requests it after a 500 ms delay.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore=true;
                        getData(false);
                    }
                },500);
            }
        });
    }
    public void initRecyclerView(){
        linearLayoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommentRvAdapter(mContext, R.layout.layout_evaluate_item, list);
        recyclerView.setAdapter(adapter);
    }

    public void getData(boolean showLoading){
        if(showLoading){
            showProgressDialog("");
        }

        NetClient.getInstance(mContext)
                .getNetApi2()
                .getEvaluateList(page,limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<EvaluateInfo>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EvaluateInfo infos) {
                        dimissProgressDialog();
                        // A null list is treated as the end of the data. page is not advanced and
                        // the no-data view keeps its current state.
                        if(infos.getList()!=null){
                            // The empty view shows only when this reply and the rows already shown
                            // are both empty. For example, a refresh clears the list and the
                            // server returns 0 items, so 0 > 0 and 0 > 0 are both false and the
                            // view becomes visible.
                            if(infos.getList().size()>0||list.size()>0){
                                lNoData.setVisibility(View.GONE);
                            }else{
                                lNoData.setVisibility(View.VISIBLE);
                            }

                            for(EvaluateInfo.EvaluateList evaluateInfo:infos.getList()){
                                list.add(evaluateInfo);

                            }
                            adapter.notifyDataSetChanged();

                            // page is incremented even on a short page. For example, 4 items
                            // against a limit of 10 disables load-more, then page goes from 1 to
                            // 2.
                            if(infos.getList().size()<limit){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            page++;
                        }else{
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The same cleanup runs in onNext, onError and onComplete. Each flag is
                        // cleared once its spinner is finished, so the later callback does nothing
                        // for it. Here a refresh keeps the no-more-data state a short page set
                        // above; the refresh already reset it before its request.
                        if(isRefresh){
                            refreshLayout.finishRefresh();
                            isRefresh=false;
                        }

                        if(isLoadMore){
                            refreshLayout.finishLoadMore();
                            isLoadMore=false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isRefresh){
                            refreshLayout.finishRefresh();
                            // A failed or finished refresh turns load-more back on, since the
                            // refresh's own reply may not have set it.
                            refreshLayout.setNoMoreData(false);
                            isRefresh=false;
                        }

                        if(isLoadMore){
                            refreshLayout.finishLoadMore();
                            isLoadMore=false;
                        }
                        dimissProgressDialog();
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if(isRefresh){
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            isRefresh=false;
                        }

                        if(isLoadMore){
                            refreshLayout.finishLoadMore();
                            isLoadMore=false;
                        }
                        dimissProgressDialog();
                    }
                });
    }

    /**
     * Sends dp_id as a string in a form map. On code 200 it reloads from page 1 the same way a
     * pull-to-refresh does; any other code shows the server's message in a toast.
     */
    public void deleteEvaluate(int dp_id){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("dp_id",dp_id+"");

        NetClient.getInstance(mContext)
                .getNetApi2()
                .deleteEvaluate(hashMap)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this,null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if(baseResponse.getCode()==200){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            // Set so the reload's callbacks call finishRefresh exactly as they
                            // would after a pull-to-refresh.
                            isRefresh=true;
                            page=1;
                            refreshLayout.resetNoMoreData();
                            getData(false);
                        }else{
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it opens a dialog asking whether to delete the comment. The
     * cancel button does nothing, and the confirm button deletes the entry whose dp_id the event
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDeleteEvaluateEvent(final DeleteEvaluateEvent evaluateEvent)
    {
        AppDialog.textDoubleButton(mContext, "是否删除该评论？", "","取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
               deleteEvaluate(evaluateEvent.getDp_id());
            }

        }).show();
    }
}
