/*
 * Shows the outcome of a payment above a paged list of recommended products. A sticky
 * PayResultEvent sets the result text, title and which buttons are visible, and stores tips and
 * payType; the detail button later uses those two values to pick an order screen. The product list
 * starts at page 1 and grows only through load-more, appending each fetched page to the list the
 * adapter shares. Registration in initEventAndData must come before anything depends on tips,
 * because tips is only set when the event is delivered.
 */
package com.talririx.beautybest.mvp.payresult.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.PayResultEvent;
import com.talririx.beautybest.event.ToMainEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.mvp.personal.activity.NormalOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenOrderActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetOrderActivity;
import com.talririx.beautybest.mvp.shoppingcart.adapter.RecommendRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayResultActivity extends SimpleActivity {
    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_result)
    TextView tvResult;

    private RecommendRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list shared by reference with the adapter; pages are appended in place and shown
     * after notifyDataSetChanged.
     */
    private List<ProductInfo.ProductList> cartRecommendInfoList = new ArrayList<>();

    /**
     * Next page to request; it starts at 1 and goes up by one after each page that reaches onNext.
     * limit is the page size, and a shorter page ends loading.
     */
    private int page = 1;
    private int limit = 10;
    private boolean isRefresh = false;
    /**
     * True while a fetch started by load-more is running, so every response path knows to close
     * the load-more indicator and reset the flag.
     */
    private boolean isLoadMore = false;

    private String tips;
    /**
     * Stays 0 until a PayResultEvent sets it, so the detail button uses the case 0 route before
     * any event arrives.
     */
    private int payType=0;
    public static void open(Context context){
        IntentUtil.startActivity(context,PayResultActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initEventAndData() {
        // Registering here makes EventBus deliver any sticky PayResultEvent posted before this
        // screen opened, which fills in the result views.
        EventBus.getDefault().register(this);
        initSmartRefreshLayout();
        initRecyclerView();
        getGoodsList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initSmartRefreshLayout() {
        // Pull-to-refresh is off, so load-more is the only way to fetch pages after the first one.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The flag is set inside the delayed runnable, just before the fetch, so it marks
                // only requests made through load-more.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getGoodsList();
                    }
                }, 500);
            }
        });
    }

    public void initRecyclerView() {
        // Vertical scrolling is turned off for the list's own layout manager.
        layoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendRvAdapter(mContext, R.layout.layout_cart_recommend_item, cartRecommendInfoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes cartRecommendInfoList, the same list the adapter displays.
                GoodsDetailActivity.StartActivity((Activity) mContext, cartRecommendInfoList.get(position).getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void getGoodsList() {
        // Requests page `page` of size `limit` with an empty first argument, composed through
        // RxUtil.aTSchedulers before subscribing.
        NetClient.getInstance(mContext).getNetApi().getRecommendList("", page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<ProductInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductInfo productInfos) {
                        // Items are added, never replaced. Example: with limit 10, a first page of
                        // 10 gives 10 items and page becomes 2; a second page of 4 gives 14 items,
                        // and since 4 < 10 no more data is marked.
                        for (ProductInfo.ProductList productInfo : productInfos.getList()) {
                            cartRecommendInfoList.add(productInfo);
                        }
                        adapter.notifyDataSetChanged();
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                            isLoadMore = false;
                        }
                        // This check also runs on the first load, so a first page shorter than
                        // limit disables load-more immediately.
                        if (productInfos.getList().size() < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        page++;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete and onError also close the indicator, so it is cleared even
                        // when onNext did not run or failed partway.
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                            isLoadMore = false;
                        }
                    }
                });
    }

    @OnClick({R.id.tv_detail, R.id.tv_return})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail:
                // payType 0 opens NormalOrderActivity and 5 opens FreeGetOrderActivity, both with
                // type 0. For 1, the tips text decides type 0 or 1 for OpenOrderActivity. Any
                // other value does nothing, and onPayResultEvent hides this button in that case.
                switch (payType){
                    case 0:
                        Bundle bundle1=new Bundle();
                        bundle1.putInt("type",0);
                        NormalOrderActivity.open(mContext,bundle1);
                        break;
                    case 5:
                        Bundle bundle2=new Bundle();
                        bundle2.putInt("type",0);
                        FreeGetOrderActivity.open(mContext,bundle2);
                        break;
                    case 1:
                        if (tips.contains("下单成功")){
                            Bundle bundle=new Bundle();
                            bundle.putInt("type",0);
                            OpenOrderActivity.open(mContext,bundle);
                        }else {
                            Bundle bundle=new Bundle();
                            bundle.putInt("type",1);
                            OpenOrderActivity.open(mContext,bundle);
                        }
                        break;
                }
                break;
            case R.id.tv_return:
                // ToMainEvent is posted before MainActivity is started with
                // FLAG_ACTIVITY_CLEAR_TOP and an empty bundle.
                EventBus.getDefault().post(new ToMainEvent());
                Bundle bundle=new Bundle();
                IntentUtil.startActivity(mContext, MainActivity.class,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
        }
    }

    /**
     * Because the subscription is sticky, the most recently posted PayResultEvent is delivered on
     * registration on the main thread, even if it was posted earlier.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
         tips = event.getTips();
         payType=event.getPayType();
         tvMoney.setText(tips);
         // Cases 0 and 5 set the same views. Case 1 uses the same substring test on tips for both
         // the result text and the title. The default case hides the detail button, matching the
         // empty route for other payTypes in OnClick.
         switch (payType){
             case 0:
                 titleBar.setTitle("支付成功");
                 tvReturn.setVisibility(View.VISIBLE);
                 tvDetail.setVisibility(View.VISIBLE);
                 break;
             case 5:
                 titleBar.setTitle("支付成功");
                 tvReturn.setVisibility(View.VISIBLE);
                 tvDetail.setVisibility(View.VISIBLE);
                 break;
             case 1:
                 tvResult.setText(tips.contains("下单成功")?"下单成功":"支付成功");
                 titleBar.setTitle(tips.contains("下单成功")?"授权成功":"支付成功");
                 tvReturn.setVisibility(View.VISIBLE);
                 tvDetail.setVisibility(View.VISIBLE);
                 break;
             default:
                 titleBar.setTitle("支付成功");
                 tvReturn.setVisibility(View.VISIBLE);
                 tvDetail.setVisibility(View.GONE);
                 break;
         }
    }
}
