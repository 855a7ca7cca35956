/*
 * Binds each goods line in an order detail to a row: a rounded thumbnail, title, formatted price,
 * quantity and spec. An additional-offer strip appears only when the line has extra items. Its
 * evaluate and after-sales buttons open their screens with the line's ids. A tap on the strip
 * posts a ShowDetailAddDialogEvent carrying the row position on the default EventBus, for a
 * subscriber to handle. The context must be an Activity, because the click handlers cast it.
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
import com.talririx.beautybest.event.ShowDetailAddDialogEvent;
import com.talririx.beautybest.mvp.model.entity.personal.OrderInfo;
import com.talririx.beautybest.mvp.personal.activity.ApplyRefundActivity;
import com.talririx.beautybest.mvp.personal.activity.PublishEvaluationActivity;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailGoodsRvAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public OrderDetailGoodsRvAdapter(Context context, int layoutResId, @Nullable List<OrderInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderInfo item) {
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getThumb()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title,item.getTitle());
        // Two-decimal formatting, for example 8 becomes "¥ 8.00".
        helper.setText(R.id.tv_price,"¥ " + String.format("%.2f", item.getPrice()));
        helper.setText(R.id.tv_sum,"数量：" + item.getSum());
        helper.setText(R.id.tv_spec,item.getSpec());

        // The strip shows only when the list is non-null and non-empty. The null and empty cases
        // both set GONE, which also resets a recycled row.
        if (item.getAdditionalList() != null) {
            if (item.getAdditionalList().size() > 0) {
                // The tip text is updated only when the strip is shown. A hidden strip keeps its
                // old text, which is not visible.
                helper.setText(R.id.tv_add_tips, item.getActivityTips());
                helper.getView(R.id.l_add).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.l_add).setVisibility(View.GONE);
            }
        }else {
            helper.getView(R.id.l_add).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order-line id is turned into a string by concatenation with "" before it is
                // passed along with product id, title, spec and thumbnail.
                PublishEvaluationActivity.StartActivity((Activity) mContext,item.getPid(),"" + item.getOdId(),item.getTitle(),item.getSpec(),item.getThumb());
            }
        });
        helper.getView(R.id.tv_shouhou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyRefundActivity.StartActivity((Activity) mContext,item.getOdId());
            }
        });
        helper.getView(R.id.l_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the strip is tapped. The receiver uses it to find
                // which line's additional items to show.
                EventBus.getDefault().post(new ShowDetailAddDialogEvent(helper.getPosition()));
            }
        });
    }
}
