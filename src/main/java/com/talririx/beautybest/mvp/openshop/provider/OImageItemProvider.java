/*
 * Fills a row of the outer multi-type list with a nested vertical list of images. Each bind
 * creates a new layout manager and OImageRvAdapter over the shared URL list.
 */
package com.talririx.beautybest.mvp.openshop.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenMultipleEntity;
import com.talririx.beautybest.mvp.openshop.adapter.OImageRvAdapter;

import java.util.List;

public class OImageItemProvider extends BaseItemProvider<OpenMultipleEntity, BaseViewHolder> {

    /**
     * Shared with the caller, so the nested adapter shows whatever the list holds at bind time.
     */
    private List<String> imagesList;
    private LinearLayoutManager linearLayoutManager;

    public OImageItemProvider(Context context, List<String> list) {
        mContext = context;
        imagesList = list;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_image;
    }

    @Override
    public void convert(BaseViewHolder helper, OpenMultipleEntity data, int position) {
        initRecyclerView(helper.getView(R.id.recycler_view));

    }

    /**
     * Rebuilding the adapter on each bind means a recycled row always reflects the current list,
     * at the cost of a new adapter per bind.
     */
    public void initRecyclerView(RecyclerView recyclerView){
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter adapter = new OImageRvAdapter(mContext,R.layout.layout_home_image_item,imagesList);

        recyclerView.setAdapter(adapter);
    }
}
