/*
 * Supplies a static row for view type 5: the adapter inflates layout_goods_detail_divider and
 * convert binds nothing, so the row looks the same for every item and needs neither context nor
 * data.
 */
package com.talririx.beautybest.mvp.goods.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

public class DividerItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_divider;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {

    }

}
