/*
 * Fills each gift detail row's key view with the title and its value view with the value as given.
 * There is no formatting and no click handling.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.KeyValueInfo;

import java.util.List;

public class GiftDetailRvAdapter extends BaseQuickAdapter<KeyValueInfo, BaseViewHolder> {

    public GiftDetailRvAdapter(Context context, int layoutResId, @Nullable List<KeyValueInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValueInfo item) {
        helper.setText(R.id.tv_key,item.getTitle());
        helper.setText(R.id.tv_value,item.getValue());
    }
}
