/*
 * Shows key and value pairs in a confirmation list, adding a yuan sign to money-like values and
 * hiding the divider under the last row.
 */
package com.talririx.beautybest.mvp.personal.free.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetSureInfo;

import java.util.List;

public class FGSureOtherRvAdapter extends BaseQuickAdapter<FreeGetSureInfo.Other, BaseViewHolder> {

    public FGSureOtherRvAdapter(Context context, int layoutResId, @Nullable List<FreeGetSureInfo.Other> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeGetSureInfo.Other item) {
        helper.setText(R.id.tv_key, item.getKey());
        // The "¥ " prefix is added only when the key contains 金额, 运费 or 自购省; e.g. key 运费 with
        // value 8 shows "¥ 8", and other keys show the value unchanged. getKey must not return
        // null here, since contains is called on it.
        helper.setText(R.id.tv_value,
                (item.getKey().contains("金额") || item.getKey().contains("运费") || item.getKey().contains("自购省")) ?
                        "¥ " + item.getValue() : item.getValue());
        // The last row's line becomes INVISIBLE, which keeps its space. The else branch is needed
        // because a recycled row may still carry that state from an earlier bind.
        if (helper.getPosition() == super.getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
