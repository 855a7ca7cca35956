/*
 * Binds each open-shop order to a row and wires its three buttons. Logistics opens the tracking
 * screen with the delivery number. Confirm forwards the row position to an optional
 * SureOrderListener. Pay confirm opens the shop detail screen. The order status then picks which
 * of the two button groups, l_btn and l_btn1, is visible. Tips and spec views are always hidden
 * for this row type. The context must be an Activity, because the click handlers cast it.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.OpenShopInfo;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.activity.ShopDetailActivity;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class OpenOrderRvAdapter extends BaseQuickAdapter<OpenShopInfo, BaseViewHolder> {

    /**
     * Optional callback owned by the hosting screen. While it is null, confirm clicks do nothing.
     */
    private SureOrderListener sureOrderListener;

    public OpenOrderRvAdapter(Context context, int layoutResId, @Nullable List<OpenShopInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenShopInfo item) {
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getThumb()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_thum));
        // This row type never uses the tips or spec views, so both are hidden on every bind.
        helper.getView(R.id.tv_tips).setVisibility(View.GONE);
        helper.getView(R.id.tv_spec).setVisibility(View.GONE);
        helper.setText(R.id.tv_order_sn,item.getOrderSn());
        helper.setText(R.id.tv_time,item.getTime());

        helper.setText(R.id.tv_title,item.getTitle());
        // The unit price and the total both go through "%.2f", so 99 shows as "¥ 99.00".
        helper.setText(R.id.tv_price,"¥ " + String.format("%.2f", item.getPrice()));
        helper.setText(R.id.tv_sum,"x" + item.getSum());
        helper.setText(R.id.tv_all_sum,"共 " + item.getAllSum() + " 件商品，合计");
        helper.setText(R.id.tv_all_price," ¥ " + String.format("%.2f", item.getAllPrice()));

        helper.getView(R.id.tv_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogisticsActivity.StartActivity((Activity) mContext,item.getOrder_deliver_no());
            }
        });
        // The position is read from the holder at click time rather than captured at bind time, so
        // it reflects where the row sits when tapped.
        helper.getView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureOrderListener != null){
                    sureOrderListener.OnSureOrder(helper.getPosition());
                }
            }
        });
        // Passes the order id, its type position and a fixed true flag to the detail screen.
        helper.getView(R.id.tv_pay_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopDetailActivity.StartActivity((Activity) mContext,item.getId(),item.getTypePosition(),true);
            }
        });

        // Status 0 shows only l_btn1, status 2 shows only l_btn, and statuses 1 and 3 hide both.
        // No case handles any other value, so the row keeps whatever visibility it last had.
        switch (item.getStatus()){
            case 0:
                // isEmpty is true for both null and "". With no payment image the label reads
                // "付款确认"; once an image exists it reads "审核中".
                if (TextUtils.isEmpty(item.getPay_img())){
                    ((TextView) helper.getView(R.id.tv_pay_sure)).setText("付款确认");
                }else {
                    ((TextView) helper.getView(R.id.tv_pay_sure)).setText("审核中");
                }

                helper.getView(R.id.l_btn).setVisibility(View.GONE);
                helper.getView(R.id.l_btn1).setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.getView(R.id.l_btn).setVisibility(View.GONE);
                helper.getView(R.id.l_btn1).setVisibility(View.GONE);
                break;
            case 2:
                helper.getView(R.id.l_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.l_btn1).setVisibility(View.GONE);
                break;
            case 3:
                helper.getView(R.id.l_btn).setVisibility(View.GONE);
                helper.getView(R.id.l_btn1).setVisibility(View.GONE);
                break;
        }
    }

    public SureOrderListener getSureOrderListener() {
        return sureOrderListener;
    }

    /**
     * The field is read only when a click happens, so the listener can be set or replaced after
     * rows are bound.
     */
    public void setSureOrderListener(SureOrderListener sureOrderListener) {
        this.sureOrderListener = sureOrderListener;
    }

    /**
     * Callback for the confirm button, given the adapter position of the tapped row.
     */
    public interface SureOrderListener {
        void OnSureOrder(int position);
    }
}
