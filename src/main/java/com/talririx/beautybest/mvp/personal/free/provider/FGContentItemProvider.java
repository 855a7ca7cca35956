/*
 * Binds the product summary row of a multi-type list: for rows of view type 1 it inflates the
 * content layout and fills price, title, intro, spec and delivery fee from the first entry of the
 * list given at construction. The row entity and position are not read, so every such row shows
 * the same item.
 */
package com.talririx.beautybest.mvp.personal.free.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetialMultipleEntity;

import java.util.List;

public class FGContentItemProvider extends BaseItemProvider<FreeGetDetialMultipleEntity,BaseViewHolder> {

    private List<FreeGetDetailInfo> contentList;

    public FGContentItemProvider(Context context,List<FreeGetDetailInfo> contentList) {
        this.mContext = context;
        this.contentList = contentList;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_free_get_detail_content_item;
    }

    @Override
    public void convert(BaseViewHolder helper, FreeGetDetialMultipleEntity data, int position) {
        // With an empty list the text views keep whatever the layout or a recycled holder already
        // shows, and entries after index 0 are ignored.
        if (contentList.size()>0){
            helper.setText(R.id.tv_price, contentList.get(0).getPrice());
            helper.setText(R.id.tv_title, contentList.get(0).getName());
            helper.setText(R.id.tv_dic, contentList.get(0).getIntro());
            helper.setText(R.id.tv_spec, "规格："+contentList.get(0).getFormat());
            helper.setText(R.id.tv_deliver_fee, "运费：¥"+ contentList.get(0).getDeliver_fee());
        }

    }
}
