/*
 * Drives a personal-center screen: four non-scrolling grids (free-get orders, normal orders, shop
 * orders and a menu), a pull-to-refresh and an image banner, all filled from one user-info
 * request. getUserInfo clears every list and count, fetches the user, then rebuilds the order
 * labels (initOrderData), the menu (setSettingItem), the per-status counts, the banner and the
 * free-get image, and copies profile fields into UserManager. Each adapter holds the same list
 * objects the presenter mutates, so lists are changed in place and then notified. init must run
 * before getUserInfo, clearList or initOrderData, because those touch the adapters it creates.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.main.activity.GoodsClassifyActivity;
import com.talririx.beautybest.mvp.model.entity.UserInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderItem;
import com.talririx.beautybest.mvp.model.entity.personal.ShowImageInfo;
import com.talririx.beautybest.mvp.personal.activity.GetCardRecordActivity;
import com.talririx.beautybest.mvp.personal.activity.HelpOpenActivity;
import com.talririx.beautybest.mvp.personal.activity.InformationActivity;
import com.talririx.beautybest.mvp.personal.activity.MyCashCouponActivity;
import com.talririx.beautybest.mvp.personal.activity.MyCollectActivity;
import com.talririx.beautybest.mvp.personal.activity.MyCommentActivity;
import com.talririx.beautybest.mvp.personal.activity.MyGiftActivity;
import com.talririx.beautybest.mvp.personal.activity.NormalOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenShopCardActivity;
import com.talririx.beautybest.mvp.personal.activity.PSettingActivity;
import com.talririx.beautybest.mvp.personal.activity.RegisteredShopActivity;
import com.talririx.beautybest.mvp.personal.activity.SettingActivity;
import com.talririx.beautybest.mvp.personal.adapter.POrder1RvAdapter;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.mvp.personal.contract.PersonalFragmentContract;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetOrderActivity;
import com.talririx.beautybest.mvp.user.activity.LoginActivity;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.qiyi.UnicornManager;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.talririx.beautybest.widget.GlideImageLoaderBanner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PersonalFragmentPresenter extends RxPresenter<PersonalFragmentContract.View> implements PersonalFragmentContract.Presenter {
    /**
     * These lists are handed by reference to the adapters in the init methods, so they must only
     * be cleared and refilled, never reassigned, or the grids would keep showing the old objects.
     */
    private List<OrderItem> orderItemList1 = new ArrayList();
    private List<OrderItem> orderItemList2 = new ArrayList();
    private List<OrderItem> orderItemListFG = new ArrayList();
    private List<OrderItem> orderItemList3 = new ArrayList();
    /**
     * Each count list runs in step with its label list: index 0 is a 0 for the header cell, then
     * one count per status in the same order as the labels built in initOrderData.
     */
    private List<Integer> normalOrderQB = new ArrayList<>();//普通订单
    private List<Integer> shopOrderQB = new ArrayList<>();//开店订单
    private List<Integer> freeOrderQB = new ArrayList<>();//免费领订单
    private POrder1RvAdapter adapter;
    private POrder1RvAdapter adapter1;
    private POrder1RvAdapter adapter2;
    private POrder1RvAdapter adapter3;
    private POrder1RvAdapter adapterFG;
    /**
     * Set only by the pull-to-refresh callback; the request handlers use it to end the refresh
     * animation once and then reset it.
     */
    private boolean isRefresh = false;
    /**
     * Cached share-image URL, null until the first successful fetch in getInviteImage; later taps
     * reuse it without a network call.
     */
    private String inviteImage = null;
    /**
     * Cached follow-image URL, filled by getAttentionImage the same way as inviteImage.
     */
    private String attentionImage = null;
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager gridLayoutManager1;
    private GridLayoutManager gridLayoutManager2;
    private GridLayoutManager gridLayoutManager3;
    private GridLayoutManager gridLayoutManagerFG;
    /**
     * Banner entries from the last successful user-info response; banner click positions index
     * into this list, so it must stay in the same order as the image URLs given to the banner.
     */
    private List<UserInfo.Banner> bannerList = new ArrayList();

    @Inject
    public PersonalFragmentPresenter() {
    }

    /**
     * Only wires views and adapters; the grids stay empty until getUserInfo succeeds and fills
     * their lists.
     */
    public void init() {
        initSmartRefreshLayout();
        initRvFG(mView.getRvFree());
        initRvOrder1(mView.getRvOrder1());
        initRvOrder2(mView.getRvOrder2());
        initRecyclerView1(mView.getRecyclerView1());
    }


    //初始化下拉刷新
    public void initSmartRefreshLayout() {
        // Only pull-down refresh is used; load-more is turned off because nothing here pages data.
        mView.getSmartRefreshLayout().setEnableLoadMore(false);
        mView.getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero delay posts the reload to the next pass of the main message loop instead
                // of running it inside the refresh callback itself.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Flag first, so that whichever handler ends the request (success, non-200
                        // completion or error) knows to call finishRefresh.
                        isRefresh = true;
                        getUserInfo(false);
                    }
                }, 0);
            }
        });
    }


    //免费领
    public void initRvFG(RecyclerView recyclerView) {
        // Four columns fit the four free-get cells: one header plus three statuses. Turning off
        // vertical scrolling stops the grid from scrolling on its own, so all its rows are laid
        // out at full height.
        gridLayoutManagerFG = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManagerFG);
        adapterFG = new POrder1RvAdapter(mContext, R.layout.layout_personal_order_item_item, orderItemListFG, freeOrderQB);
        adapterFG.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserManager.getInstance().isLogin()) {
                    ToastUitl.showShort("请登陆");
                    LoginActivity.open(mContext);
                } else {
                    // Position 0 is the header cell and does nothing; positions 1 to 3 map to type
                    // 0 to 2, e.g. tapping the third cell (position 2, 待签收) opens
                    // FreeGetOrderActivity with type 1.
                    if (position != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", position - 1);
                        FreeGetOrderActivity.open(mContext,bundle);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapterFG);
    }

    //普通订单
    public void initRvOrder1(RecyclerView recyclerView) {
        // Five columns: the header cell plus four normal-order statuses.
        gridLayoutManager1 = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager1);
        adapter1 = new POrder1RvAdapter(mContext, R.layout.layout_personal_order_item_item, orderItemList1, normalOrderQB);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserManager.getInstance().isLogin()) {
                    ToastUitl.showShort("请登陆");
                    LoginActivity.open(mContext);
                } else {
                    // Same header skip as the free-get grid; e.g. position 4 (售后) gives type 3 to
                    // NormalOrderActivity.
                    if (position != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", position - 1);
                        NormalOrderActivity.open(mContext,bundle);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter1);
    }

    //开店订单
    public void initRvOrder2(RecyclerView recyclerView) {
        // Five columns: the header cell plus four shop-order statuses.
        gridLayoutManager2 = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager2);
        adapter2 = new POrder1RvAdapter(mContext, R.layout.layout_personal_order_item_item, orderItemList2, shopOrderQB);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserManager.getInstance().isLogin()) {
                    ToastUitl.showShort("请登陆");
                    LoginActivity.open(mContext);
                } else {
                    // e.g. position 1 (待付款) gives type 0 to OpenOrderActivity.
                    if (position != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", position - 1);
                        OpenOrderActivity.open(mContext,bundle);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter2);
    }


    //初始化订单
    public void initOrderData() {
        OrderItem orderItem0 = new OrderItem("普通订单", R.mipmap.dingdan);
        OrderItem orderItem = new OrderItem("待发货", R.mipmap.dfh);
        OrderItem orderItem1 = new OrderItem("待签收", R.mipmap.dqs);
        OrderItem orderItem2 = new OrderItem("已完成", R.mipmap.ywc);
        OrderItem orderItem3 = new OrderItem("售后", R.mipmap.dfk);
        // Label order must match the count order in getUserInfo: 待发货 to wait, 待签收 to sign, 已完成 to
        // finish, 售后 to service.
        orderItemList1.add(orderItem0);
        orderItemList1.add(orderItem);
        orderItemList1.add(orderItem1);
        orderItemList1.add(orderItem2);
        orderItemList1.add(orderItem3);
        adapter1.notifyDataSetChanged();

        OrderItem orderItem01 = new OrderItem("开店订单", R.mipmap.dianpu);
        OrderItem orderItem3_ = new OrderItem("待付款", R.mipmap.dfk);
        OrderItem orderItem_ = new OrderItem("待发货", R.mipmap.dfh);
        OrderItem orderItem1_ = new OrderItem("待签收", R.mipmap.dqs);
        OrderItem orderItem2_ = new OrderItem("已完成", R.mipmap.ywc);
        // Shop labels pair with counts as 待付款 to wait, 待发货 to deliver, 待签收 to sign, 已完成 to finish.
        orderItemList2.add(orderItem01);
        orderItemList2.add(orderItem3_);
        orderItemList2.add(orderItem_);
        orderItemList2.add(orderItem1_);
        orderItemList2.add(orderItem2_);
        adapter2.notifyDataSetChanged();

        OrderItem orderItemFG = new OrderItem("免费领", R.mipmap.daizi);
        OrderItem orderItemFG_ = new OrderItem("待发货", R.mipmap.dfh);
        OrderItem orderItemFG1_ = new OrderItem("待签收", R.mipmap.dqs);
        OrderItem orderItemFG2_ = new OrderItem("已完成", R.mipmap.ywc);
        // Free-get labels pair with counts as 待发货 to deliver, 待签收 to sign, 已完成 to finish.
        orderItemListFG.add(orderItemFG);
        orderItemListFG.add(orderItemFG_);
        orderItemListFG.add(orderItemFG1_);
        orderItemListFG.add(orderItemFG2_);
        adapterFG.notifyDataSetChanged();
    }

    //初始化我的设置
    public void initRecyclerView1(RecyclerView recyclerView) {
        gridLayoutManager3 = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager3);
        // The menu grid is given no count list, since its cells show no badges.
        adapter3 = new POrder1RvAdapter(mContext, R.layout.layout_personal_order_item_item, orderItemList3, null);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped cell's label text, not its position, decides where to go, because the
                // menu order changes with user type.
                if (orderItemList3.size() != 0) {
                    ListItemClickTo(orderItemList3.get(position).getText());
                }
            }
        });
        recyclerView.setAdapter(adapter3);
    }

    //设置我的页面的banner
    public void initBanner(Banner banner) {
        // Only the first banner image's aspect ratio sizes the banner view; the other images share
        // that height.
        if (bannerList.size() > 0) {
            //获取图片宽高，调整layout
            Glide.with(mContext)
                    .load(bannerList.get(0).getImg())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //获取图片宽高，等比例显示
                            int targetWidth = App.SCREEN_WIDTH;
                            // The 0.1 factors cancel out, so sy is screen width divided by bitmap
                            // width; e.g. a 1080 px screen and a 750x300 image give sy 1.44 and a
                            // height of 432.
                            float sy = (float) (targetWidth * 0.1) / (float) (resource.getWidth() * 0.1);
                            int targetHeight = (int) (resource.getHeight() * sy);
                            // The WRAP_CONTENT values are replaced at once by the exact width and
                            // height computed above.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = targetWidth;
                            layoutParams.height = targetHeight;
                            banner.setLayoutParams(layoutParams);
                        }
                    });
        }
        // URLs are copied in bannerList order so that a click position from the banner indexes the
        // matching bannerList entry.
        ArrayList imgUrls = new ArrayList();
        for (int i = 0; i < bannerList.size(); i++) {
            imgUrls.add(bannerList.get(i).getImg());
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoaderBanner());
        banner.setImages(imgUrls);
        banner.isAutoPlay(true);
        // Four seconds between slides while auto-play is on.
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Dispatches on the entry's type: detail, list or mini_program; an empty or other
                // type does nothing.
                if (bannerList.size() != 0) {
                    if (!TextUtils.isEmpty(bannerList.get(position).getType())) {
                        if (bannerList.get(position).getType().equals("detail")) {
                            // Params such as "product/normal/123" lose the prefix and the rest is
                            // parsed as the product id, here 123.
                            GoodsDetailActivity.StartActivity((Activity) mContext, Integer.parseInt(bannerList.get(position).getParams().replace("product/normal/", "")));
                        } else if (bannerList.get(position).getType().equals("list")) {
                            // A list route of "free" switches the view to the free-get section
                            // instead of opening a category list.
                            if (bannerList.get(position).getRoute().equals("free")) {
                                mView.showFree();
                            } else {

                                String[] strings;
                                String pc = null, pt = null;
                                // Turns a query string into key:value tokens; e.g.
                                // "product/normal/?pc=5&pt=2" becomes "pc=5&pt=2", then
                                // "pc:5&pt:2", then "pc:5,pt:2", split into ["pc:5", "pt:2"].
                                strings = bannerList.get(position).getParams().replace("product/normal/", "").replace("?", "").replace("=", ":").replace("&", ",").split(",");
                                for (int i = 0; i < strings.length; i++) {
                                    // Each token is matched by its key prefix.
                                    if (strings[i].startsWith("pc:")) {
                                        // replace drops every "pc:" in the token, not only the
                                        // leading one, leaving the value, e.g. "5".
                                        pc = strings[i].replace("pc:", "");
                                    } else if (strings[i].startsWith("pt:")) {
                                        pt = strings[i].replace("pt:", "");
                                    }
                                }

                                // pc or pt stays null when its key is not in the params.
                                GoodsClassifyActivity.StartActivity((Activity) mContext, pc, pt);
                            }
                        } else if (bannerList.get(position).getType().equals("mini_program")) {
                            // Here params is used as the mini program id and route as the page
                            // path.
                            showMiniDialog(bannerList.get(position).getParams(), bannerList.get(position).getRoute());
                        }
                    }
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // start is called last, after images, loader, timing and listeners are all set.
        banner.start();
    }

    //我的项目点击事件
    public void ListItemClickTo(String str) {

        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.open(mContext);
            ToastUitl.showShort("请登陆");
            return;
        }
        if (str.contains("邀请")) {
            getInviteImage();
        } else if (str.contains("收藏")) {
            MyCollectActivity.open(mContext);
        } else if (str.contains("地址管理")) {
            AddressManagerActivity.open(mContext);
        } else if (str.contains("替人开店")) {
            HelpOpenActivity.open(mContext);
        } else if (str.contains("客服")) {
            UnicornManager.inToUnicorn(mContext, "个人中心", "个人中心", "客服");
        } else if (str.contains("评论")) {
            MyCommentActivity.open(mContext);
        } else if (str.contains("店主注册")) {
            // Needs a stored token; an empty phone opens RegisteredShopActivity, a set phone opens
            // SettingActivity, and with no token nothing happens.
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserToken())) {
                if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
                    RegisteredShopActivity.open(mContext);
                } else {
                    SettingActivity.open(mContext);
                }
            }
        } else if (str.contains("开店卡券")) {
            OpenShopCardActivity.open(mContext);
        } else if (str.contains("设置")) {
            PSettingActivity.open(mContext);
        } else if (str.contains("领券查询")) {
            GetCardRecordActivity.open(mContext);
        } else if (str.contains("我的赠品")) {
            MyGiftActivity.open(mContext);
        } else if (str.contains("代金券")) {
            MyCashCouponActivity.open(mContext);
        } else if (str.contains("关注")) {
            getAttentionImage();
        } else if (str.contains("美彩助手")) {
            // Goes through the same install check and confirmation dialog as banner mini-program
            // entries, with a fixed id and the index page path.
            showMiniDialog("YOUR_MINI_PROGRAM_ID", "/pages/index/index");
        } else if (str.contains("美彩资讯")) {
            InformationActivity.open(mContext);
        }

    }

    //显示获取的图片dialog
    public void showImageDialog(String img) {
        AppDialog.imageDialog(mContext, img).show();
    }


    /**
     * Reloads without the loading dialog, for callers that refresh quietly.
     */
    public void getUserInfoWithoutLoading(){
        getUserInfo(false);
    }
    //根据UserInfo中Type，给adapter赋值
    public void setSettingItem(UserInfo userInfo) {
        OrderItem orderItemYQ = new OrderItem("邀请", R.mipmap.yaoq);
        OrderItem orderItemSC = new OrderItem("收藏", R.mipmap.xingx);
        OrderItem orderItemDZGL = new OrderItem("地址管理", R.mipmap.dizhi);
        OrderItem orderItemTRKD = new OrderItem("替人开店", R.mipmap.tirenkaid);
        OrderItem orderItemKF = new OrderItem("客服", R.mipmap.kefu);
        OrderItem orderItemPL = new OrderItem("评论", R.mipmap.pl);
        OrderItem orderItemWGZ = new OrderItem("关注", R.mipmap.erwm);
        OrderItem orderItemDZZC = new OrderItem("店主注册", R.mipmap.dianzhuzhuc);
        OrderItem orderItemKDKQ = new OrderItem("开店卡券", R.mipmap.ic_kq);
        OrderItem orderItemSZ = new OrderItem("设置", R.mipmap.cxdl);
        OrderItem orderItemLQCZ = new OrderItem("领券查询", R.mipmap.chaxun);
        OrderItem orderItemWDZP = new OrderItem("我的赠品", R.mipmap.liwu);
        OrderItem orderItemDJQ = new OrderItem("代金券", R.mipmap.daijinjuan);
        OrderItem orderItemZS = new OrderItem("美彩助手", R.mipmap.zhushou);
        OrderItem orderItemZX = new OrderItem("美彩资讯", R.mipmap.ic_book);
        orderItemList3.add(orderItemYQ);
        orderItemList3.add(orderItemSC);
        orderItemList3.add(orderItemPL);
        orderItemList3.add(orderItemWGZ);


        // Shop-owner cells appear only when the user type is above 0.
        if (userInfo.getType() > 0 ) {
            orderItemList3.add(orderItemDZZC);
            orderItemList3.add(orderItemTRKD);

        }

        orderItemList3.add(orderItemLQCZ);
        orderItemList3.add(orderItemWDZP);
        orderItemList3.add(orderItemDJQ);
        orderItemList3.add(orderItemDZGL);
        orderItemList3.add(orderItemZX);
        if (userInfo.getType() > 0 ) {
            orderItemList3.add(orderItemZS);
        }

        orderItemList3.add(orderItemKF);

        // The card-coupon cell needs both a type above 0 and coupon_switch equal to 1.
        if (userInfo.getType() > 0 ) {
            if (userInfo.getCoupon_switch() == 1) {
                orderItemList3.add(orderItemKDKQ);
            }
        }


        orderItemList3.add(orderItemSZ);

        adapter3.notifyDataSetChanged();
    }

    //获取用户Info
    public void getUserInfo(boolean isDialog) {
        orderItemListFG.clear();
        orderItemList1.clear();
        orderItemList2.clear();
        normalOrderQB.clear();
        shopOrderQB.clear();
        freeOrderQB.clear();
        orderItemList3.clear();
        bannerList.clear();
        adapterFG.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        NetClient.getInstance(mContext).getNetApi2()
                .getUserInfo()
                .compose(RxUtil.rxSchedulers())
                .compose(isDialog ? RxUtil.dialogSchedulers(mView, null) : RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<UserInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> userInfoBaseResponse) {
                        // Only code 200 rebuilds the page; any other code just shows the server
                        // message in a toast.
                        if (userInfoBaseResponse.getCode() == 200) {
                            // The main content view is made visible only after a successful
                            // response.
                            mView.getLView().setVisibility(View.VISIBLE);

                            // Labels and menu are rebuilt first; the count lists filled below are
                            // picked up by the notify calls after them.
                            initOrderData();
                            setSettingItem(userInfoBaseResponse.getData());
                            mView.setFlag(false);
                            //更新用户信息
                            UserManager.getInstance().setNickname(userInfoBaseResponse.getData().getName());
                            UserManager.getInstance().setAvatar(userInfoBaseResponse.getData().getImg());
                            UserManager.getInstance().setUserId(userInfoBaseResponse.getData().getRandom_id());
                            UserManager.getInstance().setId(userInfoBaseResponse.getData().getId());
                            // The numeric type is stored as a string through concatenation with
                            // "".
                            UserManager.getInstance().setUserType(userInfoBaseResponse.getData().getType() + "");
                            UserManager.getInstance().setUserTypeName(userInfoBaseResponse.getData().getType_name());
                            UserManager.getInstance().setAlreadyBuy(userInfoBaseResponse.getData().getAlready_buy());
                            UserManager.getInstance().setPhone(userInfoBaseResponse.getData().getPhone());
                            // The leading 0 fills the header cell's slot so counts line up with
                            // labels by position; e.g. normalOrderQB ends up as [0, wait, sign,
                            // finish, service].
                            normalOrderQB.add(0);
                            normalOrderQB.add(userInfoBaseResponse.getData().getNormal_order().getWait());
                            normalOrderQB.add(userInfoBaseResponse.getData().getNormal_order().getSign());
                            normalOrderQB.add(userInfoBaseResponse.getData().getNormal_order().getFinish());
                            normalOrderQB.add(userInfoBaseResponse.getData().getNormal_order().getService());

                            shopOrderQB.add(0);
                            shopOrderQB.add(userInfoBaseResponse.getData().getShop_order().getWait());
                            shopOrderQB.add(userInfoBaseResponse.getData().getShop_order().getDeliver());
                            shopOrderQB.add(userInfoBaseResponse.getData().getShop_order().getSign());
                            shopOrderQB.add(userInfoBaseResponse.getData().getShop_order().getFinish());

                            freeOrderQB.add(0);
                            freeOrderQB.add(userInfoBaseResponse.getData().getFree_order().getDeliver());
                            freeOrderQB.add(userInfoBaseResponse.getData().getFree_order().getSign());
                            freeOrderQB.add(userInfoBaseResponse.getData().getFree_order().getFinish());

                            // Notified again now that the count lists are full; the menu adapter
                            // was already notified in setSettingItem.
                            adapter1.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                            adapterFG.notifyDataSetChanged();

                            mView.UpdateUi(userInfoBaseResponse.getData());

                            // Ends the pull-to-refresh animation and resets the flag, so the same
                            // check in onComplete does nothing afterwards.
                            if (isRefresh) {
                                mView.getSmartRefreshLayout().finishRefresh();
                                isRefresh = false;
                            }



                            //设置banner
                            for (UserInfo.Banner banner : userInfoBaseResponse.getData().getBanner()) {
                                bannerList.add(banner);
                            }
                            initBanner(mView.getBanner());

                            // free_switch 0 shows the free-get area; any other value hides it.
                            if (userInfoBaseResponse.getData().getFree_switch() == 0) {
                                mView.getLFreeGetView().setVisibility(View.VISIBLE);
                                // With no image URL the area is shown without loading any image.
                                if (!TextUtils.isEmpty(userInfoBaseResponse.getData().getFree_img())) {
                                    Glide.with(mContext)
                                            .load(userInfoBaseResponse.getData().getFree_img())
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    //获取图片宽高，等比例显示
                                                    int targetWidth = App.SCREEN_WIDTH;
                                                    // Same width-fit scaling as the banner: the image is
                                                    // stretched to screen width and the height keeps its
                                                    // aspect ratio.
                                                    float sy = (float) (targetWidth * 0.1) / (float) (resource.getWidth() * 0.1);
                                                    int targetHeight = (int) (resource.getHeight() * sy);
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    layoutParams.width = targetWidth;
                                                    layoutParams.height = targetHeight;
                                                    mView.getIvFreeGet().setLayoutParams(layoutParams);
                                                    mView.getIvFreeGet().setImageBitmap(resource);
                                                }
                                            });
                                }
                            } else {
                                mView.getLFreeGetView().setVisibility(View.GONE);
                            }
                        } else {
                            // Failure path: the lists stay empty after the earlier clear.
                            ToastUitl.showShort(userInfoBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            isRefresh = false;
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view flag is reset on error as on success, so the view is not left
                        // waiting for this request.
                        mView.setFlag(false);
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            isRefresh = false;
                        }
                    }
                });

    }


    //获取邀请图片
    public void getInviteImage() {
        // Fetches the share image only while nothing is cached; the loading dialog shows during
        // the request.
        if (TextUtils.isEmpty(inviteImage)) {
            NetClient.getInstance(mContext).getNetApi2()
                    .getShareImage()
                    .compose(RxUtil.rxSchedulers())
                    .compose(RxUtil.dialogSchedulers(mView, ""))
                    .subscribe(new MyObserver<BaseResponse<ShowImageInfo>>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<ShowImageInfo> showImageInfoBaseResponse) {
                            if (showImageInfoBaseResponse.getCode() == 200) {
                                // Cached before showing, so later taps open the dialog straight
                                // from the stored URL.
                                inviteImage = showImageInfoBaseResponse.getData().getImg();
                                showImageDialog(inviteImage);
                            } else {
                                ToastUitl.showShort(showImageInfoBaseResponse.getMessage());
                            }
                        }
                    });
        } else {
            showImageDialog(inviteImage);
        }


    }

    //获取关注图片
    public void getAttentionImage() {
        // Same fetch-once caching as getInviteImage, but for the follow image and attentionImage.
        if (TextUtils.isEmpty(attentionImage)) {
            NetClient.getInstance(mContext).getNetApi2()
                    .getAttentionImage()
                    .compose(RxUtil.rxSchedulers())
                    .compose(RxUtil.dialogSchedulers(mView, ""))
                    .subscribe(new MyObserver<BaseResponse<ShowImageInfo>>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<ShowImageInfo> showImageInfoBaseResponse) {
                            if (showImageInfoBaseResponse.getCode() == 200) {
                                // Cached on success; a non-200 response leaves the cache empty, so
                                // the next tap tries again.
                                attentionImage = showImageInfoBaseResponse.getData().getImg();
                                showImageDialog(attentionImage);
                            } else {
                                ToastUitl.showShort(showImageInfoBaseResponse.getMessage());
                            }
                        }
                    });
        } else {
            showImageDialog(attentionImage);
        }

    }

    //清空list
    public void clearList() {
        orderItemList1.clear();
        orderItemList2.clear();
        normalOrderQB.clear();
        shopOrderQB.clear();
        freeOrderQB.clear();
        orderItemList3.clear();
        orderItemListFG.clear();
        adapterFG.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
    }


    /**
     * Checks that the WeChat package is installed, then asks for confirmation; only the right
     * button launches, and the left one just closes the dialog.
     */
    public void showMiniDialog(String id, String path) {
        if (!AppUtils.isHaveApp(mContext, "com.tencent.mm")) {
            ToastUitl.showShort("请先安装微信");
        } else {
            AppDialog.textDoubleButton(mContext, "即将打开“美彩助手”小程序", "", "取消", "允许", new AppDialog.DoubleButtonOnClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Built only when the user confirms, with id as the mini program user name and
                    // path as the page to open.
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = id; // 填小程序原始id
                    req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                    // The request is sent through the shared WeChat API object held in App.
                    App.api.sendReq(req);
                }
            })

                    .show();
        }
    }
}
