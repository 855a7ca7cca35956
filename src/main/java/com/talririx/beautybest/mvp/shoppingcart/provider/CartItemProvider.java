/*
 * Renders the cart section (view type 0) of a multi-type list, with an edit toggle. The edit state
 * is the first element of the shared editStatus list: 0 shows the edit label and any other value
 * shows cancel. Tapping the toggle does not change the list here; it posts a CartEditEvent with
 * the flipped value. The receiver of that event must update editStatus and rebind before the label
 * changes. The cart list drives the empty-state panel and a nested RecyclerView that gets a new
 * CartRvAdapter on each bind.
 */
package com.talririx.beautybest.mvp.shoppingcart.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.CartEditEvent;
import com.talririx.beautybest.event.ToMainEvent;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.CartMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.shoppingcart.adapter.CartRvAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartItemProvider extends BaseItemProvider<CartMultipleEntity, BaseViewHolder> {

    private CartRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Only index 0 is read. An empty list leaves the label untouched and makes the edit button do
     * nothing.
     */
    private List<Integer> editStatus;//编辑按钮状态
    private List<ShoppingCartInfoRealease.CartList> shoppingCartInfoList;

    public CartItemProvider(Context context, List<Integer> editStatus, List<ShoppingCartInfoRealease.CartList> shoppingCartInfoList) {
        this.mContext = context;
        this.editStatus = editStatus;
        this.shoppingCartInfoList = shoppingCartInfoList;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_shopping_cart;
    }

    @Override
    public void convert(BaseViewHolder helper, CartMultipleEntity data, int position) {
        if (shoppingCartInfoList.size() > 0) {
            helper.getView(R.id.l_no_data).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.l_no_data).setVisibility(View.VISIBLE);
        }
        // Example: editStatus [0] shows 编辑 (edit), while [1] or any other non-zero value shows 取消
        // (cancel).
        if (editStatus.size() > 0) {
            helper.setText(R.id.tv_edit, editStatus.get(0) == 0 ? "编辑" : "取消");
        }
        helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editStatus.size() > 0) {
                    // Flips 0 to 1 and any non-zero value to 0. For example, [1] posts
                    // CartEditEvent(0).
                    EventBus.getDefault().post(new CartEditEvent(editStatus.get(0) == 0 ? 1 : 0));
                }
            }
        });
        helper.getView(R.id.tv_go_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event and starts no activity, unlike the view type 2 provider.
                EventBus.getDefault().post(new ToMainEvent());
            }
        });
        initRecyclerView(helper.getView(R.id.recycler_view));
    }

    /**
     * 初始化购物车列表
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Pairs CartRvAdapter with layout_shopping_cart_item, where the type 2 provider uses
        // CartRvNewAdapter with layout_shopping_cart_item_new.
        adapter = new CartRvAdapter(mContext, R.layout.layout_shopping_cart_item, shoppingCartInfoList);
        recyclerView.setAdapter(adapter);
    }
}
