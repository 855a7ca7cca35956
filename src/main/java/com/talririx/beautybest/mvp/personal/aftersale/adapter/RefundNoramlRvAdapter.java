/*
 * Binds order rows, each with a trade number, a date and a nested list of that order's goods.
 * Every bind builds a fresh layout manager and RefundNoramlGoodsRvAdapter for the row's inner
 * RecyclerView, passing on the pos given to this adapter.
 */
package com.talririx.beautybest.mvp.personal.aftersale.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.NormalGoodsRefundInfo;

import java.util.List;

public class RefundNoramlRvAdapter extends BaseQuickAdapter<NormalGoodsRefundInfo.OrderList, BaseViewHolder> {



    /**
     * Replaced on every bind, so this field and layoutManager refer only to the most recently
     * bound row.
     */
    private RefundNoramlGoodsRvAdapter adapter;

    private LinearLayoutManager layoutManager;
    /**
     * Passed unchanged to each inner goods adapter, where it chooses the button text and the click
     * action.
     */
    private int pos ;

    public RefundNoramlRvAdapter(Context context, int layoutResId, @Nullable List<NormalGoodsRefundInfo.OrderList> data,int pos) {
        super(layoutResId, data);
        this.mContext = context;
        this.pos = pos;

    }

    @Override
    protected void convert(BaseViewHolder helper, NormalGoodsRefundInfo.OrderList item) {
        helper.setText(R.id.tv_order_sn,item.getTrade_no());
        helper.setText(R.id.tv_time,item.getDate());

        // Rebuilding the inner list on each bind keeps a recycled row from showing the goods of
        // the order it held before.
        initRv((RecyclerView) helper.getView(R.id.recycler_view),item.getItem());


    }


    public void initRv(RecyclerView recyclerView, List<NormalGoodsRefundInfo.OrderList.ListItem> list) {
        // A RecyclerView needs its own layout manager, so each inner list gets a new one rather
        // than sharing.
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RefundNoramlGoodsRvAdapter(mContext, R.layout.layout_after_sale_order_item, list,pos);
        recyclerView.setAdapter(adapter);
    }


}
