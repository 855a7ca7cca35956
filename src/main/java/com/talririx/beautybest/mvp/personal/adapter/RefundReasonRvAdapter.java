/*
 * Lists refund reasons by writing each Reason's value into tv_reason; this adapter keeps no
 * selection or other per-row state.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.ApplyRefundInfo;

import java.util.List;

public class RefundReasonRvAdapter extends BaseQuickAdapter<ApplyRefundInfo.Reason, BaseViewHolder> {

    /**
     * The context is stored only in mContext; convert does not use it.
     */
    public RefundReasonRvAdapter(Context context, int layoutResId, @Nullable List<ApplyRefundInfo.Reason> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyRefundInfo.Reason item) {
        helper.setText(R.id.tv_reason, item.getValue());
    }
}
