/*
 * Binds the goods inside one order row, and pos, passed in from the outer adapter, chooses the
 * action button. For pos 0 and 1 the button reads "申请售后" and is styled by whether the item allows
 * a refund. For pos 2 and 3 it reads "查看详情" in a neutral style. A tap starts RefundTypeActivity
 * only for pos 0 or 1 when the item allows a refund, passing type 1 or 2.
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
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.NormalGoodsRefundInfo;
import com.talririx.beautybest.mvp.personal.aftersale.activity.RefundTypeActivity;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

public class RefundNoramlGoodsRvAdapter extends BaseQuickAdapter<NormalGoodsRefundInfo.OrderList.ListItem, BaseViewHolder> {


    /**
     * The same value for every item in this adapter; it picks both the button style and the click
     * action.
     */
    private int pos;

    public RefundNoramlGoodsRvAdapter(Context context, int layoutResId, @Nullable List<NormalGoodsRefundInfo.OrderList.ListItem> data,int pos) {
        super(layoutResId, data);
        this.mContext = context;
        this.pos = pos;

    }

    @Override
    protected void convert(BaseViewHolder helper, NormalGoodsRefundInfo.OrderList.ListItem item) {

        CornerTransform cornerTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext,5));
        cornerTransform.setExceptCorner(false,false,false,false);
        Glide.with(mContext).load(item.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(cornerTransform).into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_spec,item.getFormat());
        helper.setText(R.id.tv_num,"数量："+item.getQuantity());
        //最后一条隐藏底部分割线
        if(helper.getPosition()==super.getData().size()-1){
            // The else branch puts the divider back because a recycled row may have been the last
            // one before.
            helper.getView(R.id.bottom_divider_line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.bottom_divider_line).setVisibility(View.VISIBLE);
        }
        // For any pos other than 0 to 3 no case runs, so the button keeps the text and style from
        // the layout or from an earlier bind of the recycled view.
        switch (pos){
            case 0:
            case 1:
                // Only an allowRefund of 1 gets the white text and checked background; any other
                // value is shown grey.
                if (item.getAllowRefund() == 1) {
                    helper.setTextColor(R.id.tv_btn,mContext.getResources().getColor(R.color.color_ffffff));
                    helper.getView(R.id.tv_btn).setBackground(mContext.getResources().getDrawable(R.drawable.btn_check_bg));
                } else {
                    helper.setTextColor(R.id.tv_btn,mContext.getResources().getColor(R.color.ffc0c0c0));
                    helper.getView(R.id.tv_btn).setBackground(mContext.getResources().getDrawable(R.drawable.btn_uncheck_bg));
                }
                helper.setText(R.id.tv_btn,"申请售后");
                break;
            case 2:
            case 3:
                // These cases do not check allowRefund, and the click handler below has no case
                // for them, so tapping does nothing.
                helper.setTextColor(R.id.tv_btn,mContext.getResources().getColor(R.color.ff333333));
                helper.getView(R.id.tv_btn).setBackground(mContext.getResources().getDrawable(R.drawable.btn_uncheck_bg));
                helper.setText(R.id.tv_btn,"查看详情");
                break;
        }


        helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when allowRefund is not 1, matching the grey style set above.
                switch (pos){
                    case 0:
                        if(item.getAllowRefund()==1){
                            // The sub-order id becomes RefundTypeActivity's id extra; pos 0 sends
                            // type 1 and pos 1 sends type 2, with the item's pid. For example, pos
                            // 1 with sub-order 57 starts it with (57, 2, pid).
                            RefundTypeActivity.StartActivity((Activity) mContext,item.getSub_order_id(),1,item.getPid());
                        }
                        break;
                    case 1:
                        if(item.getAllowRefund()==1){
                            RefundTypeActivity.StartActivity((Activity) mContext,item.getSub_order_id(),2,item.getPid());
                        }
                        break;
                }
            }
        });
    }
}
