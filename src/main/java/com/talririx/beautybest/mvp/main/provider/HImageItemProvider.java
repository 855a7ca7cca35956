/*
 * Renders the home list's image section for viewType 3 by inflating layout_home_image and filling
 * its nested RecyclerView. Each bind attaches a new vertical LinearLayoutManager and a new
 * HImageRvAdapter built from the Integer list given at construction.
 */
package com.talririx.beautybest.mvp.main.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.main.adapter.HImageRvAdapter;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;

import java.util.List;

public class HImageItemProvider extends BaseItemProvider<HomeMultipleEntity, BaseViewHolder> {

    /**
     * Replaced with a new instance on every bind.
     */
    private LinearLayoutManager linearLayoutManager;
    private List<Integer> imagesList;

    public HImageItemProvider(Context context,List<Integer> imagesList){
        mContext = context;
        this.imagesList = imagesList;
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_image;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultipleEntity data, int position) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Each bind rebuilds the nested list's layout manager and adapter from scratch.
        initRecyclerView(recyclerView);
    }

    public void initRecyclerView(RecyclerView recyclerView){
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the constructor's imagesList with the layout_home_image_item row
        // layout.
        BaseQuickAdapter adapter = new HImageRvAdapter(mContext,R.layout.layout_home_image_item,imagesList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);

    }
}
