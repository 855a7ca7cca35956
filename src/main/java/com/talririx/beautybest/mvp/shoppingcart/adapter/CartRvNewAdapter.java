/*
 * Binds a cart entry to the row variant that also covers goods whose p_status is 0. The row has a
 * quantity stepper, rounded thumbnail, title, price, checkbox and a delete button. p_status
 * decides whether the stepper and checkbox are shown. Quantity, check and delete actions are only
 * posted on the default EventBus as CartAmountEvent, CartCheckEvent and DeleteCartGoodsEvent, for
 * a subscriber to act on.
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
import com.talririx.beautybest.event.DeleteCartGoodsEvent;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.widget.AmountView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartRvNewAdapter extends BaseQuickAdapter<ShoppingCartInfoRealease.CartList, BaseViewHolder> {
    public CartRvNewAdapter(Context context, int layoutResId, @Nullable List<ShoppingCartInfoRealease.CartList> data) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCartInfoRealease.CartList item) {
        ((AmountView) helper.getView(R.id.amount_view)).setAmount(item.getP_quantity());
        ((AmountView) helper.getView(R.id.amount_view)).setGoods_storage(100);
        ((AmountView) helper.getView(R.id.amount_view)).setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {

                // The position is looked up at the moment of change, so it reflects where the
                // holder sits then.
                EventBus.getDefault().post(new CartAmountEvent(amount, helper.getPosition(), item.getP_format()));
            }
        });
        // Same rounding as the regular cart row, but with a 7 dp radius.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext,7));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getP_img())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform)
                .into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title, item.getP_name());
        // No spec or freight text is set in this row. The price is formatted to two decimals, so 8
        // becomes "¥ 8.00".
        helper.setText(R.id.tv_price, "¥ " + String.format("%.2f", item.getP_price()));
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(item.isCheck());
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked runs while no listener is attached, so binding never posts an event;
                // only user toggles do.
                EventBus.getDefault().post(new CartCheckEvent(b, helper.getPosition()));

            }
        });


        // Status 0 shows tv_had_down and hides the stepper and checkbox with INVISIBLE, which
        // keeps their space so the row does not shift. Any other status restores all three, which
        // a reused row needs after it has shown a status-0 item.
        if (item.getP_status() == 0) {
            //商品下架了
            helper.getView(R.id.tv_had_down).setVisibility(View.VISIBLE);
            helper.getView(R.id.amount_view).setVisibility(View.INVISIBLE);
            helper.getView(R.id.checkbox).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_had_down).setVisibility(View.GONE);
            helper.getView(R.id.amount_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric product id is turned into a string by concatenating an empty string.
                // The listener is attached for every status, including 0.
                EventBus.getDefault().post(new DeleteCartGoodsEvent(item.getP_id() + ""));
            }
        });
    }
}
