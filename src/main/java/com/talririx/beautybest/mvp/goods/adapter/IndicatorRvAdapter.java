/*
 * Draws the dots of a banner indicator, one per list entry. An entry of 1 gets the selected
 * background and any other value gets the unselected one.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;

import java.util.List;

public class IndicatorRvAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IndicatorRvAdapter(Context context, int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The Integer is unboxed for this comparison, so a null entry throws NullPointerException.
        if (item == 1) {
            helper.getView(R.id.l_indicator).setBackground(mContext.getResources().getDrawable(R.mipmap.banner_selected));
        } else {
            helper.getView(R.id.l_indicator).setBackground(mContext.getResources().getDrawable(R.mipmap.banner_unselected));
        }
    }
}
