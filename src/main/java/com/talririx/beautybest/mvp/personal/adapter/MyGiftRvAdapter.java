/*
 * Binds each gift record to a list row: it loads a rounded thumbnail, fills in the date, name,
 * value and count, then picks the fee line, button label and button action from the gift's status.
 * Status 0 offers to claim the gift and opens the claim confirmation screen with the gift id. Any
 * other status shows the claim date and opens the logistics screen with the delivery number. The
 * context given to the constructor must be an Activity, because the click handler casts it.
 */
package com.talririx.beautybest.mvp.personal.adapter;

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
import com.talririx.beautybest.mvp.model.entity.personal.GiftListInfo;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.activity.MyGiftSureActivity;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class MyGiftRvAdapter extends BaseQuickAdapter<GiftListInfo.Gift, BaseViewHolder> {

    /**
     * The base adapter's mContext is set from the argument. Later code casts it to Activity, so
     * passing a non-Activity context makes button clicks throw ClassCastException.
     */
    public MyGiftRvAdapter(Context context, int layoutResId, @Nullable List<GiftListInfo.Gift> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListInfo.Gift item) {
        // A new transform is built on every bind, with a 5 dip radius converted to pixels for the
        // current screen density.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_time,item.getCreate_date());
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_price,"赠品价值：¥ " + item.getPrice());

        helper.setText(R.id.tv_num,"获赠数量：" + item.getNumber());
        // Only status 0 gets the claim wording ("领取赠品" plus the delivery fee). Every other status
        // value falls to the else branch and gets the query wording.
        if (item.getStatus() == 0){
            helper.setText(R.id.tv_deliver_fee,"领取需付运费：¥ " + item.getDeliver_fee());
            helper.setText(R.id.tv_btn,"领取赠品");
        }else {
            helper.setText(R.id.tv_deliver_fee,"领取时间：" + item.getGet_date());
            helper.setText(R.id.tv_btn,"快递查询");
        }
        // The listener is replaced on every bind, so a recycled row's button always acts on the
        // item it currently shows. The status is read again when the button is clicked.
        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getStatus() == 0){
                    MyGiftSureActivity.StartActivity((Activity) mContext,item.getId());
                }else {
                    LogisticsActivity.StartActivity((Activity) mContext,item.getDeliver_no());
                }
            }
        });
    }
}
