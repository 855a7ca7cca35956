/*
 * Password login screen. It reads a phone number and password, checks them locally, then calls
 * pdLogin through NetClient. On a 200 response it stores the returned access token in UserManager,
 * posts RefreshInfoEvent and closes. Any other code shows the server message and keeps the page
 * open. The progress dialog shown before the request is dismissed in onNext, onError and
 * onComplete.
 */
package com.talririx.beautybest.mvp.user.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.model.entity.wechat.WxLoginInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.LogUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.ClearableEditText;
import com.talririx.beautybest.widget.OnekeyEditTextView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/*
 * 密码登录页
 */
public class PdLoginActivity extends SimpleActivity {

    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_pd)
    OnekeyEditTextView etPd;


    public static void open(Context context) {
        IntentUtil.startActivity(context, PdLoginActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pd_login;
    }

    /**
     * Nothing to prepare; all work starts from the login button.
     */
    @Override
    protected void initEventAndData() {

    }

    @OnClick({R.id.iv_close, R.id.btn_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_login://登录
                loginClick();
                break;
        }
    }

    /**
     * 登录
     */
    public void loginClick() {
        String phone = etPhone.getText().toString().trim();
        String password = etPd.getEtContent().getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUitl.showShort("手机号码或密码不能为空");
            etPhone.requestFocus();
            return;
        }
        // Only a minimum length is checked: a 10-digit number is rejected, while 11 or more
        // characters pass. Content and maximum length are not checked here.
        if (phone.length() < 11) {
            ToastUitl.showShort("请输入正确的手机号码");
            etPhone.requestFocus();
            return;
        }
        login(phone, password);
    }

    /**
     * 登录
     */
    public void login(String phone, String password) {
        // Shown before the call. onNext, onError and onComplete each dismiss it, so a dismiss can
        // run more than once for one request.
        showProgressDialog("");
        NetClient.getInstance(this).getNetApi().pdLogin(phone, password)
                .compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<WxLoginInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<WxLoginInfo> baseResponse) {
                        // Only code 200 counts as success. getData() is read without a null check,
                        // so a 200 response must carry data.
                        if (baseResponse.getCode() == 200) {
                            LogUtil.d("devuser--->登陆成功：--->" + "Expires_in:" + baseResponse.getData().getExpires_in());
                            // Only the access token is stored; Expires_in is only logged.
                            UserManager.getInstance().setUserToken(baseResponse.getData().getAccess_token());
                            ToastUitl.showShort("登陆成功");
                            // Posted before finish, so LoginActivity, subscribed on the main
                            // thread, closes as well.
                            EventBus.getDefault().post(new RefreshInfoEvent());
                            dimissProgressDialog();
                            finish();
                        } else {
                            // The page stays open, so the user can try again.
                            dimissProgressDialog();
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so MyObserver's own onError runs before the dialog is
                        // dismissed.
                        super.onError(e);
                        dimissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                    }
                });
    }
}
