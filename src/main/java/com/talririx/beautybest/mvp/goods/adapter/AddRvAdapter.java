/*
 * Binds rows of additional cart items, showing each item's image with rounded corners, its name,
 * its spec, its count and a dashed divider. The minus and plus buttons post an AddReduceEvent
 * carrying the row position; OrderSureActivity passes that event on to the presenter's
 * addReduceUpdate.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.AddReduceEvent;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddRvAdapter extends BaseQuickAdapter<ShoppingCartInfo.AdditionalList, BaseViewHolder> {

    public AddRvAdapter(Context mContext, int layoutResId, @Nullable List<ShoppingCartInfo.AdditionalList> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCartInfo.AdditionalList item) {
        // A new transform with a 10 dp corner radius, converted to pixels, is built on every bind.
        CornerTransform glideCircleTransform = new CornerTransform(mContext,  CommonUtils.convertDIP2PX(mContext,10f));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext)
                .load(item.getImg())
                .asBitmap()
                .placeholder(R.drawable.zwt120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform)
                .into((ImageView) helper.getView(R.id.iv_goods));

        //商品名称
        helper.setText(R.id.tv_title, item.getName());
        //描述
        helper.setText(R.id.tv_spec, "规格："+item.getFormat());

        // The last row hides its dash line, e.g. with 3 items row 2; INVISIBLE keeps the line's
        // space, so row heights stay equal.
        if (helper.getPosition() == super.getData().size()-1){
            helper.getView(R.id.dash_line).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.dash_line).setVisibility(View.VISIBLE);
        }

        //数量
        helper.setText(R.id.tv_num, item.getNum()+"");
        helper.getView(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the button is clicked, not when the row was bound, so
                // the event follows the row's current place; 0 marks a decrease.
                EventBus.getDefault().post(new AddReduceEvent(helper.getPosition(), 0));
            }
        });
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 marks an increase for the same row.
                EventBus.getDefault().post(new AddReduceEvent(helper.getPosition(), 1));
            }
        });
    }


}
