/*
 * Drives the home page list, where each HomeMultipleEntity is drawn by the item provider matching
 * its type. getViewType maps the entity's type to a view type, and registerItemProvider installs
 * providers built from the lists handed to the constructor. The constructor must store those lists
 * before finishInitialize, because that library call runs registerItemProvider and the providers
 * read the fields at that moment.
 */
package com.talririx.beautybest.mvp.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talririx.beautybest.mvp.main.provider.HBannerItemProvider;
import com.talririx.beautybest.mvp.main.provider.HImage12ItemProvider;
import com.talririx.beautybest.mvp.main.provider.HImageItemProvider;
import com.talririx.beautybest.mvp.main.provider.HNavItemProvider;
import com.talririx.beautybest.mvp.main.provider.HTopKFItemProvider;
import com.talririx.beautybest.mvp.main.provider.HVideoItemProvider;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.LeaderInfo;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;

import java.util.List;

/**
 * 主界面的多布局adapter
 */
public class HomeMultipleItemRvAdapter extends MultipleItemRvAdapter<HomeMultipleEntity, BaseViewHolder> {
    @Override
    protected int getViewType(HomeMultipleEntity homeMultipleEntity) {
        // Known type values return themselves, and any other value falls back to TYPE_BANNER, so
        // an entity with type 7 is drawn as a banner.
        return homeMultipleEntity.type == TYPE_BANNER ? TYPE_BANNER :
                homeMultipleEntity.type == TYPE_NAV ? TYPE_NAV :
                        homeMultipleEntity.type == TYPE_VIDEO ? TYPE_VIDEO :
                                homeMultipleEntity.type == TYPE_BOTTOM_TIPS ? TYPE_BOTTOM_TIPS :
                                        homeMultipleEntity.type == TYPE_IMAGE ? TYPE_IMAGE :
                                                homeMultipleEntity.type == TYPE_TOP_CONTACT ? TYPE_TOP_CONTACT :
                                                        homeMultipleEntity.type == TYPE_IMAGE_LAYOUT12 ? TYPE_IMAGE_LAYOUT12 :
                                                                homeMultipleEntity.type == TYPE_IMAGE_LAYOUT12_NEW ? TYPE_IMAGE_LAYOUT12_NEW :
                                                                        TYPE_BANNER;
    }

    /**
     * These view-type values are compared against HomeMultipleEntity.type. They must stay
     * distinct, since getViewType returns the first match.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_NAV = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_TOP_CONTACT = 4;
    public static final int TYPE_IMAGE_LAYOUT12 = 5;
    public static final int TYPE_IMAGE_LAYOUT12_NEW = 6;

    public static final int TYPE_BOTTOM_TIPS = 50;

    /**
     * The shown code reads these fields only in registerItemProvider, where they are handed to the
     * providers' constructors.
     */
    private List<MainInfo.Banner> bannerList;
    private List<MainInfo.Menu.ButtonClass> navTopList;
    private List<MainInfo.Menu.ButtonClass> navBottomList;
    private List<MainInfo.Products> image12List;
    private List<LeaderInfo> leaderInfoList;
    private List<Integer> imagesList;
    private Context context;

    public HomeMultipleItemRvAdapter(Context context, @Nullable List<HomeMultipleEntity> data, List<MainInfo.Banner> bannerList, List<MainInfo.Menu.ButtonClass> navTopList, List<MainInfo.Menu.ButtonClass> navBottomList, List<Integer> imagesList, List<MainInfo.Products> image12List, List<LeaderInfo> leaderInfoList) {
        super(data);
        this.context = context;
        this.bannerList = bannerList;
        this.navTopList = navTopList;
        this.navBottomList = navBottomList;
        this.imagesList = imagesList;
        this.image12List = image12List;
        this.leaderInfoList = leaderInfoList;
        // This call must stay last. The registerItemProvider call it triggers reads the fields set
        // above, and any field still unset at that point would reach its provider as null.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        // Each provider receives the context and the data list for its block; the video provider
        // takes only the context.
        mProviderDelegate.registerProvider(new HBannerItemProvider(context, bannerList));
        mProviderDelegate.registerProvider(new HNavItemProvider(context, navTopList, navBottomList));
        mProviderDelegate.registerProvider(new HVideoItemProvider(context));
        mProviderDelegate.registerProvider(new HImageItemProvider(context, imagesList));
        mProviderDelegate.registerProvider(new HTopKFItemProvider(context, leaderInfoList));
        mProviderDelegate.registerProvider(new HImage12ItemProvider(context, image12List));
    }
}
