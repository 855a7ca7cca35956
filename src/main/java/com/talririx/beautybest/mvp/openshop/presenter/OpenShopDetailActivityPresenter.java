/*
 * Drives the goods detail screen: init wires a scroll listener that fades the top bar, builds the
 * share sheet and requests the goods by the view's id. The response fills several lists that are
 * the same instances handed to the adapter in initRecyclerView, so they are only cleared and
 * refilled in place. initRecyclerView must have run before a response arrives, because the success
 * path calls adapter.notifyDataSetChanged. The same response also stores the share fields and the
 * detail that kefu reads.
 */
package com.talririx.beautybest.mvp.openshop.presenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mob.ShareUtil;
import com.talririx.beautybest.mvp.model.entity.goods.VideoImageInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenGoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.ShopGoodsMultipleEntity;
import com.talririx.beautybest.mvp.openshop.adapter.ShopGoodsMultipleItemRvAdapter;
import com.talririx.beautybest.mvp.openshop.contract.OpenShopDetailActivityContract;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.qiyi.UnicornManager;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OpenShopDetailActivityPresenter extends RxPresenter<OpenShopDetailActivityContract.View> implements OpenShopDetailActivityContract.Presenter {

    /**
     * Row entities for the adapter; getData rebuilds them on each successful load.
     */
    private List<ShopGoodsMultipleEntity> mData = new ArrayList<>();
    private ShopGoodsMultipleItemRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<String> bannerList = new ArrayList<>();
    private List<VideoImageInfo> videoImageInfoList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private List<OpenGoodsDetailInfo> contentList = new ArrayList<>();
    /**
     * Running sum of vertical scroll deltas since the listener was set; nothing here resets it, so
     * it follows the list's offset from the top.
     */
    private int mDistanceY;
    private BottomSheetDialog dialogShare;
    /**
     * These stay null until a successful load, so a share tap before then shows the missing path
     * message.
     */
    private String share_param, title, content, imageUrl;
    private OpenGoodsDetailInfo openGoodsDetailInfo;

    @Inject
    public OpenShopDetailActivityPresenter() {

    }

    @Override
    public void init() {
        topEffect();
        initBottomDialogShare();
        getGoodsData(mView.getId());
    }

    public void initRecyclerView(FragmentManager fragmentManager) {
        layoutManager = new LinearLayoutManager(mContext);
        mView.getRecyclerView().setLayoutManager(layoutManager);
        // The adapter keeps references to these same lists, so later clear and add calls change
        // what it shows once it is notified.
        adapter = new ShopGoodsMultipleItemRvAdapter(mContext, mData, fragmentManager, videoImageInfoList, bannerList, stringList, contentList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mView.getRecyclerView().setAdapter(adapter);
    }


    public void initBottomDialogShare() {
        dialogShare = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_share_dialog_wechat, null, false);
        dialogShare.setCancelable(false);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.setContentView(view);

        LinearLayout linearLayoutWechat = view.findViewById(R.id.l_wechat);
        linearLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks first that the package the share needs is installed and then that a share
                // path exists. Only when both hold does it share and close the sheet; otherwise a
                // short toast names what is missing and the sheet stays open.
                boolean isWeInstalled = AppUtils.isHaveApp(mContext, "com.tencent.mm");
                if (!isWeInstalled) {
                    ToastUitl.showShort("请先安装微信");
                } else if (TextUtils.isEmpty(share_param)) {
                    ToastUitl.showShort("路径缺失");
                } else {
                    // The first banner image URL is passed twice, and share_param supplies the
                    // path.
                    ShareUtil.showShareToMini(Wechat.NAME, mContext, title, content, imageUrl, imageUrl, share_param);
                    dialogShare.dismiss();
                }
            }
        });
    }


    public void topEffect() {
        mView.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with the top bar's bottom edge at 200 px and 100 px scrolled, scale is
                // 0.5 and alpha 127, giving a half-opaque white bar with light icons; past 200 px
                // the solid white bar, dark icons and visible title take over.
                mDistanceY += dy;
                int topSearch = mView.getLayoutTop().getBottom();
                if (mDistanceY <= topSearch) {
                    float scale = (float) mDistanceY / topSearch;
                    float alpha = scale * 255;
                    mView.getLayoutTop().setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    mView.getIvBack().setImageResource(R.mipmap.ic_back_w);
                    mView.getIvShare().setImageResource(R.mipmap.ic_share_w);
                    mView.getTvTitle().setVisibility(View.INVISIBLE);
                    mView.getIvShare().setVisibility(View.GONE);
                } else {
                    mView.getLayoutTop().setBackgroundResource(R.color.white);
                    mView.getIvBack().setImageResource(R.mipmap.back);
                    mView.getIvShare().setImageResource(R.mipmap.icon_share);
                    mView.getTvTitle().setVisibility(View.VISIBLE);
                    mView.getIvShare().setVisibility(View.GONE);
                }
            }
        });
    }

    public void getGoodsDataAfterLogin(int id) {
        // Unlike getGoodsData, this notifies the adapter right after clearing, so the old rows
        // disappear before the new request returns; the adapter must already exist.
        mData.clear();
        videoImageInfoList.clear();
        bannerList.clear();
        contentList.clear();
        stringList.clear();
        adapter.notifyDataSetChanged();
        getGoodsData(id);
    }

    public void getGoodsData(int id) {
        // The lists are cleared before the request; a non-200 code only shows the server message,
        // and the cleared lists stay empty.
        mData.clear();
        stringList.clear();
        bannerList.clear();
        contentList.clear();
        videoImageInfoList.clear();
        NetClient.getInstance(mContext).getNetApi2().getShopGoodsDetail(id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse<OpenGoodsDetailInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<OpenGoodsDetailInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            mView.getLayoutBottom().setVisibility(View.VISIBLE);
                            openGoodsDetailInfo = baseResponse.getData();
                            title = openGoodsDetailInfo.getName();
                            content = openGoodsDetailInfo.getIntro();
                            // An empty banner list yields an empty image URL instead of an index
                            // error.
                            imageUrl = openGoodsDetailInfo.getBanner().size() > 0 ? openGoodsDetailInfo.getBanner().get(0).getImg() : "";
                            share_param = openGoodsDetailInfo.getShare_param();

                            // getData runs before the media lists are filled; the adapter refresh
                            // at the end of this branch shows both.
                            getData(baseResponse.getData());

                            // Example: a video plus three banners gives four media entries, the
                            // video first with type 0 and each banner after it with type 1, while
                            // bannerList holds only the three image URLs.
                            if (!TextUtils.isEmpty(baseResponse.getData().getVedio())){
                                VideoImageInfo videoImageInfo1 = new VideoImageInfo(baseResponse.getData().getVedio(), null, 0);
                                videoImageInfoList.add(videoImageInfo1);
                            }

                            for (int i = 0; i < baseResponse.getData().getBanner().size(); i++) {
                                VideoImageInfo videoImageInfo = new VideoImageInfo(null, baseResponse.getData().getBanner().get(i).getImg(), 1);
                                videoImageInfoList.add(videoImageInfo);
                                bannerList.add(baseResponse.getData().getBanner().get(i).getImg());
                            }
                            // Single-item lists that carry the rich content string and the whole
                            // detail object for the adapter.
                            stringList.add(baseResponse.getData().getContent());
                            contentList.add(baseResponse.getData());
                            adapter.notifyDataSetChanged();

                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }

    public void getData(OpenGoodsDetailInfo goodsDetailInfo) {
        // Always adds four row entities: the first is type 0 when a video string is present and
        // type 8 otherwise, followed by types 1, 5 and 7.
        if (!TextUtils.isEmpty(goodsDetailInfo.getVedio())) {
            mData.add(new ShopGoodsMultipleEntity(0));
        } else {
            mData.add(new ShopGoodsMultipleEntity(8));
        }
        mData.add(new ShopGoodsMultipleEntity(1));
        mData.add(new ShopGoodsMultipleEntity(5));
        mData.add(new ShopGoodsMultipleEntity(7));
        adapter.notifyDataSetChanged();
    }

    public void showShareDialog() {
        // Needs init, through initBottomDialogShare, to have built the sheet first.
        dialogShare.show();
    }

    public void kefu() {
        // Does nothing until a successful load has stored the detail. Otherwise it passes the
        // package name, the goods name, the first banner image or an empty string, the intro, the
        // goods id and the original price prefixed with ¥.
        if (openGoodsDetailInfo != null) {
            UnicornManager.inToUnicornWithGoods(mContext, mContext.getPackageName(), openGoodsDetailInfo.getName(), mContext.getPackageName(), openGoodsDetailInfo.getBanner().size() > 0 ? openGoodsDetailInfo.getBanner().get(0).getImg() : "", openGoodsDetailInfo.getIntro(), "goods", mView.getId(), "¥" + openGoodsDetailInfo.getPrice_original());
        }
    }
}
