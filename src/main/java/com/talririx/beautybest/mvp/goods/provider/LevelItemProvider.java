/*
 * Fills the purchase limit row, view type 2, in the shared level layout from limitList, and hides
 * the arrow icon whenever the list is non-empty.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.util.List;

public class LevelItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<String> limitList;

    public LevelItemProvider(Context context, List<String> limitList) {
        mContext = context;
        this.limitList = limitList;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_level;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {
        if (limitList.size() > 0) {
            helper.getView(R.id.iv_row).setVisibility(View.GONE);
            // When entries 0 and 1 are both non-empty, the text is a range plus the limit from
            // entry 2, so entries A, B and 2 give A - B每人限购2件; otherwise the limit comes from
            // entry 3. Because indexes up to 3 are read, a non-empty list shorter than four
            // entries can make get throw IndexOutOfBoundsException.
            if (!TextUtils.isEmpty(limitList.get(0)) && !TextUtils.isEmpty(limitList.get(1))) {
                helper.setText(R.id.tv_tips, limitList.get(0) + " - " + limitList.get(1) + "每人限购" + limitList.get(2) + "件");
            } else {
                helper.setText(R.id.tv_tips, "每人限购" + limitList.get(3) + "件");
            }
        }
    }

}
