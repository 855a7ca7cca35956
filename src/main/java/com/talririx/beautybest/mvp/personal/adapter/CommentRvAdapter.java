/*
 * Lists the user's evaluations with a rounded product image, product name, date and text. The
 * delete icon changes nothing here. It posts a DeleteEvaluateEvent carrying the evaluation id, and
 * the list changes only if whoever receives that event removes the entry.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.DeleteEvaluateEvent;
import com.talririx.beautybest.mvp.model.entity.personal.EvaluateInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentRvAdapter extends BaseQuickAdapter<EvaluateInfo.EvaluateList, BaseViewHolder> {

    public CommentRvAdapter(Context context, int layoutResId, @Nullable List<EvaluateInfo.EvaluateList> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateInfo.EvaluateList item) {
        // Rounds the image with a 5 dp radius converted to pixels before it goes into iv_image.
        // Glide caches the source data on disk.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getP_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_image));

        helper.setText(R.id.tv_name, item.getP_name());
        helper.setText(R.id.tv_time, item.getDp_date());
        helper.setText(R.id.tv_content, item.getDp_content());

        // The listener captures this row's item, so each tap deletes by that item's id. Rebinding
        // a recycled row replaces the listener.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeleteEvaluateEvent(item.getDp_id()));
            }
        });
    }
}
