/*
 * Binds each open-shop card offer to a row showing its price, shop type, name and validity in
 * days. Its buy button opens the purchase confirmation screen for that card's id. The context must
 * be an Activity, because the click handler casts it.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.OpenShopCardInfo;
import com.talririx.beautybest.mvp.personal.activity.OpenShopCardSureActivity;

import java.util.List;

public class OpenShopCardRvAdapter extends BaseQuickAdapter<OpenShopCardInfo.OpenShopCard, BaseViewHolder> {

    public OpenShopCardRvAdapter(Context context, int layoutResId, @Nullable List<OpenShopCardInfo.OpenShopCard> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenShopCardInfo.OpenShopCard item) {
        helper.setText(R.id.tv_price,item.getPrice());
        helper.setText(R.id.tv_shop_name,item.getShop_type());
        helper.setText(R.id.tv_title,item.getName());
        // The day count is placed between fixed words, for example 30 becomes "有效期 30 天".
        helper.setText(R.id.tv_day,"有效期 " + item.getDay() + " 天");
        // The listener is replaced on each bind, so a recycled row buys the card it currently
        // shows.
        helper.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenShopCardSureActivity.StartActivity((Activity) mContext,item.getId());
            }
        });
    }
}
