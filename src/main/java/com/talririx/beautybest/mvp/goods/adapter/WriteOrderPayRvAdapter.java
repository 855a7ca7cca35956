/*
 * Lists payment methods while filling in an order. Each row shows an icon resource, a title and a
 * checkbox that mirrors the entry's checked flag.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.WriteOrderPayEntity;

import java.util.List;

public class WriteOrderPayRvAdapter extends BaseQuickAdapter<WriteOrderPayEntity, BaseViewHolder> {
    /**
     * The raw List parameter is unchecked, so the elements must be WriteOrderPayEntity instances.
     */
    public WriteOrderPayRvAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteOrderPayEntity item) {
        helper.setImageResource(R.id.imageview, item.getRes());
        helper.setText(R.id.tv_name, item.getTitle());
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The checkbox is set in both branches so that a recycled row always shows this entry's
        // own state.
        if (item.isChecked()) {
            helper.setChecked(R.id.checkbox, true);
        } else {
            helper.setChecked(R.id.checkbox, false);
        }
    }
}
