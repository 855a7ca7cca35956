/*
 * Fills the event add-on row, view type 3, in the shared level layout. Only a two-entry addBuyList
 * is shown: entry 0 is parsed as a double and printed with two decimals, entry 1 is inserted as
 * is, and the arrow icon R.id.iv_row is hidden.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.util.List;

public class JoinItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<String> addBuyList;

    public JoinItemProvider(Context context, List<String> addBuyList) {
        mContext = context;
        this.addBuyList = addBuyList;
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_level;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {
        if (addBuyList.size() > 0 && addBuyList.size() == 2) {
            // Entries 12.5 and 3 give 参加活动加12.50元，多得3件; a non-numeric entry 0 makes parseDouble
            // throw NumberFormatException.
            helper.setText(R.id.tv_tips, "参加活动加" + String.format("%.2f", Double.parseDouble(addBuyList.get(0))) + "元，多得" + addBuyList.get(1) + "件");
            helper.getView(R.id.iv_row).setVisibility(View.GONE);
        }
    }

}
