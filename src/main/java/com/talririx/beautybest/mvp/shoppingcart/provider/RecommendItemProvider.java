/*
 * Renders the recommendation section (view type 1) of a multi-type list as a nested vertical
 * RecyclerView over a shared product list. Each bind builds a new RecommendRvAdapter, and tapping
 * a row opens the goods detail screen for the product at that position. The CartMultipleEntity
 * argument is not read; all content comes from the list given to the constructor.
 */
package com.talririx.beautybest.mvp.shoppingcart.provider;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.CartMultipleEntity;
import com.talririx.beautybest.mvp.shoppingcart.adapter.RecommendRvAdapter;

import java.util.List;

public class RecommendItemProvider extends BaseItemProvider<CartMultipleEntity, BaseViewHolder>{

    private RecommendRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Held by reference. Row clicks index straight into this list, so it must match what the
     * adapter is showing.
     */
    private List<ProductInfo.ProductList> cartRecommendInfoList;

    public RecommendItemProvider(Context context, List<ProductInfo.ProductList> cartRecommendInfoList) {
        this.mContext = context;
        this.cartRecommendInfoList = cartRecommendInfoList;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_cart_recommend;
    }

    @Override
    public void convert(BaseViewHolder helper, CartMultipleEntity data, int position) {
        initRecyclerView(helper.getView(R.id.recycler_view));
    }

    /**
     * 初始化推荐列表
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendRvAdapter(mContext, R.layout.layout_cart_recommend_item, cartRecommendInfoList);
        //点击跳转商品详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires the constructor's Context to be an Activity; any other Context
                // throws ClassCastException at click time. Position maps directly to the list
                // index, so the third row opens the product at index 2.
                GoodsDetailActivity.StartActivity((Activity) mContext, cartRecommendInfoList.get(position).getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
