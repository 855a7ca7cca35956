/*
 * Binds a list of after-sale records, each showing status, date, a rounded thumbnail, name, count
 * and type text. Both buttons on a row open AterSaleDetailActivity for that record's id. The
 * second button is shown only for some records, and its visibility is set on every bind so
 * recycled rows do not keep the previous state.
 */
package com.talririx.beautybest.mvp.personal.aftersale.adapter;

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
import com.talririx.beautybest.mvp.model.entity.personal.AfterSaleingInfo;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AterSaleDetailActivity;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class AfterSaleRvAdapter extends BaseQuickAdapter<AfterSaleingInfo.AfterSaleList, BaseViewHolder> {




    public AfterSaleRvAdapter(Context context, int layoutResId, @Nullable List<AfterSaleingInfo.AfterSaleList> data) {
        super(layoutResId, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleingInfo.AfterSaleList item) {
        helper.setText(R.id.tv_status,item.getStatus_text());
        helper.setText(R.id.tv_time,item.getDate());

        // A new transform is built on each bind, with a radius of 5 passed through convertDIP2PX
        // and all four exception flags false.
        CornerTransform cornerTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext,5));
        cornerTransform.setExceptCorner(false,false,false,false);
        Glide.with(mContext).load(item.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(cornerTransform).into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_num,"售后数量："+item.getNum());
        helper.setText(R.id.tv_refund_tips,item.getType_text());

        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor must be an Activity, or this cast throws
                // when the button is tapped.
                AterSaleDetailActivity.StartAcitivity((Activity) mContext,item.getId());
            }
        });

        // Same target as tv_btn: this button also opens the detail screen for item.getId().
        helper.getView(R.id.tv_btn0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AterSaleDetailActivity.StartAcitivity((Activity) mContext,item.getId());
            }
        });

        //状态为1且类型文字含“货”时显示第二个按钮
        if(item.getStatus()==1&&item.getType_text().contains("货")){
            // For example, with status 1 a type text of "退货" contains the character and shows the
            // button, while "退款" does not.
            helper.getView(R.id.tv_btn0).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_btn0).setVisibility(View.GONE);
        }
    }
}
