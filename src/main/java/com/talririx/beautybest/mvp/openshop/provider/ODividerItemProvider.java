/*
 * Supplies a fixed divider row for view type 5; it binds no data.
 */
package com.talririx.beautybest.mvp.openshop.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.openshop.ShopGoodsMultipleEntity;

public class ODividerItemProvider extends BaseItemProvider<ShopGoodsMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_divider;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopGoodsMultipleEntity data, int position) {

    }
}
