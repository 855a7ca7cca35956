/*
 * Shows the shopping cart as one mixed list in which each CartMultipleEntity picks, through its
 * type field, one of three item providers: a regular cart row, a recommended product, or a cart
 * row for unavailable goods. The constructor stores the edit-status list and the two data lists,
 * then calls finishInitialize(). That call builds the provider delegate and calls
 * registerItemProvider, so the providers receive these lists only because they are assigned first.
 */
package com.talririx.beautybest.mvp.shoppingcart.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.CartMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.shoppingcart.provider.CartItemNewProvider;
import com.talririx.beautybest.mvp.shoppingcart.provider.CartItemProvider;
import com.talririx.beautybest.mvp.shoppingcart.provider.RecommendItemProvider;

import java.util.List;

public class CartMultipleItemRvAdapter extends MultipleItemRvAdapter<CartMultipleEntity, BaseViewHolder> {
    private List<Integer> editStatus;
    private List<ShoppingCartInfoRealease.CartList> shoppingCartInfoList;
    private List<ProductInfo.ProductList> cartRecommendInfoList;
    public static final int TYPE_CART = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_CART_NEW = 2;//商品失效 新Item
    public CartMultipleItemRvAdapter(Context context, @Nullable List<CartMultipleEntity> data, List<Integer> editStatus,
                                     List<ShoppingCartInfoRealease.CartList> shoppingCartInfoList,
                                     List<ProductInfo.ProductList> cartRecommendInfoList) {
        super(data);
        mContext = context;
        this.editStatus = editStatus;
        this.shoppingCartInfoList = shoppingCartInfoList;
        this.cartRecommendInfoList = cartRecommendInfoList;
        finishInitialize();
    }


    /**
     * Values 0, 1 and 2 map to the constants of the same value. Any other type, such as 5, falls
     * through the switch and is drawn as a regular cart row.
     */
    @Override
    protected int getViewType(CartMultipleEntity cartMultipleEntity) {
        switch (cartMultipleEntity.type) {
            case 0:
                return TYPE_CART;
            case 1:
                return TYPE_RECOMMEND;
            case 2:
                return TYPE_CART_NEW;

        }
        return TYPE_CART;
    }


    /**
     * Both cart providers are handed the same shoppingCartInfoList reference, while only
     * CartItemProvider receives editStatus.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CartItemProvider(mContext, editStatus, shoppingCartInfoList));
        mProviderDelegate.registerProvider(new RecommendItemProvider(mContext, cartRecommendInfoList));
        mProviderDelegate.registerProvider(new CartItemNewProvider(mContext, shoppingCartInfoList));//商品失效 新Item
    }


}
