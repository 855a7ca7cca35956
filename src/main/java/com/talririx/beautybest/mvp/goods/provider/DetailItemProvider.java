package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.util.List;

/**
 * HTML detail row (view type 7): element 0 of stringList, the product's content, in a WebView.
 */
public class DetailItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<String> stringList;

    public DetailItemProvider(Context context, List<String> stringList) {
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
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {
        if (stringList.size() > 0) {
            initWebView((WebView) helper.getView(R.id.web_view), stringList.get(0));
        }
    }

    /** Shows the HTML detail in the row's WebView; the open-shop and free-get detail rows use it too. */
    public static void initWebView(WebView webView, String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(false);
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Images are capped at the view width and keep their aspect.
        String html = content.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
