/*
 * Renders the detail-HTML row of the free-get product page. Each bind passes the first string of a
 * list shared with its creator, plus the row's WebView, to DetailItemProvider.initWebView.
 */
package com.talririx.beautybest.mvp.personal.free.provider;

import android.content.Context;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.goods.provider.DetailItemProvider;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetialMultipleEntity;

import java.util.List;

/**
 * HTML detail row (view type 7): element 0 of stringList, the free-get product's content, in a WebView.
 */
public class FGDetailItemProvider extends BaseItemProvider<FreeGetDetialMultipleEntity, BaseViewHolder> {

    /**
     * The creator's own list is kept rather than a copy, so content added after construction
     * appears on the next bind.
     */
    private List<String> stringList;

    public FGDetailItemProvider(Context context, List<String> stringList) {
        mContext = context;
        this.stringList = stringList;
    }

    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_web;
    }

    @Override
    public void convert(BaseViewHolder helper, FreeGetDetialMultipleEntity data, int position) {
        // An empty list leaves the WebView as it is, and only the first element is ever displayed.
        if (stringList.size() > 0) {
            DetailItemProvider.initWebView((WebView) helper.getView(R.id.web_view), stringList.get(0));
        }
    }
}
