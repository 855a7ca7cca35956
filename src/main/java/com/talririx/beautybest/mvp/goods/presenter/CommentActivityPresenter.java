/*
 * Loads evaluations for the view's getId value page by page and turns each entry into a Comment
 * row shown by EvaluateRvAdapter. Pull-to-refresh restarts at page 1, and load-more fetches the
 * next page. init wires the refresh layout, builds the list and loads the first page behind a
 * progress dialog. The listeners and the response callbacks share page, the row list and the
 * isRefresh and isLoadMore flags.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.adapter.EvaluateRvAdapter;
import com.talririx.beautybest.mvp.goods.contract.CommentActivityContract;
import com.talririx.beautybest.mvp.model.entity.goods.Comment;
import com.talririx.beautybest.mvp.model.entity.goods.EvaluateInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommentActivityPresenter extends RxPresenter<CommentActivityContract.View> implements CommentActivityContract.Presenter {
    /**
     * Rows of all pages loaded so far; it is the list given to the adapter, and a refresh empties
     * it before requesting page 1.
     */
    private List<Comment> commentList = new ArrayList<>();
    private EvaluateRvAdapter adapter;
    /**
     * Next page to request, starting at 1; limit is the page size and also marks the last page
     * when a response comes back shorter.
     */
    private int page = 1;
    private int limit = 10;


    private LinearLayoutManager layoutManager;
    /**
     * isRefresh and isLoadMore record which gesture the request in flight answers, so the
     * callbacks close only that indicator and then clear the flag.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Inject
    public CommentActivityPresenter() {
    }

    /**
     * 初始化
     */
    public void init() {
        initSmartRefreshLayout(mView.getSmartRefreshLayout());
        initRecyclerView(mView.getRecyclerView());

        // Must follow initRecyclerView, since the response handler notifies the adapter that
        // method creates.
        getData(mView.getId(), true);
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
                        // The rows are cleared before the request, so a failed refresh leaves the
                        // list empty.
                        commentList.clear();
                        adapter.notifyDataSetChanged();
                        isRefresh = true;
                        page = 1;

                        // Re-enables load-more that an earlier short page may have switched to
                        // no-more-data.
                        refreshLayout.resetNoMoreData();
                        getData(mView.getId(), false);
                    }
                }, 0);

            }
        });

        //监听加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Load-more waits 500 ms, then requests the current page without a dialog; page
                // already points one past the last page loaded.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getData(mView.getId(), false);
                    }
                }, 500);
            }
        });
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EvaluateRvAdapter(mContext, R.layout.layout_goods_detail_comment_item, commentList);

        recyclerView.setAdapter(adapter);
    }

    /**
     * isLoading true shows the progress dialog; only init passes true.
     */
    public void getData(int id, boolean isLoading) {
        if (isLoading) {
            mView.showProgressDialog("");
        }

        NetClient.getInstance(mContext)
                .getNetApi2()
                .geEvaluateList(id, page, limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<EvaluateInfo>(mContext) {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EvaluateInfo infos) {
                        mView.dimissProgressDialog();

                        // Each EvaluateList becomes a Comment built from its user image, name,
                        // date and content, appended after the rows already shown.
                        for (EvaluateInfo.EvaluateList evaluateList : infos.getList()) {
                            LogUtils.d("tester===>" + evaluateList.toString());
                            Comment comment = new Comment(evaluateList.getUser_img(), evaluateList.getName(), evaluateList.
                                    getDate(), evaluateList.getContent());
                            commentList.add(comment);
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
                        // Fewer rows than limit means the last page: with limit 10, a response of
                        // 6 rows switches load-more to no-more-data, while a response of 10 leaves
                        // it enabled.
                        if (infos.getList().size() < limit) {
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }


                        // Raised only on success, even after a short page; onError leaves it
                        // unchanged, so the next load-more retries the same page.
                        page++;

                    }


                    // Closes the dialog and whichever indicator the request belonged to, then
                    // clears that flag.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dimissProgressDialog();
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.dimissProgressDialog();
                    }
                });
    }


}
