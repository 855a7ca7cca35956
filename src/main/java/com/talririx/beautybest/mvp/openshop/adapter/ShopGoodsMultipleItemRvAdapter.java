/*
 * Multi-type adapter for a shop goods detail list. Each entity's type field selects a view type,
 * and the five registered item providers draw the rows from the lists and the fragment manager
 * handed in through the constructor.
 */
package com.talririx.beautybest.mvp.openshop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talririx.beautybest.mvp.model.entity.goods.VideoImageInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenGoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.ShopGoodsMultipleEntity;
import com.talririx.beautybest.mvp.openshop.provider.OContentItemProvider;
import com.talririx.beautybest.mvp.openshop.provider.ODetailItemProvider;
import com.talririx.beautybest.mvp.openshop.provider.ODividerItemProvider;
import com.talririx.beautybest.mvp.openshop.provider.OImageBannerItemProvider;
import com.talririx.beautybest.mvp.openshop.provider.OVideoImageItemProvider;

import java.util.List;

public class ShopGoodsMultipleItemRvAdapter extends MultipleItemRvAdapter<ShopGoodsMultipleEntity, BaseViewHolder> {

    private List<VideoImageInfo> videoImageInfoList;
    private List<String> bannerList;
    private List<String> stringList;
    private List<OpenGoodsDetailInfo> contentList;

    public ShopGoodsMultipleItemRvAdapter(Context context, @Nullable List<ShopGoodsMultipleEntity> data,
                                          FragmentManager fragmentManager,
                                          List<VideoImageInfo> videoImageInfoList,
                                          List<String> bannerList,
                                          List<String> stringList,
                                          List<OpenGoodsDetailInfo> contentList) {
        super(data);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        this.videoImageInfoList = videoImageInfoList;
        this.bannerList = bannerList;
        this.stringList = stringList;
        this.contentList = contentList;
        // finishInitialize runs registerItemProvider, which passes fragmentManager and the four
        // lists to the providers, so every field must be set before this call.
        finishInitialize();
    }

    /**
     * The values skip 2 to 4; getViewType returns only these six, and any entity type outside them
     * is treated as TYPE_VIDEO_IMAGE_BANNER.
     */
    public static final int TYPE_VIDEO_IMAGE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DIVIDER = 5;
    public static final int TYPE_COMMENT = 6;
    public static final int TYPE_WEBVIEW_DETAIL = 7;
    public static final int TYPE_IMAGE_BANNER = 8;

    /**
     * Declared after the constants but assigned in the constructor before finishInitialize, which
     * is what lets OVideoImageItemProvider receive it.
     */
    FragmentManager fragmentManager;

    @Override
    protected int getViewType(ShopGoodsMultipleEntity shopGoodsMultipleEntity) {
        // The starting value doubles as the fallback for unrecognised types; e.g. type 3 matches
        // no branch and is drawn as a TYPE_VIDEO_IMAGE_BANNER row.
        int type = TYPE_VIDEO_IMAGE_BANNER;
        if (shopGoodsMultipleEntity.type == TYPE_VIDEO_IMAGE_BANNER) {
            type = TYPE_VIDEO_IMAGE_BANNER;//视频图片
        } else if (shopGoodsMultipleEntity.type == TYPE_CONTENT) {
            type = TYPE_CONTENT;//标题，描述，价格。。。
        } else if (shopGoodsMultipleEntity.type == TYPE_DIVIDER) {
            type = TYPE_DIVIDER;//分割线
        } else if (shopGoodsMultipleEntity.type == TYPE_COMMENT) {
            type = TYPE_COMMENT;//评价
        } else if (shopGoodsMultipleEntity.type == TYPE_WEBVIEW_DETAIL) {
            type = TYPE_WEBVIEW_DETAIL;//详情
        } else if (shopGoodsMultipleEntity.type == TYPE_IMAGE_BANNER) {
            type = TYPE_IMAGE_BANNER;//banner图片
        }
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OImageBannerItemProvider(mContext, bannerList));
        // This is the only provider that gets the fragment manager.
        mProviderDelegate.registerProvider(new OVideoImageItemProvider(mContext, fragmentManager, videoImageInfoList));
        mProviderDelegate.registerProvider(new ODetailItemProvider(mContext, stringList));
        mProviderDelegate.registerProvider(new ODividerItemProvider());
        mProviderDelegate.registerProvider(new OContentItemProvider(mContext, contentList));
    }
}
