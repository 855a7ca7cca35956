/*
 * Multi-type list adapter for the open-shop page. Each entity's type field picks a view type, and
 * the registered item providers draw the goods and image rows from the goods and image lists
 * passed in.
 */
package com.talririx.beautybest.mvp.openshop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenShopInfo;
import com.talririx.beautybest.mvp.openshop.provider.OGoodsItemProvider;
import com.talririx.beautybest.mvp.openshop.provider.OImageItemProvider;
import com.talririx.beautybest.mvp.openshop.provider.OpenWebImageItemProvider;

import java.util.List;

public class OpenMultipleItemRvAdapter extends MultipleItemRvAdapter<OpenMultipleEntity, BaseViewHolder> {

    private List<OpenShopInfo.OpenShopList> goodsList;
    private List<String> imagesList;

    public OpenMultipleItemRvAdapter(Context context, @Nullable List<OpenMultipleEntity> data,
                                     List<OpenShopInfo.OpenShopList> goodsList,
                                     List<String> imagesList) {
        super(data);
        this.mContext = context;
        this.goodsList = goodsList;
        this.imagesList = imagesList;
        // registerItemProvider reads goodsList and imagesList, so this call has to come after
        // those fields are assigned.
        finishInitialize();
    }

    /**
     * getViewType returns one of these values, and the provider delegate uses that value to choose
     * which provider draws the row.
     */
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_IMAGE_WEB = 2;

    @Override
    protected int getViewType(OpenMultipleEntity openMultipleEntity) {
        // Type values other than 0, 1 and 2 fall back to TYPE_GOODS, so an unknown entity is drawn
        // as a goods row.
        int type = TYPE_GOODS;
        if (openMultipleEntity.type == TYPE_GOODS){
            type = TYPE_GOODS;//商品
        }else if (openMultipleEntity.type == TYPE_IMAGE){
            type = TYPE_IMAGE;//图片
        }else if (openMultipleEntity.type == TYPE_IMAGE_WEB){
            type = TYPE_IMAGE_WEB;//图片
        }
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OGoodsItemProvider(mContext,goodsList));
        // Both image providers receive the same imagesList reference.
        mProviderDelegate.registerProvider(new OImageItemProvider(mContext,imagesList));
        mProviderDelegate.registerProvider(new OpenWebImageItemProvider(mContext,imagesList));
    }
}
