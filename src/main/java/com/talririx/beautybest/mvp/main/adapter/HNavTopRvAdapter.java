/*
 * Binds one navigation entry, a title and an icon loaded with Glide, and fixes each entry's root
 * width to a quarter of the screen so four entries span the full width.
 */
package com.talririx.beautybest.mvp.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.main.NavInfo;

import java.util.List;

public class HNavTopRvAdapter extends BaseQuickAdapter<NavInfo, BaseViewHolder> {
    private Context context;
    private List<NavInfo> data;

    public HNavTopRvAdapter(Context context, int layoutResId, @Nullable List<NavInfo> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NavInfo item) {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 1080-pixel screen each entry is 270 pixels wide; the height stays wrap_content.
        layoutParams1.width = App.SCREEN_WIDTH / 4;
        helper.getView(R.id.ll_root).setLayoutParams(layoutParams1);

        helper.setText(R.id.tv, item.getTitle());
        Glide.with(context)
                .load(item.getIcon())
                .into((ImageView) helper.getView(R.id.iv));
    }
}
