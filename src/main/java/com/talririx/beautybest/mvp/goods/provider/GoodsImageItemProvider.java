/*
 * Renders the goods image section, view type 4, by giving the nested R.id.rv_image list a vertical
 * LinearLayoutManager and a GoodsImageRvAdapter built on each bind with layout_home_image_item
 * over the shared imageList of Integer entries.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.goods.adapter.GoodsImageRvAdapter;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.util.List;

public class GoodsImageItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<Integer> imageList;
    private LinearLayoutManager layoutManager;

    public GoodsImageItemProvider(Context context, List<Integer> imageList) {
        mContext = context;
        this.imageList = imageList;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_image;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {
        initRecyclerView(helper.getView(R.id.rv_image));
    }

    /**
     * A new adapter is created on every convert and is held only by the RecyclerView, so changes
     * to imageList appear after the row is bound again; only the layout manager is stored in a
     * field, and it too is replaced each time.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        BaseQuickAdapter adapter = new GoodsImageRvAdapter(mContext, R.layout.layout_home_image_item, imageList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

}
