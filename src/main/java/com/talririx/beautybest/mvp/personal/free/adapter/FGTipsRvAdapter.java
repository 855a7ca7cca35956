/*
 * Binds a list of strings to a RecyclerView, putting each into the tv_tips view of the given row
 * layout, which must contain that id.
 */
package com.talririx.beautybest.mvp.personal.free.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;

import java.util.List;

/**
 * One line of the free-get tips per string.
 */
public class FGTipsRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FGTipsRvAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        // Stored in the base adapter's mContext field.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tips, item);
    }
}
