/*
 * Shows favourited products with a rounded thumbnail, name, intro, price and a check box. Ticking
 * a box does not change the item here. It posts a CollectCheckEvent with the new state and the
 * row's position on EventBus, and whoever handles that event keeps the item's check flag.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.CollectCheckEvent;
import com.talririx.beautybest.mvp.model.entity.personal.collect.CollectInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectRvAdapter extends BaseQuickAdapter<CollectInfo.CollectList, BaseViewHolder> {

    public CollectRvAdapter(Context context, int layoutResId, @Nullable List<CollectInfo.CollectList> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectInfo.CollectList item) {
        // A new transform with a 5 dp radius, converted to pixels, is built for each bound row.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getP_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_thum));

        // The price always shows two decimals: 12.5 becomes "¥ 12.50" and 3 becomes "¥ 3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        helper.setText(R.id.tv_title, item.getP_name());
        helper.setText(R.id.tv_intro, item.getP_intro());
        helper.setText(R.id.tv_price, "¥ " + df.format(item.getP_price()));

        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(item.isCheck());
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the box changes, not when the row is bound, so it
                // matches where the row sits at tap time.
                EventBus.getDefault().post(new CollectCheckEvent(isChecked, helper.getPosition()));
            }
        });
    }
}
