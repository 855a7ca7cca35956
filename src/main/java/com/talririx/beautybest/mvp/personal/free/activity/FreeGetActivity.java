/*
 * Shows a list of free-get items under a header image, loaded from getFreeList and refreshed by
 * pulling down. initEventAndData first sets the header from a bundled drawable. It then builds the
 * adapter over the shared list field, wires the refresh layout and calls getData. getData empties
 * the list, fetches, refills it and may replace the header with the server's background image. A
 * refresh sets isRefresh so the response or error handler can close the refresh header, every
 * subscription goes into disposables for onDestroy to clear, and tapping a row opens
 * FreeGetDetailActivity with that row's id.
 */
package com.talririx.beautybest.mvp.personal.free.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetInfo;
import com.talririx.beautybest.mvp.personal.free.adapter.FreeGetRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FreeGetActivity extends SimpleActivity {
    @BindView(R.id.iv_bg) ImageView iv_bg;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    /**
     * Backs the adapter directly: it is the same instance handed to FreeGetRvAdapter, so every
     * change here must be followed by notifyDataSetChanged, and item clicks index into it by
     * adapter position.
     */
    private List<FreeGetInfo.FreeList> list = new ArrayList<>();
    private FreeGetRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True only while a pull-to-refresh is in flight; the response and error handlers check it to
     * finish the refresh animation and then reset it to false.
     */
    private boolean isRefresh = false;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts this screen with no extras, and nothing here reads any.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, FreeGetActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_free_get;
    }

    @Override
    protected void initEventAndData() {
        // Order matters: initRecyclerView must create the adapter before getData runs, because
        // getData calls adapter.notifyDataSetChanged first and the adapter would otherwise still
        // be null.
        initBg();
        initRecyclerView();
        initSmartRefreshLayout();
        // The first load passes true to pick the dialog scheduler variant, while refreshes pass
        // false.
        getData(true);
    }

    public void initBg() {
        Glide.with(this).load(R.drawable.free_get_top_img).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int scaleWidth = App.SCREEN_WIDTH;
                        // Scales the bitmap to screen width while keeping its aspect ratio, and
                        // the two 0.1 multipliers cancel out. For a 1080-wide screen and a 750x400
                        // bitmap, factor is 108/75 = 1.44 and the height becomes 576; the int cast
                        // truncates any fraction.
                        float factor = (float) (scaleWidth * 0.1) / (float) (resource.getWidth() * 0.1);
                        int scaleHeight = (int) ((float) (resource.getHeight() * factor));
                        // The new params carry explicit width and height, so the view is sized
                        // exactly to the scaled bitmap.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.width = scaleWidth;
                        params.height = scaleHeight;
                        iv_bg.setLayoutParams(params);
                        iv_bg.setImageBitmap(resource);
                    }
                });
    }

    public void initRecyclerView() {
        // canScrollVertically returns false, so this RecyclerView never scrolls vertically by
        // itself.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FreeGetRvAdapter(this, R.layout.layout_free_get_item, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position maps straight into list because the adapter shares that list instance.
                FreeGetDetailActivity.StartAcitivity(FreeGetActivity.this, list.get(position).getId());
            }
        });
    }

    public void initSmartRefreshLayout() {
        // Only pull-to-refresh is enabled; with load-more turned off, the load-more listener below
        // is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before getData so the callbacks know they must finish the refresh header.
                isRefresh = true;
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    public void getData(boolean showLoading) {
        // The list is emptied and the view rebound before the request, so the screen shows no rows
        // while loading and stays empty if the request fails or returns a non-200 code.
        list.clear();
        adapter.notifyDataSetChanged();
        // showLoading picks RxUtil.dialogSchedulers with this activity and an empty message, or
        // plain RxUtil.rxSchedulers for a refresh.
        NetClient.getInstance(mContext).getNetApi2()
                .getFreeList()
                .compose(showLoading ? RxUtil.dialogSchedulers(FreeGetActivity.this, "") : RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<FreeGetInfo>>(mContext) {
                    // This overrides MyObserver's onSubscribe without calling super. The
                    // Disposable is kept so it can be disposed when the activity is destroyed.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<FreeGetInfo> baseResponse) {
                        // Only code 200 updates the header and fills the list.
                        if (baseResponse.getCode() == 200) {
                            // The server's background_img replaces the bundled header from initBg
                            // and is sized with the same width-fitting arithmetic.
                            Glide.with(FreeGetActivity.this).load(baseResponse.getData().getBackground_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            int scaleWidth = App.SCREEN_WIDTH;
                                            float factor = (float) (scaleWidth * 0.1) / (float) (resource.getWidth() * 0.1);
                                            int scaleHeight = (int) ((float) (resource.getHeight() * factor));
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.width = scaleWidth;
                                            params.height = scaleHeight;
                                            iv_bg.setLayoutParams(params);
                                            iv_bg.setImageBitmap(resource);
                                        }
                                    });
                            // Items are appended in server order onto the list that was cleared at
                            // the start of getData.
                            for (FreeGetInfo.FreeList item : baseResponse.getData().getList()) {
                                list.add(item);
                            }
                        }
                        // A single full rebind is needed because the shared list was changed
                        // directly.
                        adapter.notifyDataSetChanged();

                        // This runs on every response, including non-200 ones, so a refresh is
                        // closed once the server answers; setNoMoreData(false) resets the layout's
                        // no-more-data state.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            isRefresh = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps MyObserver's own error handling, and the refresh is
                        // then closed the same way as in onNext so the header does not stay
                        // spinning.
                        super.onError(e);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            isRefresh = false;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request so no callback touches the views after destruction,
        // and it runs before super.onDestroy.
        disposables.clear();
        super.onDestroy();
    }

}
