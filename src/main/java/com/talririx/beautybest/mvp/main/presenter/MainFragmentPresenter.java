/*
 * Drives the home screen's list. init sets up the pull-to-refresh layout, builds the RecyclerView
 * adapter, and then loads the home data behind a progress dialog. mData holds one
 * HomeMultipleEntity per visible section, each created with the same number that a provider
 * returns from viewType(). The other lists carry each section's content and are the same list
 * objects passed to the adapter's constructor. Each load clears every list, refills them from the
 * response and calls notifyDataSetChanged, while isRefresh marks a load started by pull-to-refresh
 * so the refresh header is finished when the request ends.
 */
package com.talririx.beautybest.mvp.main.presenter;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.main.adapter.HomeMultipleItemRvAdapter;
import com.talririx.beautybest.mvp.main.contract.MainFragmentContract;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.LeaderInfo;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainFragmentPresenter extends RxPresenter<MainFragmentContract.View> implements MainFragmentContract.Presenter {

    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    /**
     * Section markers in display order. For example, a response with banners and products but no
     * menu yields markers 0 then 5, and a leader entry with is_show 1 later puts 4 in front of
     * them.
     */
    private List<HomeMultipleEntity> mData = new ArrayList<>();
    private HomeMultipleItemRvAdapter multipleItemRvAdapter;
    private List<MainInfo.Banner> bannerList = new ArrayList<>(); //banner data
    private List<MainInfo.Menu.ButtonClass> navTopList = new ArrayList<>(); //nav button data
    private List<MainInfo.Menu.ButtonClass> navBottomList = new ArrayList<>(); //nav button data
    private List<Integer> imagesList = new ArrayList<>(); //image
    private List<MainInfo.Products> image12List = new ArrayList<>();  //image group data
    private List<LeaderInfo> leaderInfoList = new ArrayList<>(); //关注leader
    /**
     * Set to true only by the refresh listener and reset to false right after finishRefresh, so
     * the first load from init never tries to finish a refresh that was not started.
     */
    private boolean isRefresh = false;

    @Inject
    public MainFragmentPresenter() {
    }

    @Override
    public void init() {
        // Order matters: initRecyclerView must run before getMainData, because getMainData calls
        // notifyDataSetChanged on the adapter that initRecyclerView creates.
        initSmartRefreshLayout();
        initRecyclerView();
        getMainData(true);
    }

    //刷新布局
    public void initSmartRefreshLayout() {
        // Only pull-to-refresh is active; loading more is switched off for this list.
        mView.getSmartRefreshLayout().setEnableLoadMore(false);
        mView.getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero delay posts the work to the view's message queue, so the flag is set and
                // the fetch starts after onRefresh has returned.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        // Passes false so no progress dialog is shown on top of the refresh
                        // header.
                        getMainData(false);
                    }
                }, 0);
            }
        });

        mView.getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        });
    }

    //initial RecyclerView
    public void initRecyclerView() {
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mView.getRecyclerView().setLayoutManager(layoutManager);
        // The presenter hands over its own list fields and never gives the adapter new lists
        // afterwards; later changes reach the screen by editing these fields and calling
        // notifyDataSetChanged.
        multipleItemRvAdapter = new HomeMultipleItemRvAdapter(mContext, mData, bannerList, navTopList, navBottomList, imagesList, image12List, leaderInfoList);
        mView.getRecyclerView().setAdapter(multipleItemRvAdapter);
    }

    //获取 关注的lead信息
    public void getLeaderInfo() {
        // Uses getNetApi2, a different API object from the main-data request, and runs as its own
        // request started from getMainData's success path.
        NetClient.getInstance(mContext).getNetApi2().getLeaderInfo()
                .compose(RxUtil.<BaseResponse<LeaderInfo>>rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<LeaderInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<LeaderInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // The leader entry is stored whether or not it is shown.
                            leaderInfoList.add(baseResponse.getData());
                            if (baseResponse.getData().getIs_show() == 1) {
                                // Inserted at index 0 so the leader section comes first, even when
                                // this response arrives after the main sections were already
                                // added.
                                mData.add(0, new HomeMultipleEntity(4));
                            }
                            multipleItemRvAdapter.notifyDataSetChanged();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    //获取main数据
    public void getMainData(boolean isShowDialog) {
        // Every list is emptied before the request so a reload never stacks new entries on old
        // ones. The adapter is notified at once, so the list shows empty until the response
        // arrives.
        mData.clear();
        leaderInfoList.clear();
        bannerList.clear();
        navTopList.clear();
        navBottomList.clear();
        imagesList.clear();
        image12List.clear();
        leaderInfoList.clear();
        multipleItemRvAdapter.notifyDataSetChanged();


        if (isShowDialog) {
            // The dialog appears only for the first load from init; refreshes pass false.
            mView.showProgressDialog("");
        }
        NetClient.getInstance(mContext).getNetApi().getMain()
                .compose(RxUtil.<BaseResponse<MainInfo>>rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<MainInfo>>(mContext) {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(BaseResponse<MainInfo> mainInfoBaseResponse) {
                                   // The dialog is dismissed for any response, whether or not the
                                   // code is 200.
                                   mView.dimissProgressDialog();
                                   if (mainInfoBaseResponse.getCode() == 200) {
                                       if (UserManager.getInstance().isLogin()) {
                                           // Leader info is requested only for a logged-in user.
                                           getLeaderInfo();
                                       }
                                       //背景色
                                       if (mainInfoBaseResponse.getData().getaDefault().getBg_color().contains("#"))
                                           mView.getRecyclerView().setBackgroundColor(Color.parseColor(addColor16(mainInfoBaseResponse.getData().getaDefault().getBg_color())));
                                       if (mainInfoBaseResponse.getData().getBanner() != null) {
                                           // Each section marker is added only when its part of
                                           // the response is non-null, in the order banner (0),
                                           // menu (1), products (5).
                                           mData.add(new HomeMultipleEntity(0));
                                           for (MainInfo.Banner banner : mainInfoBaseResponse.getData().getBanner()) {
                                               bannerList.add(banner);
                                           }
                                       }
                                       if (mainInfoBaseResponse.getData().getMenu() != null) {
                                           mData.add(new HomeMultipleEntity(1));
                                           // The menu's icon and tuijian values are single
                                           // objects, each added as one entry.
                                           if (mainInfoBaseResponse.getData().getMenu().getIcon() != null)
                                               navTopList.add(mainInfoBaseResponse.getData().getMenu().getIcon());
                                           if (mainInfoBaseResponse.getData().getMenu().getTuijian() != null)
                                               navBottomList.add(mainInfoBaseResponse.getData().getMenu().getTuijian());
                                       }
                                       if (mainInfoBaseResponse.getData().getProducts() != null) { //main image 12 list
                                           mData.add(new HomeMultipleEntity(5));
                                           for (MainInfo.Products image : mainInfoBaseResponse.getData().getProducts()) {
                                               image12List.add(image);
                                           }

                                       }
                                       // One notify after all lists are filled redraws every
                                       // section together.
                                       multipleItemRvAdapter.notifyDataSetChanged();
                                       // Only a load started by pull-to-refresh closes the header
                                       // here. A non-200 response skips this, and onError or
                                       // onComplete then closes it.
                                       if (isRefresh) {
                                           mView.getSmartRefreshLayout().finishRefresh();
                                           isRefresh = false;
                                       }
                                   } else {
                                       ToastUitl.showShort(mainInfoBaseResponse.getMessage());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // On failure, the dialog and any pending refresh header are
                                   // closed the same way as on success.
                                   mView.dimissProgressDialog();
                                   if (isRefresh) {
                                       mView.getSmartRefreshLayout().finishRefresh();
                                       isRefresh = false;
                                   }
                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();
                                   // Repeats the closing steps. When onNext has already reset
                                   // isRefresh, the finishRefresh call here is skipped.
                                   mView.dimissProgressDialog();
                                   if (isRefresh) {
                                       mView.getSmartRefreshLayout().finishRefresh();
                                       isRefresh = false;
                                   }


                               }
                           }

                );


    }


    //change #fff to #ffffff
    public String addColor16(String color) {
        // The local variable Color hides android.graphics.Color inside this method, so
        // Color.replace below is String.replace. color must not be null, since length() is called
        // on it.
        String Color = color;
        // Only strings shorter than 6 characters change: each digit after '#' is doubled,
        // so "#fff" becomes "#ffffff". Strings of 6 or more characters are returned unchanged.
        if (color.length() < 6) {
            // A five-character input also passes the check: "#abcd" becomes "#aabbccdd", which
            // Color.parseColor reads as an eight-digit colour with alpha.
            String col = Color.replace("#", "");
            Color = "#" + col.replaceAll("(.)", "$1$1");
        }
        return Color;
    }

}
