/*
 * Builds the information list from two item kinds, banners and artists, and hands each row to the
 * provider registered for its view type. The banner and artist lists are passed in at construction
 * and given to the providers.
 */
package com.talririx.beautybest.mvp.information.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talririx.beautybest.mvp.information.provider.IArtistItemProvider;
import com.talririx.beautybest.mvp.information.provider.IBannerItemProvider;
import com.talririx.beautybest.mvp.model.entity.info.ArtistList;
import com.talririx.beautybest.mvp.model.entity.info.InfoMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.BannerInfo;

import java.util.List;

public class InfoMultipleItemRvAdapter extends MultipleItemRvAdapter<InfoMultipleEntity, BaseViewHolder> {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_ARTIST = 1;

    private List<BannerInfo.BannerList> bannerList;
    private List<ArtistList.AList> artistList;

    public InfoMultipleItemRvAdapter(Context context, @Nullable List<InfoMultipleEntity> data, List<BannerInfo.BannerList> bannerList, List<ArtistList.AList> artistList) {
        super(data);
        mContext=context;
        this.bannerList=bannerList;
        this.artistList=artistList;

        // Both lists are assigned before this call because it leads to registerItemProvider, which
        // passes them to the providers.
        finishInitialize();
    }


    @Override
    protected int getViewType(InfoMultipleEntity mainMultipleEntity) {
        // Any type other than 0 or 1 falls back to the banner view.
        int type = TYPE_BANNER;
        if (mainMultipleEntity.type == 0){
            type = TYPE_BANNER;
        }else if (mainMultipleEntity.type == 1){
            type = TYPE_ARTIST;
        }
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new IBannerItemProvider(mContext,bannerList));
        mProviderDelegate.registerProvider(new IArtistItemProvider(mContext,artistList));
    }
}
