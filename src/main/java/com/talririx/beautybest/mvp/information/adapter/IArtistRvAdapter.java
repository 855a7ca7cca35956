/*
 * Binds news items to rows of whatever layout the caller passes. Each row shows the item's title
 * in tv_title and its date in tv_date.
 */
package com.talririx.beautybest.mvp.information.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.info.ArtistList;

import java.util.List;

/**
 * News list rows: title and date.
 */
public class IArtistRvAdapter extends BaseQuickAdapter<ArtistList.AList, BaseViewHolder> {

    /**
     * The base constructor takes only the layout and the data, so the context is set separately.
     * The data list may be null.
     */
    public IArtistRvAdapter(Context context, int layoutResId, @Nullable List<ArtistList.AList> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtistList.AList item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getDate());
    }
}
