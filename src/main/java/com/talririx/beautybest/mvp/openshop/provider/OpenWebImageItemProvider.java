/*
 * Shows a list of image URLs as one HTML page inside a WebView row. Each bind reapplies the
 * WebView settings and rebuilds the markup from scratch: every URL is HTML-escaped into an img
 * tag, and a style is injected that fits each image to the view width. The page is then loaded
 * with no base URL.
 */
package com.talririx.beautybest.mvp.openshop.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenMultipleEntity;

import java.util.List;

public class OpenWebImageItemProvider  extends BaseItemProvider<OpenMultipleEntity, BaseViewHolder> {

    private List<String> imagesList;
    /**
     * Holds the settings of the WebView bound last; each bind overwrites it.
     */
    protected WebSettings webSettings;
    private String content= "";

    public OpenWebImageItemProvider(Context context, List<String> list) {
        mContext = context;
        imagesList = list;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_web1;
    }

    @Override
    public void convert(BaseViewHolder helper, OpenMultipleEntity data, int position) {
        initWebView(helper.getView(R.id.web_view));
    }

    public void initWebView(WebView webView){

        webSettings = webView.getSettings(); //获取功能设置类实例
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setBlockNetworkImage(false);
        // The mixed content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true);       //设置可以访问文件
        webSettings.supportMultipleWindows();
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);

        webSettings.setSupportZoom(false); // 禁止缩放
        webSettings.setBuiltInZoomControls(false); // 隐藏原声缩放控件
        webSettings.setDisplayZoomControls(false);

        // Colour 0 is fully transparent, so the row's background shows through the page.
        webView.setBackgroundColor(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Reset before building, so a rebind does not append the images a second time; an empty
        // list loads an empty page.
        content = "";
        for (int i = 0; i <imagesList.size(); i++) {
            // Escaping keeps quotes or angle brackets in a URL from breaking out of the src
            // attribute.
            content += "<img src=\""+TextUtils.htmlEncode(imagesList.get(i))+"\"/>";
        }
        // Adds the style to every tag at once: an entry a.jpg ends up as <img
        // style="max-width:100%;height:auto" src="a.jpg"/>, so wide images shrink to the view
        // width and keep their proportions.
        content = content.replace("<img","<img style=\"max-width:100%;height:auto\"");


        // With a null base URL, relative image paths have nothing to resolve against, so the
        // entries need to be absolute URLs.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",null);
    }
}
