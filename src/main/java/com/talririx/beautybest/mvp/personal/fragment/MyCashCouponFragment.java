/*
 * Shows a paged list of cash coupons for one status value, over a background image scaled to the
 * screen width. initEventAndData reads the status argument, wires the RecyclerView to giftList
 * through the adapter, and installs the refresh and load-more handlers. It then fetches page 1
 * with a progress dialog. getData is the single loader: it appends each reply to giftList and
 * advances page. The isRefresh and isLoadMore flags tell its callbacks which SmartRefreshLayout
 * animation to finish.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleFragment;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.CashCouponInfo;
import com.talririx.beautybest.mvp.personal.adapter.MyCashCouponRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyCashCouponFragment extends SimpleFragment {

    /**
     * Copied from the arguments in initEventAndData; getData sends it to the server as status + 1.
     */
    private int status = 0;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;
    /**
     * Next page to request, starting at 1; it is incremented only in onNext and reset to 1 by
     * refresh.
     */
    private int page = 1;
    /**
     * Page size sent with each request, and also the last-page test: a reply shorter than this
     * ends load-more.
     */
    private int limit = 10;
    /**
     * Set just before a refresh request so the response callback finishes the refresh animation;
     * cleared by whichever callback runs first.
     */
    private boolean isRefresh = false;
    /**
     * Same role as isRefresh, but for the load-more footer.
     */
    private boolean isLoadMore = false;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyCashCouponRvAdapter adapter;
    /**
     * Never reassigned; it is only cleared or appended to, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<CashCouponInfo.Coupon> giftList = new ArrayList<>();
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * Stores status in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static MyCashCouponFragment newInstance(int status) {
        MyCashCouponFragment fragment = new MyCashCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_cash_coupon;
    }

    @Override
    protected void initEventAndData() {
        // Falls back to 1 when no status argument exists, so such a fragment requests status 2.
        status = getArguments().getInt("status",1);

        // The adapter and listeners must exist before getData, because its callbacks touch adapter
        // and refreshLayout.
        initRecyclerView();
        initSmartRefreshLayout();
        getData(status,true);

        // Loads the drawable as a Bitmap instead of straight into the view, so its size is known
        // before the view is sized.
        Glide.with(this).load(R.drawable.cash_card_bg).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Scale the background to the screen width, keeping its aspect ratio
                int l = App.SCREEN_WIDTH;
                int w = resource.getWidth();
                int h = resource.getHeight();
                // The 0.1 factors cancel, leaving sy = screen width / bitmap width; for example,
                // screen 1080 and bitmap 540x300 give sy 2.0 and a 1080x600 view.
                float sy = (float) (l * 0.1) / (float) (w * 0.1);
                int newW = l;
                int newH = (int) (h * sy);

                // The WRAP_CONTENT values are placeholders; width and height are overwritten with
                // the scaled size just below.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = newW;
                lp.height = newH;
                ivBg.setLayoutParams(lp);
                ivBg.setImageBitmap(resource);
            }
        });
    }

    public void initRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyCashCouponRvAdapter(MyCashCouponFragment.this.getActivity(),R.layout.layout_cash_coupon_rv_item,giftList);
        recyclerView.setAdapter(adapter);
    }

    public void initSmartRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero delay defers the reset to a later main-loop pass instead of running it
                // inside the listener callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first leaves the list empty until page 1 arrives. page must be
                        // 1 and isRefresh set before getData, so the reply starts a fresh list and
                        // ends the refresh animation.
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
                // isLoadMore is set inside the delayed run, so it becomes true only when the
                // request is actually issued, 500 ms later.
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

    /**
     * The status parameter shadows the field, and every caller here passes the field. Only the
     * first load shows the dialog, since refresh and load-more have their own indicators.
     */
    public void getData(int status, boolean isShowDialog){
        if(isShowDialog){
            showProgressDialog("");
        }

        // The reply comes wrapped in BaseResponse; its getData() holds the coupon list read below.
        NetClient.getInstance(getActivity()).getNetApi2().getCashCoupon(status + 1,page,limit)
                .compose(RxUtil.rxSchedulers()).subscribe(new MyObserver<BaseResponse<CashCouponInfo>>(getActivity()) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<CashCouponInfo> infos) {
                dimissProgressDialog();

                // Appends rather than replaces: refresh has already emptied giftList, so page 1
                // starts a fresh list and later pages extend it.
                for (CashCouponInfo.Coupon coupon : infos.getData().getList()) {
                    giftList.add(coupon);
                }

                adapter.notifyDataSetChanged();

                // The empty-state view depends on the whole accumulated list, not on this page, so
                // an empty later page keeps earlier items on screen.
                if (giftList.size() > 0) {
                    lNoData.setVisibility(View.GONE);
                } else {
                    lNoData.setVisibility(View.VISIBLE);
                }

                // setNoMoreData(false) runs before the page-size check below, so a short first
                // page after a refresh still ends in the no-more-data state.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                    isLoadMore = false;
                }
                // With limit 10, a page of 10 keeps load-more enabled, while page 2 returning 4
                // items marks the end and stops further loading.
                if (infos.getData().getList().size() < limit) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // Advances after every successful reply, including a short last one; only refresh
                // moves it back to 1.
                page++;
            }

            @Override
            public void onError(Throwable e) {
                // page is left unchanged, so the next load-more asks for the same page again; the
                // flags are still cleared so the spinner stops.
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
                // onNext normally clears both flags already, so these branches act only if the
                // stream completes without emitting; the dialog dismissal may run twice.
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
}
