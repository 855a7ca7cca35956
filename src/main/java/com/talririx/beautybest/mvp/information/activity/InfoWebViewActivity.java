/*
 * Shows one news item in the base web activity. startactivity puts id, title and date into the
 * intent. initEventAndData copies them into fields before it calls getDetail, which reads those
 * fields. getDetail fetches the item on RxUtil's schedulers with a loading dialog. On success it
 * builds one HTML page from the escaped title, a grey date line and the body, and loads it into
 * the WebView.
 */
package com.talririx.beautybest.mvp.information.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.BaseWebWiewActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.info.ArtistDetail;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

/**
 * One news item: news/{id} gives its HTML body, shown under the title and date passed in.
 */
public class InfoWebViewActivity extends BaseWebWiewActivity {

    private int id;
    private String title;
    private String date;

    public static void startactivity(Activity activity, int id, String title, String date) {
        Intent intent = new Intent(activity, InfoWebViewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("date", date);
        activity.startActivity(intent);
    }

    @Override
    public String getToolbarTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        // The body comes from news/{id} as HTML, not from a page URL.
        return null;
    }

    @Override
    protected void initEventAndData() {
        // A missing id gives -1, and that value is still sent to the server.
        id = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        date = getIntent().getStringExtra("date");
        // The settings are applied before getDetail loads the page, so the body's scripts run and
        // it is decoded as UTF-8.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        getDetail();
    }

    public void getDetail() {
        NetClient.getInstance(mContext).getNetApi()
                .getArtistDetail(id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<ArtistDetail>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ArtistDetail> baseResponse) {
                        // Only code 200 renders the page. Any other code shows the server's
                        // message in a toast and leaves the WebView as it was.
                        if (baseResponse.getCode() == 200) {
                            // The title and date are HTML-escaped, so "A & B" appears literally as
                            // "A & B". The body goes in unescaped; only its img tags get a style
                            // that limits them to the view's width.
                            String html = "<h3>" + TextUtils.htmlEncode(title) + "</h3>"
                                    + "<p style=\"color:#999999\">" + TextUtils.htmlEncode(date) + "</p>"
                                    + baseResponse.getData().getContent().replace("<img", "<img style=\"max-width:100%;height:auto\"");
                            // Relative links and images in the body resolve against the server.
                            webView.loadDataWithBaseURL(getString(R.string.base_url), html, "text/html", "UTF-8", null);
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }
}
