/*
 * Checks a phone number by SMS code and, on success, either confirms it or binds it as the
 * account's new number, depending on the type extra. Tapping get code sends sendSms; a 200 reply
 * starts a 60-second RxJava 1 countdown that keeps the button disabled and shows the seconds left.
 * Tapping save sends updatePhone with the number and code. On success it opens SettingActivity,
 * stores the phone in UserManager and closes. onDestroy cancels the countdown subscription so that
 * ticks no longer reach the views.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.web.activity.WebViewOnlyUrlActivity;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.LogUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.talririx.beautybest.widget.ClearableEditText;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class RegisteredShopActivity extends SimpleActivity {
    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar titleBar;
    @BindView(R.id.et_contact_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_code)
    ClearableEditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.l_rule)
    LinearLayout lRule;


    /**
     * These fields use RxJava 1 (rx.*) for the timer, while network calls use the RxJava 2
     * observer. Each countTime call replaces all three fields.
     */
    private Observable<Long> mCountDownObservable;
    private Subscription mCountDownSubscription;
    private PublishSubject<Object> mStopCountingSubject;
    private boolean mCountToZero;
    // 默认是0简单验证1修改绑定新手机
    private int type = 0;

    /**
     * This starts with no extra, so type falls back to 0.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, RegisteredShopActivity.class);
    }

    /**
     * type 1 changes the title and button text and hides the agreement row. Any other value keeps
     * the default layout.
     */
    public static void StartActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, RegisteredShopActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_registered_shop;
    }

    @Override
    protected void initEventAndData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            titleBar.setTitle("绑定手机");
            tvSave.setText("绑定");
            lRule.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_rule, R.id.tv_save, R.id.tv_get_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The number is trimmed before sending, so spaces alone count as empty and give
                // the prompt.
                sendSms(etPhone.getText().toString().trim());
                break;
            case R.id.tv_rule:
                WebViewOnlyUrlActivity.startactivity(this, "美肌彩服务协议", 0);
                break;
            case R.id.tv_save:
                updatePhone(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                break;
        }
    }

    /**
     * The countdown starts only after a 200 reply, so a failed send leaves the button usable.
     */
    public void sendSms(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("请输入手机号码");
            return;
        }

        NetClient.getInstance(mContext).getNetApi2().sendSms(phone)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // Each successful send starts a new subscription and overwrites
                            // mCountDownSubscription. Only the latest one is the one onDestroy
                            // unsubscribes.
                            countTime();
                            ToastUitl.showShort("验证码发送成功");
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Both fields are checked locally for non-empty only. Whether the code is right is decided by
     * the server's reply code.
     */
    public void updatePhone(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUitl.showShort("请输入验证码");
            return;
        }

        NetClient.getInstance(mContext).getNetApi2().updatePhone(phone, code)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {

                            // SettingActivity is opened before this screen finishes, and the new
                            // number is saved locally only after the server accepts it.
                            SettingActivity.open(mContext);
                            UserManager.getInstance().setPhone(phone);
                            ToastUitl.showShort(type == 0 ? "验证成功" : "绑定成功");
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }


    // 开启倒数计时，同时禁止获取验证码按钮，直到倒数结束
    private void countTime() {

        // This subject is passed to takeUntil below. Any emission on it ends the countdown early
        // and runs onCompleted.
        mStopCountingSubject = PublishSubject.create();
        // interval emits 0, 1, 2 and so on, one per second, and take(60) stops after the 60th
        // value. Ticks are moved to the main thread because onNext and onCompleted change views.
        mCountDownObservable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .takeUntil(mStopCountingSubject)
                .observeOn(AndroidSchedulers.mainThread());

        // Keeping the Subscription lets onDestroy stop the timer while the activity is being
        // destroyed.
        mCountDownSubscription = mCountDownObservable.subscribe(new Subscriber<Long>() {

            @Override
            public void onStart() {
                // onStart runs before the first tick, which only comes after one second. Until
                // then, the button is disabled and shows the default text.
                tvGetCode.setEnabled(false);
                tvGetCode.setText(mContext.getString(R.string.text_get_code));
            }

            // Runs after the 60th tick or when the stop subject fires, and turns the button back
            // on with its default text.
            @Override
            public void onCompleted() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(mContext.getString(R.string.text_get_code));
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError" + e.getMessage());
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void onNext(Long tick) {
                // Ticks 0 to 59 map to 59 down to 0. For example, tick 0, one second after the
                // start, shows 59 and the last tick shows 0.
                int countdown = 59 - tick.intValue();
                // This is true only on the last tick (tick 59); every earlier tick sets it back to
                // false.
                mCountToZero = countdown == 0;
                tvGetCode.setEnabled(false);
                tvGetCode.setText(mContext.getString(R.string.text_get_code_after, countdown));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The check covers the case where no code was ever sent, so no countdown was started.
        if (mCountDownSubscription != null) {
            mCountDownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
