/*
 * Declares a home-list section for viewType 6 that inflates layout_home_image_layout12_item. It
 * keeps the Image12Info list and context passed to its constructor, and its convert method sets
 * nothing on the view holder, so the row shows the layout as inflated.
 */
package com.talririx.beautybest.mvp.main.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.Image12Info;

import java.util.List;

//主页新模块
public class HImage12NewItemProvider extends BaseItemProvider<HomeMultipleEntity, BaseViewHolder> {

    private List<Image12Info> image12List;


    public HImage12NewItemProvider(Context context, List<Image12Info> list){
        image12List = list;
        mContext = context;
    }

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_image_layout12_item;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultipleEntity data, int position) {

    }
}
