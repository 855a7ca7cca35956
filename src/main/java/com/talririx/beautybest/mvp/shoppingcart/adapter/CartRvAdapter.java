/*
 * Binds each cart entry to a row with a quantity stepper, rounded thumbnail, title, spec, freight,
 * price and a selection checkbox. User actions are not applied to the item here. Quantity and
 * check changes are posted on the default EventBus as CartAmountEvent and CartCheckEvent, carrying
 * the holder's position so a subscriber can locate the entry.
 */
package com.talririx.beautybest.mvp.shoppingcart.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.CartAmountEvent;
import com.talririx.beautybest.event.CartCheckEvent;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.widget.AmountView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartRvAdapter extends BaseQuickAdapter<ShoppingCartInfoRealease.CartList, BaseViewHolder> {
    public CartRvAdapter(Context context, int layoutResId, @Nullable List<ShoppingCartInfoRealease.CartList> data) {
        super(layoutResId, data);
        mContext = context;
    }


    /**
     * Runs for every bind, including reuse of a recycled row. That is why the divider visibility
     * is set in both branches instead of being changed in only one.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCartInfoRealease.CartList item) {
        ((AmountView) helper.getView(R.id.amount_view)).setAmount(item.getP_quantity());
        ((AmountView) helper.getView(R.id.amount_view)).setGoods_storage(100);
        ((AmountView) helper.getView(R.id.amount_view)).setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {

                // The position is read when the amount changes, not when the row was bound, and
                // the spec string travels with the new amount.
                EventBus.getDefault().post(new CartAmountEvent(amount, helper.getPosition(), item.getP_format()));
            }
        });

        //判断线是否显示
        if (helper.getPosition() == super.getData().size()-1) {
            // Only the last row hides its divider: with 5 entries, position 4 equals size minus 1.
            // INVISIBLE keeps the divider's space in the layout.
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

        // The corner radius is 5 dp converted to pixels for the current screen density.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext,5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getP_img())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform)
                .into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title, item.getP_name());
        helper.setText(R.id.tv_spec, item.getP_format());
        // Freight and price both use two decimals, so a price of 12.5 shows as "¥ 12.50".
        helper.setText(R.id.tv_freight, "运费：" + String.format("%.2f", item.getP_deliver_fee()));
        helper.setText(R.id.tv_price, "¥ " + String.format("%.2f", item.getP_price()));
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(item.isCheck());
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener is detached before setChecked restores item.isCheck(), so rebinding
                // a recycled row posts nothing. Only a user toggle reaches here and sends the new
                // state with the current position.
                EventBus.getDefault().post(new CartCheckEvent(b, helper.getPosition()));

            }
        });
    }
}
