/*
 * Drives an information screen whose list holds two rows after getData(): a banner row and an
 * artist row. The row data comes from three lists that this presenter owns and hands to
 * InfoMultipleItemRvAdapter. init() must run first, because it creates the adapter that getData()
 * and both network callbacks notify. getData() resets everything and then starts the banner
 * request and the first artist page. Later artist pages come through the load-more gesture, and
 * page and isLoadMore carry state from each request to its callback.
 */
package com.talririx.beautybest.mvp.information.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.information.adapter.InfoMultipleItemRvAdapter;
import com.talririx.beautybest.mvp.information.contract.InformFragmentContract;
import com.talririx.beautybest.mvp.model.entity.info.ArtistList;
import com.talririx.beautybest.mvp.model.entity.info.InfoMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.BannerInfo;
import com.talririx.beautybest.network.NetClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InformFragmentPresenter extends RxPresenter<InformFragmentContract.View> implements InformFragmentContract.Presenter{

    /**
     * Holds the outer rows only; the banner and artist items are kept in the two lists below.
     */
    private List<InfoMultipleEntity> mData = new ArrayList<>();
    private List<BannerInfo.BannerList> bannerList = new ArrayList<>();
    private List<ArtistList.AList> artistList = new ArrayList<>();
    private InfoMultipleItemRvAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Next artist page to request, starting at 1. getData() resets it and only a successful artist
     * response advances it. limit is both the page size sent and the threshold for spotting the
     * last page.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Set just before a load-more request so the callback knows it must close the load-more
     * footer; cleared again in onNext or onError.
     */
    private boolean isLoadMore = false;


    @Inject
    public InformFragmentPresenter(){}

    @Override
    public void init() {
        initSmartRefreshLayout();
        initRecyclerView();
    }

    public void initSmartRefreshLayout(){
        // Pull-to-refresh is off, so load-more is the only gesture here; a full reload goes
        // through getData().
        mView.getSmartRefreshLayout().setEnableRefresh(false);
        mView.getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a 500 ms delay the next page is requested without the blocking dialog.
                // isLoadMore is set first so the response ends the footer animation.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getArtistList(false);
                    }
                }, 500);
            }
        });
    }

    public void initRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(mContext);
        mView.getRecyclerView().setLayoutManager(linearLayoutManager);

        // The same list objects are later cleared and appended to by getData() and the callbacks,
        // which then call notifyDataSetChanged().
        adapter = new InfoMultipleItemRvAdapter(mContext,mData, bannerList, artistList);
        mView.getRecyclerView().setAdapter(adapter);
    }

    public void getData(){
        // Clearing the lists and setting page back to 1 makes the first artist response start
        // again at page 1 instead of appending after old items.
        mData.clear();
        bannerList.clear();
        artistList.clear();
        page = 1;
        // item view types: 0 = banner, 1 = artist list
        mData.add(new InfoMultipleEntity(0));
        mData.add(new InfoMultipleEntity(1));
        adapter.notifyDataSetChanged();
        // The two requests run independently and either may finish first; each appends only to its
        // own list and then notifies the adapter.
        getBanner();
        getArtistList(true);
    }

    public void getBanner(){
        NetClient.getInstance(mContext).getNetApi().getBannerList(1, 1, 100)
                .compose(RxUtil.aTSchedulers())
                .compose(RxUtil.dialogSchedulers(mView,null))
                .subscribe(new MyObserver<BannerInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BannerInfo bannerInfos) {
                        mView.setGetFlag(true);
                        for(BannerInfo.BannerList bannerInfo : bannerInfos.getList()){
                            bannerList.add(bannerInfo);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void getArtistList(boolean showLoading){
        NetClient.getInstance(mContext).getNetApi().getArtistList(page, limit)
                .compose(RxUtil.aTSchedulers())
                .compose(showLoading?RxUtil.dialogSchedulers(mView,null):RxUtil.rxSchedulers())
                .subscribe(new MyObserver<ArtistList>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a load-more request opened the footer, so only then is it closed.
                        // page is not advanced, so the next load-more retries the same page.
                        if(isLoadMore){
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void onNext(ArtistList artistLists) {
                        for(ArtistList.AList aList : artistLists.getList()){
                            artistList.add(aList);
                        }
                        adapter.notifyDataSetChanged();
                        if(isLoadMore){
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                        // A short page marks the end: with limit 10, a response of 7 items turns
                        // off further load-more. page still advances, for example from 3 to 4.
                        if(artistLists.getList().size()<limit){
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                        page++;
                    }
                });
    }
}
