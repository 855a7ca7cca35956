/*
 * Lists tip strings one per row, showing an arrow only on tips that mention "成为店主" and a divider
 * under every row but the last.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;

import java.util.List;

public class EventRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EventRvAdapter(Context mContext, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tips, item);
        // A substring match, so the text may appear anywhere in the tip.
        if (item.contains("成为店主")){
            helper.getView(R.id.iv_row).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_row).setVisibility(View.GONE);
        }
        // Unlike AddRvAdapter, GONE removes the last divider's space entirely.
        if (helper.getPosition() == super.getData().size()-1){
            helper.getView(R.id.line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
