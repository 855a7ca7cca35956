/*
 * Login screen offering WeChat sign-in and an entry to password login. Setup registers with
 * EventBus and builds a tip line ending in two clickable agreement links that open RulesActivity.
 * It shows the password-login entry only when UserManager's show-enter value is 0. WeChat login
 * sends an auth request through App.api, and this screen learns of success only through a
 * RefreshInfoEvent, which closes it. The registration in initEventAndData is paired with
 * unregistration in onDestroy.
 */
package com.talririx.beautybest.mvp.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 登录页
 */
public class LoginActivity extends SimpleActivity {


    @BindView(R.id.tv_pd_login)
    TextView tvLogin;
    @BindView(R.id.tv_tips)
    TextView textView;
    /**
     * Built in initSpannableString: spanString holds the privacy policy link and spanString1 the
     * user service agreement link.
     */
    SpannableString spanString;
    SpannableString spanString1;

    public static void open(Context context) {
        IntentUtil.startActivity(context, LoginActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
        // Registered first so that a RefreshInfoEvent from a completed login closes this page.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initSpannableString();

        // Any non-zero value hides the password-login entry, and 0 shows it.
        if (UserManager.getInstance().getShowEnter() != 0) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initSpannableString() {
        spanString = new SpannableString("《隐私政策》");
        spanString1 = new SpannableString("《用户服务协议》");
        // Each span covers its whole string, so the full bracketed title is tappable.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Flag 1 makes RulesActivity load the privacy text through getRulesPrivate. The
                // agreement link below passes 0, which loads getRules.
                RulesActivity.startactivity(LoginActivity.this, "隐私政策", 1);
            }

            @SuppressLint("NewApi")
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in color ff666666 with no underline, instead of the default link
                // style.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.ff666666));
            }
        };
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                RulesActivity.startactivity(LoginActivity.this, "用户服务协议", 0);
            }

            @SuppressLint("NewApi")
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.ff666666));
            }
        };
        spanString1.setSpan(clickableSpan1, 0, spanString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString1.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")), 0, spanString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The agreement link is appended before the privacy link, so they follow the lead-in text
        // in that order.
        textView.setText("登录即代表您同意我们的");
        textView.append(spanString1);
        textView.append(spanString);
        // The ClickableSpans receive taps only because LinkMovementMethod is set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.l_wechat, R.id.tv_pd_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.l_wechat://微信登录
                // Checks that the WeChat package is installed before sending the request. Without
                // it, only a toast is shown.
                if (AppUtils.isHaveApp(this, "com.tencent.mm")) {
                    wxLogin();
                } else {
                    ToastUitl.showShort("请先安装微信");
                }
                break;
            case R.id.tv_pd_login://密码登录
                PdLoginActivity.open(this);
                // This page finishes here, so leaving the password screen returns to whatever was
                // below the login page.
                finish();
                break;
        }

    }

    /**
     * 微信登录
     */
    public void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests the user-info scope. sendReq returns no login result, and this
        // page closes only when a RefreshInfoEvent arrives.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        App.api.sendReq(req);
    }


    /**
     * 刷新用户信息(登陆完成关闭页面)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
        // Delivered on the main thread, so finish() runs on the UI thread whichever thread posted
        // the event.
        finish();
    }
}
