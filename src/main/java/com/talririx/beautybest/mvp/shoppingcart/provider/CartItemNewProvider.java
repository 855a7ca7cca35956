/*
 * Renders the cart section of a multi-type list under view type 2. Each bind shows or hides an
 * empty-state panel based on the size of the shared cart list. It also wires a button that posts a
 * ToMainEvent and then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Finally it gives the
 * nested RecyclerView a new CartRvNewAdapter over that same list.
 */
package com.talririx.beautybest.mvp.shoppingcart.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.ToMainEvent;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.CartMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.shoppingcart.adapter.CartRvNewAdapter;
import com.talririx.beautybest.utils.IntentUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartItemNewProvider extends BaseItemProvider<CartMultipleEntity, BaseViewHolder> {

    private CartRvNewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Kept by reference from the constructor, so changes the caller makes before a rebind appear
     * at the next convert. Its size at bind time decides whether the empty-state panel shows.
     */
    private List<ShoppingCartInfoRealease.CartList> shoppingCartInfoList;

    public CartItemNewProvider(Context context, List<ShoppingCartInfoRealease.CartList> shoppingCartInfoList) {
        this.mContext = context;
        this.shoppingCartInfoList = shoppingCartInfoList;
    }

    @Override
    public int viewType() {
        // Differs from 0 (CartItemProvider) and 1 (RecommendItemProvider), so each provider claims
        // its own row type.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.layout_shopping_cart;
    }

    @Override
    public void convert(BaseViewHolder helper, CartMultipleEntity data, int position) {
        // An empty list (size 0) shows l_no_data and any item hides it. Both branches set
        // visibility, so a reused holder never keeps the previous state.
        if (shoppingCartInfoList.size() > 0) {
            helper.getView(R.id.l_no_data).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.l_no_data).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.tv_go_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before MainActivity starts. FLAG_ACTIVITY_CLEAR_TOP removes
                // activities above an existing MainActivity in the task, and the empty Bundle
                // carries no extras.
                EventBus.getDefault().post(new ToMainEvent());
                Bundle bundle = new Bundle();
                IntentUtil.startActivity(mContext, MainActivity.class,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });
        initRecyclerView(helper.getView(R.id.recycler_view));
    }

    /**
     * 初始化购物车列表
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        // Runs on every convert and replaces both fields, so they only ever refer to the most
        // recent binding.
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CartRvNewAdapter(mContext, R.layout.layout_shopping_cart_item_new, shoppingCartInfoList);
        recyclerView.setAdapter(adapter);
    }
}
