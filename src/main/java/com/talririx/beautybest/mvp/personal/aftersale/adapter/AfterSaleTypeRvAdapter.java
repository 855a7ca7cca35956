/*
 * Binds the after-sale type rows with icon, title and hint text, and shows a divider under each
 * row except the last one.
 */
package com.talririx.beautybest.mvp.personal.aftersale.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.AfterSaleTypeInfo;

import java.util.List;

public class AfterSaleTypeRvAdapter extends BaseQuickAdapter<AfterSaleTypeInfo, BaseViewHolder> {



    public AfterSaleTypeRvAdapter(Context context, int layoutResId, @Nullable List<AfterSaleTypeInfo> data) {
        super(layoutResId, data);

        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleTypeInfo item) {
        helper.setImageResource(R.id.iv_icon,item.getIcon());
        helper.setText(R.id.tv_text,item.getText());
        helper.setText(R.id.tv_tips,item.getTips());
        // GONE removes the last divider and its space; the else branch sets it back to visible
        // because views are recycled.
        if(helper.getPosition()==super.getData().size()-1){
            helper.getView(R.id.line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

    }
}
