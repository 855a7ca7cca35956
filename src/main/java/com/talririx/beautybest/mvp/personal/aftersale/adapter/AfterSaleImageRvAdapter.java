/*
 * Binds a row of square image thumbnails from URL strings and reports taps through EventBus. Each
 * bind stores its ImageView in a position-keyed map and sizes it from the screen width. A tap
 * posts an EvaImgEvent carrying the tapped view, the map of every bound view and the Uri list
 * parsed in the constructor.
 */
package com.talririx.beautybest.mvp.personal.aftersale.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.event.EvaImgEvent;
import com.talririx.beautybest.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AfterSaleImageRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> data;
    /**
     * Maps an adapter position to the ImageView bound there; SparseArray.append falls back to
     * replacing the entry when that key is already present, so binding a position again leaves one
     * entry for it.
     */
    private SparseArray<ImageView> imageGroupList = new SparseArray<>();
    /**
     * Filled once in the constructor from the initial strings, in the same order, so it matches
     * the list as it was at construction.
     */
    private List<Uri> urlList = new ArrayList<>();

    public AfterSaleImageRvAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.data = data;
        for(int i=0;i<data.size();i++){
            urlList.add(Uri.parse(data.get(i)));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        imageGroupList.append(helper.getPosition(), (ImageView) helper.getView(R.id.iv_image));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width and height are the same value, so each thumbnail is square. For example, if
        // SCREEN_WIDTH is 1080 and the two converted values are 60 and 180, each side is (1080 -
        // 60 - 180) / 6 = 140.
        layoutParams.width = (App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 20) - CommonUtils.convertDIP2PX(mContext, 60)) / 6;
        layoutParams.height = (App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 20) - CommonUtils.convertDIP2PX(mContext, 60)) / 6;
        ((ImageView) helper.getView(R.id.iv_image)).setLayoutParams(layoutParams);

        Glide.with(mContext).load(item).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into((ImageView) helper.getView(R.id.iv_image));

        helper.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries every bound image and the full Uri list, not only the tapped
                // view.
                EventBus.getDefault().post(new EvaImgEvent((ImageView) helper.getView(R.id.iv_image), imageGroupList, urlList));
            }
        });
    }

}
