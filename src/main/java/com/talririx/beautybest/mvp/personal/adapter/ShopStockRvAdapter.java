/*
 * Shows stock options as price tiles with a single-selection highlight kept in selectIndex.
 * setSelectIndex only stores the index, so the caller must notify the adapter to redraw the
 * affected rows.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.ShopStockInfo;

import java.text.DecimalFormat;
import java.util.List;

public class ShopStockRvAdapter extends BaseQuickAdapter<ShopStockInfo.ShopStock, BaseViewHolder> {
    /**
     * -1 means no tile is selected, because it never matches a row position.
     */
    private int selectIndex = -1;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public ShopStockRvAdapter(Context context, int layoutResId, @Nullable List<ShopStockInfo.ShopStock> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopStockInfo.ShopStock item) {
        DecimalFormat df = new DecimalFormat("0");//格式化为整数
        // DecimalFormat "0" drops the decimals using half-even rounding, so 12.5 shows "12" and
        // 13.5 shows "14"; parseInt then requires the result to fit in an int.
        helper.setText(R.id.tv_price, "" + Integer.parseInt(df.format(item.getPrice())));
        // Both branches set the background, text colour and icon, so recycled rows never keep the
        // look of a previous selection.
        if (helper.getPosition() == selectIndex) {
            helper.getView(R.id.l_item).setBackground(mContext.getResources().getDrawable(R.drawable.gift_bg_select));
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.color_ffffff));
            helper.setImageResource(R.id.iv_icon, R.mipmap.kcglw);
        } else {
            helper.getView(R.id.l_item).setBackground(mContext.getResources().getDrawable(R.drawable.gift_bg));
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.ff333333));
            helper.setImageResource(R.id.iv_icon, R.mipmap.kcgl);
        }
    }
}
