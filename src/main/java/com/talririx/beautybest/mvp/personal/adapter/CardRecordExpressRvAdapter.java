/*
 * Shows a card record's express details as key and value rows. Rows whose key contains 快递单号 get an
 * arrow icon and open LogisticsActivity with the row's value when tapped. All other rows hide the
 * icon and ignore taps.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.CardRecordInfo;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;

import java.util.List;

public class CardRecordExpressRvAdapter extends BaseQuickAdapter<CardRecordInfo.Express, BaseViewHolder> {

    public CardRecordExpressRvAdapter(Context context, int layoutResId, @Nullable List<CardRecordInfo.Express> data) {
        super(layoutResId, data);
        // The context is later cast to Activity to start the logistics screen, so the adapter must
        // be built with an Activity.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardRecordInfo.Express item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());

        // Both branches set the visibility, so a recycled row never keeps the arrow from an
        // earlier item.
        if (item.getKey().contains("快递单号")) {
            helper.getView(R.id.iv_row).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_row).setVisibility(View.GONE);
        }

        // Every row gets a listener that checks the key again when tapped, so rows without the
        // tracking key do nothing.
        helper.getView(R.id.l_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getKey().contains("快递单号")) {
                    LogisticsActivity.StartActivity((Activity) mContext, item.getValue());
                }
            }
        });
    }
}
