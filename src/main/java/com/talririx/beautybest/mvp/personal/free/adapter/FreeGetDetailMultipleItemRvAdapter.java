/*
 * Drives a detail screen built from mixed kinds of rows. Each FreeGetDetialMultipleEntity carries
 * a type code, getViewType turns that code into a view type, and the providers registered in
 * registerItemProvider draw the rows. The four lists given to the constructor are stored first and
 * then handed to the providers. As a result, the row entries and the row content arrive through
 * separate lists.
 */
package com.talririx.beautybest.mvp.personal.free.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetialMultipleEntity;
import com.talririx.beautybest.mvp.personal.free.provider.FGContentItemProvider;
import com.talririx.beautybest.mvp.personal.free.provider.FGDetailItemProvider;
import com.talririx.beautybest.mvp.personal.free.provider.FGDividerItemProvider;
import com.talririx.beautybest.mvp.personal.free.provider.FGImageBannerItemProvider;
import com.talririx.beautybest.mvp.personal.free.provider.FGTipsItemProvider;

import java.util.List;

public class FreeGetDetailMultipleItemRvAdapter extends MultipleItemRvAdapter<FreeGetDetialMultipleEntity, BaseViewHolder> {

    /**
     * These are the type codes compared against the entity's type field. Codes 2 to 4 are not
     * defined, and any value not listed here maps to 0.
     */
    public static final int TYPE_VIDEO_IMAGE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DIVIDER = 5;
    public static final int TYPE_COMMENT = 6;
    public static final int TYPE_WEBVIEW_DETAIL = 7;
    public static final int TYPE_IMAGE_BANNER = 8;
    public static final int TYPE_TIPS = 9;

    /**
     * These lists are passed by reference to the providers at registration, and the adapter reads
     * them nowhere else.
     */
    private List<String> bannerList;
    private List<String> stringList;
    private List<FreeGetDetailInfo> contentList;
    private List<String> tipsList;

    public FreeGetDetailMultipleItemRvAdapter(Context mContext, @Nullable List<FreeGetDetialMultipleEntity> data, List<String> bannerList, List<String> stringList, List<FreeGetDetailInfo> contentList, List<String> tipsList) {
        super(data);

        this.mContext = mContext;
        this.bannerList = bannerList;
        this.stringList = stringList;
        this.contentList = contentList;
        this.tipsList = tipsList;

        // This call comes last because it runs registerItemProvider, which reads the four lists.
        // Called before the assignments, it would give the providers null lists.
        finishInitialize();
    }

    @Override
    protected int getViewType(FreeGetDetialMultipleEntity freeGetDetialMultipleEntity) {
        // The default is 0, TYPE_VIDEO_IMAGE_BANNER, so an unknown type such as 3 is treated as
        // that kind of row.
        int viewType = 0;
        if (freeGetDetialMultipleEntity.type == TYPE_VIDEO_IMAGE_BANNER) {
            viewType = TYPE_VIDEO_IMAGE_BANNER;
        } else if (freeGetDetialMultipleEntity.type == TYPE_CONTENT) {
            viewType = TYPE_CONTENT;
        } else if (freeGetDetialMultipleEntity.type == TYPE_DIVIDER) {
            viewType = TYPE_DIVIDER;
        } else if (freeGetDetialMultipleEntity.type == TYPE_COMMENT) {
            viewType = TYPE_COMMENT;
        } else if (freeGetDetialMultipleEntity.type == TYPE_WEBVIEW_DETAIL) {
            viewType = TYPE_WEBVIEW_DETAIL;
        } else if (freeGetDetialMultipleEntity.type == TYPE_IMAGE_BANNER) {
            viewType = TYPE_IMAGE_BANNER;
        } else if (freeGetDetialMultipleEntity.type == TYPE_TIPS) {
            viewType = TYPE_TIPS;
        }
        return viewType;
    }

    @Override
    public void registerItemProvider() {
        // Five providers are registered, each built with the list it draws from;
        // FGDividerItemProvider takes no data.
        mProviderDelegate.registerProvider(new FGImageBannerItemProvider(mContext, bannerList));

        mProviderDelegate.registerProvider(new FGContentItemProvider(mContext, contentList));
        mProviderDelegate.registerProvider(new FGDetailItemProvider(mContext, stringList));
        mProviderDelegate.registerProvider(new FGDividerItemProvider());
        mProviderDelegate.registerProvider(new FGTipsItemProvider(mContext, tipsList));
    }

}
