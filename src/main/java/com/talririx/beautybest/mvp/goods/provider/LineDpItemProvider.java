/*
 * Provides a fixed row for view type 11: the adapter inflates layout_line_1dp and convert binds
 * nothing, so every such item looks identical and the provider keeps no state.
 */
package com.talririx.beautybest.mvp.goods.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

public class LineDpItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 11;
    }

    @Override
    public int layout() {
        return R.layout.layout_line_1dp;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {

    }

}
