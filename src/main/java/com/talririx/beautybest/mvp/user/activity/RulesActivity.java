/*
 * Shows one of two rule documents as HTML in a WebView. Callers start it with a title and a flag.
 * The flag picks the endpoint: 0 calls getRules and anything else calls getRulesPrivate. The
 * WebView is configured before either request. A 200 response's html field is loaded with
 * loadDataWithBaseURL, and other codes show the server message as a toast.
 */
package com.talririx.beautybest.mvp.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.WebInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

import io.reactivex.disposables.Disposable;

/*
 * 规则
 */
public class RulesActivity extends SimpleActivity {

    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    private String title;
    private String content;
    private int flag = 0; //参数判断调不同接口参数
    protected WebSettings webSettings;

    /**
     * The Intent keys title and flag must match the ones read in initEventAndData.
     */
    public static void startactivity(Activity activity, String title, int flag) {
        Intent intent = new Intent(activity, RulesActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_rules;
    }

    @Override
    protected void initEventAndData() {
        // A missing flag extra reads as 0, which loads getRules. LoginActivity passes 1 for the
        // privacy policy and 0 for the user agreement.
        flag = getIntent().getIntExtra("flag", 0);
        title = getIntent().getStringExtra("title");
        // A null or empty title leaves the toolbar's existing title in place.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        // Runs ahead of the request so the settings are in place before any HTML is loaded.
        initWebView();

        // Only 0 chooses getRules. For example, flag 1 or flag 2 both call getRulesPrivate.
        if (flag == 0) {
            getRules();
        } else {
            getRulesPrivate();
        }
    }

    public void getRules() {
        NetClient.getInstance(mContext).getNetApi().getRules()
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(RulesActivity.this, ""))
                .subscribe(new MyObserver<BaseResponse<WebInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(BaseResponse<WebInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            content = baseResponse.getData().getHtml();
                            // With a null base URL and history URL, the HTML loads as standalone
                            // content decoded as UTF-8.
                            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    public void getRulesPrivate() {
        NetClient.getInstance(mContext).getNetApi().getRulesPrivate()
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(RulesActivity.this, ""))
                .subscribe(new MyObserver<BaseResponse<WebInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<WebInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            content = baseResponse.getData().getHtml();
                            // Loads only while the bound WebView is non-null.
                            if (webView != null) {
                                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                            }
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    public void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21 (Lollipop), hence the version check.
        // ALWAYS_ALLOW lets HTTPS pages load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.supportMultipleWindows();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Color 0 is fully transparent, so whatever sits behind the WebView in the layout shows
        // through.
        webView.setBackgroundColor(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setHorizontalScrollBarEnabled(false);//是否显示滚动条
        webView.setVerticalScrollBarEnabled(false); //是否显示垂直方向的滚动条
    }
}
