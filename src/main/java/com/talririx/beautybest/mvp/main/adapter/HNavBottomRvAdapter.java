/*
 * Lays out a row of text buttons, each a quarter of the screen width less 50dp and 30dp high, with
 * the shared rounded background and white text. Spacing comes from per-position margins of 5dp on
 * each side, except none left of the first item and none right of the last.
 */
package com.talririx.beautybest.mvp.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.utils.CommonUtils;

import java.util.List;

public class HNavBottomRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private List<String> data;

    public HNavBottomRvAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer division truncates. On a 1080-pixel screen at three pixels per dp, 50dp is 150
        // pixels, so each button is 930 / 4 = 232 pixels wide.
        layoutParams1.width = (App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 50)) / 4;
        layoutParams1.height = CommonUtils.convertDIP2PX(context, 30);
        layoutParams1.setMargins(setMarginsLeft(helper.getPosition()), 0, setMarginsRight(helper.getPosition()), 0);
        helper.getView(R.id.l_bg).setLayoutParams(layoutParams1);

        helper.setText(R.id.tv_title, item);
        helper.getView(R.id.l_bg).setBackground(context.getResources().getDrawable(R.drawable.btn_shape_nav_bottom_bg_corner));
        helper.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.color_ffffff));
    }

    /**
     * Position 0 gets no left margin, so the row starts flush with its container.
     */
    public int setMarginsLeft(int position) {
        switch (position) {
            case 0:
                return CommonUtils.convertDIP2PX(context, 0);
            default:
                return CommonUtils.convertDIP2PX(context, 5);
        }
    }

    public int setMarginsRight(int position) {
        // Compares against the size of the list given to the constructor, so only the last entry
        // of that list gets no right margin.
        if (position == data.size() - 1) {
            return CommonUtils.convertDIP2PX(context, 0);
        } else {
            return CommonUtils.convertDIP2PX(context, 5);
        }
    }
}
