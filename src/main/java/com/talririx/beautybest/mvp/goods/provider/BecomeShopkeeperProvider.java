/*
 * Turns a goods detail row into a tap target: the multi-type adapter inflates the shared level
 * layout for items of view type 9, and convert attaches a click listener to R.id.r_become that
 * posts a ToOpenShopEvent on the default EventBus and then opens MainActivity with the context
 * given to the constructor.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.ToOpenShopEvent;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BecomeShopkeeperProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<Double> buySelfList;

    public BecomeShopkeeperProvider(Context context, List<Double> buySelfList) {
        mContext = context;
        this.buySelfList = buySelfList;
    }

    @Override
    public int viewType() {
        // Must stay distinct from the other providers' view types, since 9 is what routes an item
        // to this provider.
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_level;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {
        helper.getView(R.id.r_become).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ToOpenShopEvent());
                MainActivity.open(mContext);
            }
        });
    }

}
