/*
 * Binds key and value text rows and shows a divider under each row except the last one.
 */
package com.talririx.beautybest.mvp.personal.aftersale.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.AfterSaleDetailInfo;

import java.util.List;

public class AfterSaleKYRvAdapter extends BaseQuickAdapter<AfterSaleDetailInfo.KeyValue, BaseViewHolder> {



    public AfterSaleKYRvAdapter(Context context, int layoutResId, @Nullable List<AfterSaleDetailInfo.KeyValue> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleDetailInfo.KeyValue item) {
        helper.setText(R.id.tv_key,item.getKey());
        helper.setText(R.id.tv_value,item.getValue());
        // INVISIBLE hides the last divider but keeps its space, unlike GONE, which the type
        // adapter uses.
        if(helper.getPosition()==super.getData().size()-1){
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
