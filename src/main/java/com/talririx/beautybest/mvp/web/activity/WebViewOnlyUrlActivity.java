/*
 * Shows an HTML page fetched from the server inside the inherited web view, choosing which request
 * to make from the launch intent's "type" extra. The start methods put title, type and optionally
 * pid and aid into the intent, and initEventAndData reads them back. For type 0 it calls getRule,
 * and for type 1 it calls getOpenRule when both ids are non-empty; then it sets the toolbar title.
 * On a 200 code, either request hands the returned HTML to initWebView, which configures the
 * settings and loads the markup; other codes show the server message as a toast.
 */
package com.talririx.beautybest.mvp.web.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.BaseWebWiewActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.WebInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

public class WebViewOnlyUrlActivity extends BaseWebWiewActivity {

    private String title;
    /**
     * -1 matches the getIntExtra default in initEventAndData and selects neither request branch.
     */
    private int type = -1;
    private String pid;
    private String aid;

    /**
     * No extras are added here, so type stays -1, nothing is fetched and the toolbar shows the
     * fallback title.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, WebViewOnlyUrlActivity.class);
    }

    public static void startactivity(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, WebViewOnlyUrlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivity(intent);

    }

    /**
     * Only type 1 makes initEventAndData read pid and aid; with other types they are carried in
     * the intent but ignored.
     */
    public static void startactivity(Activity activity, String title, String pid, String aid, int type) {
        Intent intent = new Intent(activity, WebViewOnlyUrlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("pid", pid);
        intent.putExtra("aid", aid);
        activity.startActivity(intent);
    }

    @Override
    public String getToolbarTitle() {

        // The fallback is used when the "title" extra is absent or empty.
        return TextUtils.isEmpty(title) ? "代理协议" : title;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    protected void initEventAndData() {
        // The title must be read before setTitle below. The request started in this method
        // completes later, so the toolbar is set before any HTML loads.
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            getRule();
        } else if (type == 1) {
            pid = getIntent().getStringExtra("pid");
            aid = getIntent().getStringExtra("aid");
            // If either id is null or empty, no request is made and the web view stays blank.
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(aid)) {
                getOpenRule();
            }
        }
        topToolbar.setTitle(getToolbarTitle());
    }

    public void getRule() {

        NetClient.getInstance(mContext).getNetApi2()
                .getWebInfo()
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<WebInfo>>(mContext) {
                    // This empty override replaces MyObserver's own onSubscribe, and the
                    // Disposable is not kept by this class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<WebInfo> baseResponse) {

                        // Only code 200 is treated as success; any other code only raises a toast.
                        if (baseResponse.getCode() == 200) {

                            initWebView(baseResponse.getData().getHtml());

                        } else {

                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Follows the same flow as getRule, but the request carries the pid and aid read in
     * initEventAndData.
     */
    public void getOpenRule() {

        NetClient.getInstance(mContext).getNetApi2()
                .getWebInfo(pid, aid)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<WebInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<WebInfo> baseResponse) {

                        if (baseResponse.getCode() == 200) {

                            initWebView(baseResponse.getData().getHtml());

                        } else {

                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * This runs on each successful response, so settings are applied just before each load.
     */
    public void initWebView(String content) {

        //  进行一些简单的设置
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否允许 WebView 使用 File 协议
        webSettings.setAllowFileAccess(true);
        // 设置是否允许在 WebView 中打开多窗口。
        webSettings.supportMultipleWindows();

        webSettings.setDefaultTextEncodingName("utf-8");    // 设置网页采用什么编码，utf-8 比较常用
        webSettings.setAppCacheEnabled(true);         // 设置启用缓存
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setNeedInitialFocus(true);  //设置当webview调用requestFocus时为webview设置节点
        webSettings.setSupportZoom(false);//设置是否支持变焦
        //设置WebView是否使用其内置的缩放机制
        webSettings.setBuiltInZoomControls(false);
        //设置是否显示屏幕缩放控件
        webSettings.setDisplayZoomControls(false);
        // Color 0 is fully transparent, so whatever is behind the web view shows through.
        webView.setBackgroundColor(0); // 设置背景色
        // This client only forwards progress to the default implementation.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setHorizontalScrollBarEnabled(false);//滚动条相关的设置
        webView.setVerticalScrollBarEnabled(false);
        // With a null base URL and a null history URL, WebView uses about:blank for both, so
        // relative links in the markup have no server to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

    }
}
