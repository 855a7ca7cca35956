/*
 * Adapts a list of goods-detail entries, each of a different row kind, to one RecyclerView.
 * getViewType turns each entry's int type field into one of the view type constants.
 * registerItemProvider then attaches the providers that draw each kind, passing each one the lists
 * and context that the constructor stored. The caller supplies all row data as separate lists, and
 * each provider receives only the lists it needs. registerItemProvider reads these fields, so all
 * of them must be assigned before finishInitialize() runs at the end of the constructor.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talririx.beautybest.mvp.goods.provider.BecomeShopkeeperProvider;
import com.talririx.beautybest.mvp.goods.provider.CommentItemProvider;
import com.talririx.beautybest.mvp.goods.provider.ContentItemNewProvider;
import com.talririx.beautybest.mvp.goods.provider.ContentItemProvider;
import com.talririx.beautybest.mvp.goods.provider.DetailItemProvider;
import com.talririx.beautybest.mvp.goods.provider.DividerItemProvider;
import com.talririx.beautybest.mvp.goods.provider.EventItemProvider;
import com.talririx.beautybest.mvp.goods.provider.GoodsImageItemProvider;
import com.talririx.beautybest.mvp.goods.provider.ImageBannerItemProvider;
import com.talririx.beautybest.mvp.goods.provider.JoinItemProvider;
import com.talririx.beautybest.mvp.goods.provider.LevelItemProvider;
import com.talririx.beautybest.mvp.goods.provider.LineDpItemProvider;
import com.talririx.beautybest.mvp.goods.provider.VideoImageItemProvider;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.goods.VideoImageInfo;

import java.util.List;

public class GoodsMultipleItemRvAdapter extends MultipleItemRvAdapter<GoodsMultipleEntity, BaseViewHolder> {

    /**
     * The constants run from 0 to 12 and equal the entity type values they stand for, so type 4
     * becomes TYPE_IMAGE_DETAIL, whose value is also 4.
     */
    public static final int TYPE_VIDEO_IMAGE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LEVEL = 2;
    public static final int TYPE_JOIN_ACTIVITY = 3;
    public static final int TYPE_IMAGE_DETAIL = 4;
    public static final int TYPE_DIVIDER = 5;
    public static final int TYPE_COMMENT = 6;
    public static final int TYPE_WEBVIEW_DETAIL = 7;
    public static final int TYPE_IMAGE_BANNER = 8;
    public static final int TYPE_BUY_SELF = 9;
    public static final int TYPE_CONTENT_NEW = 10;
    public static final int TYPE_LINE_1DP = 11;
    public static final int TYPE_EVENT = 12;

    /**
     * Left package-private, unlike the list fields, and handed only to the video/image provider.
     */
    FragmentManager fragmentManager;
    private List<String> stringList;
    private List<Integer> imageList;
    private List<Integer> commentNumList;
    private List<Integer> collectList;
    private List<String> bannerList;
    private List<Double> buySelfList;
    private List<String> limitList;
    private List<String> eventList;
    private List<String> addBuyList;
    private List<GoodsDetailInfo> contentList;
    private List<VideoImageInfo> videoImageInfoList;
    private List<GoodsDetailInfo.Evaluate.EvaluateList> commentList;


    /**
     * Every list argument is stored by reference, and only data reaches the superclass.
     */
    public GoodsMultipleItemRvAdapter(Context context, @Nullable List<GoodsMultipleEntity> data,
                                      FragmentManager fragmentManager, List<VideoImageInfo> videoImageInfoList,
                                      List<Integer> imageList, List<GoodsDetailInfo.Evaluate.EvaluateList> commentList,
                                      List<GoodsDetailInfo> contentList, List<String> stringList,
                                      List<Integer> commentNumList, List<Integer> collectList, List<String> bannerList,
                                      List<String> addBuyList, List<Double> buySelfList, List<String> limitList,
                                      List<String> eventList) {
        super(data);
        // The superclass constructor takes no context, so the inherited mContext is set here,
        // before the providers are built with it.
        mContext = context;
        this.fragmentManager = fragmentManager;
        this.videoImageInfoList = videoImageInfoList;
        this.imageList = imageList;
        this.commentList = commentList;
        this.contentList = contentList;
        this.stringList = stringList;
        this.commentNumList = commentNumList;
        this.collectList = collectList;
        this.bannerList = bannerList;
        this.addBuyList = addBuyList;
        this.buySelfList = buySelfList;
        this.limitList = limitList;
        this.eventList = eventList;
        // Kept as the last statement so that registerItemProvider sees every field already
        // assigned.
        finishInitialize();
    }

    @Override
    protected int getViewType(GoodsMultipleEntity goodsMultipleEntity) {
        // Any type outside 0..12 matches no branch and keeps this default, so type 20 is drawn as
        // a video/image banner row.
        int viewType = TYPE_VIDEO_IMAGE_BANNER;
        if (goodsMultipleEntity.type == 0) {
            viewType = TYPE_VIDEO_IMAGE_BANNER;
        } else if (goodsMultipleEntity.type == 1) {
            viewType = TYPE_CONTENT;
        } else if (goodsMultipleEntity.type == 2) {
            viewType = TYPE_LEVEL;
        } else if (goodsMultipleEntity.type == 3) {
            viewType = TYPE_JOIN_ACTIVITY;
        } else if (goodsMultipleEntity.type == 4) {
            viewType = TYPE_IMAGE_DETAIL;
        } else if (goodsMultipleEntity.type == 5) {
            viewType = TYPE_DIVIDER;
        } else if (goodsMultipleEntity.type == 6) {
            viewType = TYPE_COMMENT;
        } else if (goodsMultipleEntity.type == 7) {
            viewType = TYPE_WEBVIEW_DETAIL;
        } else if (goodsMultipleEntity.type == 8) {
            viewType = TYPE_IMAGE_BANNER;
        } else if (goodsMultipleEntity.type == 9) {
            viewType = TYPE_BUY_SELF;
        } else if (goodsMultipleEntity.type == 10) {
            viewType = TYPE_CONTENT_NEW;
        } else if (goodsMultipleEntity.type == 11) {
            viewType = TYPE_LINE_1DP;
        } else if (goodsMultipleEntity.type == 12) {
            viewType = TYPE_EVENT;
        }
        return viewType;
    }

    @Override
    public void registerItemProvider() {
        // Thirteen providers are registered, as many as there are view type constants. contentList
        // goes to both content providers, and buySelfList goes to those two and to the shopkeeper
        // provider. The divider and 1dp line providers take no data.
        mProviderDelegate.registerProvider(new ImageBannerItemProvider(mContext, bannerList));
        mProviderDelegate.registerProvider(new VideoImageItemProvider(mContext, fragmentManager, videoImageInfoList));
        mProviderDelegate.registerProvider(new ContentItemProvider(mContext, contentList, collectList, buySelfList));
        mProviderDelegate.registerProvider(new ContentItemNewProvider(mContext, contentList, buySelfList));
        mProviderDelegate.registerProvider(new DividerItemProvider());
        mProviderDelegate.registerProvider(new LevelItemProvider(mContext, limitList));
        mProviderDelegate.registerProvider(new BecomeShopkeeperProvider(mContext, buySelfList));
        mProviderDelegate.registerProvider(new JoinItemProvider(mContext, addBuyList));
        mProviderDelegate.registerProvider(new GoodsImageItemProvider(mContext, imageList));
        mProviderDelegate.registerProvider(new CommentItemProvider(mContext, commentList, commentNumList));
        mProviderDelegate.registerProvider(new DetailItemProvider(mContext, stringList));
        mProviderDelegate.registerProvider(new LineDpItemProvider());
        mProviderDelegate.registerProvider(new EventItemProvider(mContext, eventList));
    }
}
