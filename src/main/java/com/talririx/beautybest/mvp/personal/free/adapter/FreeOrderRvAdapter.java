/*
 * Binds free-gift order rows and wires two buttons on each row. The logistics button opens
 * LogisticsActivity with the row's delivery number. The confirm button reports the row position to
 * a SureOrderListener that the owner sets through setSureOrderListener. The order's status decides
 * whether the l_btn group is shown.
 */
package com.talririx.beautybest.mvp.personal.free.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.FreeInfo;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class FreeOrderRvAdapter extends BaseQuickAdapter<FreeInfo, BaseViewHolder> {

    /**
     * This listener is optional and is read at click time, so it may be set before or after rows
     * are bound. While it is null, the confirm button does nothing.
     */
    private SureOrderListener sureOrderListener;

    public FreeOrderRvAdapter(Context context, int layoutResId, @Nullable List<FreeInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FreeInfo item) {
        // A new transform is built on every bind from 5 dp converted to pixels, with all four
        // setExceptCorner flags false.
        CornerTransform glideCircleTransform = new CornerTransform(mContext,
                CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);

        Glide.with(mContext).load(item.getThumb()).asBitmap().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform)
                .into((ImageView) helper.getView(R.id.iv_thum));

        helper.setText(R.id.tv_order_sn, item.getOrderSn());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_title, item.getTitle());
        // Prices are formatted to two decimals, e.g. 99.9 gives "¥ 99.90". The deliver fee below
        // is appended as returned, without formatting.
        helper.setText(R.id.tv_price, "¥ " + String.format("%.2f", item.getPrice()));
        helper.setText(R.id.tv_sum, "x" + item.getSum());
        helper.setText(R.id.tv_all_sum, "合计");
        helper.setText(R.id.tv_all_price, " ¥ " + String.format("%.2f", item.getAllPrice()));
        helper.setText(R.id.tv_tips, "店主免费领");
        helper.setText(R.id.tv_spec, item.getFormat());
        helper.setText(R.id.tv_deliver_fee, "运费 ¥ " + item.getDeliverFee());

        // Listeners are set on every bind, replacing those left by the previous item in a recycled
        // row, so each click uses the current item.
        helper.getView(R.id.tv_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity; any other Context
                // type throws ClassCastException here.
                LogisticsActivity.StartActivity((Activity) mContext, item.getOrder_deliver_no());
            }
        });

        helper.getView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOrderListener != null) {
                    // The position is read when the button is clicked, not when the row is bound,
                    // so it reflects the row's place at that moment.
                    sureOrderListener.OnSureOrder(helper.getPosition());
                }
            }
        });

        // Status 1 shows l_btn, and statuses 0 and 2 hide it. l_btn1 is hidden in all three cases,
        // and any other status changes neither view.
        switch (item.getStatus()) {
            case 0:
                helper.getView(R.id.l_btn).setVisibility(View.GONE);

                helper.getView(R.id.l_btn1).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.l_btn).setVisibility(View.VISIBLE);

                helper.getView(R.id.l_btn1).setVisibility(View.GONE);
                break;
            case 2:
                helper.getView(R.id.l_btn).setVisibility(View.GONE);

                helper.getView(R.id.l_btn1).setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Callback for the confirm button; it receives the clicked row's adapter position.
     */
    public interface SureOrderListener {
        void OnSureOrder(int position);
    }

    public SureOrderListener getSureOrderListener() {
        return sureOrderListener;
    }

    public void setSureOrderListener(SureOrderListener sureOrderListener) {
        this.sureOrderListener = sureOrderListener;
    }
}
