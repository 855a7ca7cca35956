/*
 * Supplies a static divider row for view type 5 in the same multi-type list, with nothing to bind.
 */
package com.talririx.beautybest.mvp.personal.free.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetialMultipleEntity;

public class FGDividerItemProvider extends BaseItemProvider<FreeGetDetialMultipleEntity,BaseViewHolder> {
    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_divider;
    }

    /**
     * No view in the divider layout is filled, so the entity and position go unused.
     */
    @Override
    public void convert(BaseViewHolder helper, FreeGetDetialMultipleEntity data, int position) {

    }
}
