/*
 * Draws a tracking timeline with one row per logistics step, showing its status text and time. The
 * row's position sets its style. The first row is green with its connector line shown, the last
 * row is grey with the line hidden, and middle rows are grey with everything shown.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.LogisticsInfo;

import java.util.List;

/**
 * 物流
 */
public class LogisticsRvAdapter extends BaseQuickAdapter<LogisticsInfo, BaseViewHolder> {
    /**
     * This is the same list object given to the base adapter; convert uses only its size to find
     * the last row.
     */
    private List<LogisticsInfo> mDatas;

    public LogisticsRvAdapter(Context context, int layoutResId, @Nullable List<LogisticsInfo> data) {
        super(layoutResId, data);
        mContext = context;
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfo item) {
        // The holder's position is compared with 0 and size - 1 to choose the styling branch
        // below.
        int position = helper.getPosition();
        helper.setText(R.id.tv_status, item.getInfo());
        helper.setText(R.id.tv_time, item.getTime());

        final View iv_up = helper.getView(R.id.iv_up);
        final View iv_down = helper.getView(R.id.iv_down);
        final ImageView view = helper.getView(R.id.iv);
        // 如果是第一项
        if (position == 0) {
            iv_up.setVisibility(View.INVISIBLE);
            iv_down.setVisibility(View.VISIBLE);
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv, R.drawable.circle_green);
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.ff5bad56));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.ff5bad56));
            // With a single step the row is both first and last, so the segment below is hidden
            // too: size 1 gives position 0, which equals size - 1.
            if (position == mDatas.size() - 1) {
                iv_down.setVisibility(View.INVISIBLE);
            }
        }
        // 如果是最后一项
        else if (position == mDatas.size() - 1) {
            // The last row hides the line below it and greys its dot and text.
            iv_up.setVisibility(View.VISIBLE);
            // iv_down stays visible; only the view with id line is hidden here.
            iv_down.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv, R.drawable.circle_gray);
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.ff919191));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.ff919191));
        }
        // 如果是中间项
        else {
            // Middle rows set every view explicitly, because a recycled row may still carry
            // first- or last-row styling.
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.VISIBLE);
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv, R.drawable.circle_gray);
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.ff919191));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.ff919191));
        }
    }
}
