/*
 * Changes the account phone number through an SMS code. Tapping get code requests an SMS for the
 * typed number, and a 200 answer starts a 60-second countdown that keeps the button disabled.
 * Tapping save sends number and code; on success it stores the new number in UserManager and
 * closes. The countdown uses RxJava 1 types while the network calls use RxJava 2, and onDestroy
 * stops the countdown through mStopCountingSubject.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.LogUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.ClearableEditText;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ChangePhoneActivity extends SimpleActivity {
    @BindView(R.id.et_contact_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_code)
    ClearableEditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    private Observable<Long> mCountDownObservable;
    /**
     * Emitting any value ends the running countdown through takeUntil; it stays null until the
     * first countdown starts.
     */
    private PublishSubject<Object> mStopCountingSubject;
    private boolean mCountToZero;
    public static void open(Context context) {
        IntentUtil.startActivity(context, ChangePhoneActivity.class);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onDestroy() {
        // The null check covers leaving before any code was requested; emitting ends the countdown
        // so no later tick updates the button after the screen is destroyed.
        if (mStopCountingSubject != null) {
            mStopCountingSubject.onNext(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {

    }

    @OnClick({R.id.tv_get_code, R.id.tv_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                sendSms(etPhone.getText().toString().trim());
                break;
            case R.id.tv_save:
                updatePhone(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                break;
            default:
                break;

        }
    }

    /**
     * Only emptiness is checked here; the number's format is not validated on the client.
     */
    public void sendSms(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("请输入手机号码");
        } else {
            NetClient.getInstance(mContext).getNetApi2().sendSms(phone)
                    .compose(RxUtil.<BaseResponse>rxSchedulers())
                    .compose(RxUtil.<BaseResponse>dialogSchedulers(this, null))
                    .subscribe(new MyObserver<BaseResponse>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                // The countdown starts only after the server accepts the request,
                                // so a failed send leaves the button usable.
                                countTime();
                                ToastUitl.showShort("验证码发送成功");
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * The phone is checked first, so with both fields empty only the phone prompt appears.
     */
    public void updatePhone(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUitl.showShort("请输入验证码");
        } else {
            NetClient.getInstance(mContext).getNetApi2().updatePhone(phone, code)
                    .compose(RxUtil.<BaseResponse>rxSchedulers())
                    .compose(RxUtil.<BaseResponse>dialogSchedulers(this, null))
                    .subscribe(new MyObserver<BaseResponse>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                // The locally held phone number is updated only after the server
                                // confirms the change.
                                UserManager.getInstance().setPhone(phone);
                                ToastUitl.showShort("修改成功");
                                ChangePhoneActivity.this.finish();
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Each call creates a fresh subject and replaces the field, so onDestroy stops the latest
     * countdown. interval emits 0, 1, 2 and so on, one second apart; take(60) completes after the
     * 60th tick, and observeOn delivers every callback on the main thread where the view is
     * changed.
     */
    private void countTime() {
        mStopCountingSubject = PublishSubject.create();
        mCountDownObservable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .takeUntil(mStopCountingSubject)
                .observeOn(AndroidSchedulers.mainThread());
        mCountDownObservable.subscribe(new Subscriber<Long>() {
            @Override
            public void onStart() {
                // Runs on subscribe, before the first tick. For that first second the button is
                // disabled with the plain label.
                tvGetCode.setEnabled(false);
                tvGetCode.setText(mContext.getString(R.string.text_get_code));
            }

            @Override
            public void onCompleted() {
                // Runs after the 60th tick and makes the button usable again for a new request.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(mContext.getString(R.string.text_get_code));
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the button is not re-enabled here.
                LogUtil.d("onError" + e.getMessage());
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void onNext(Long aLong) {
                // Turns the tick index into seconds left: tick 0 shows 59, tick 58 shows 1 and
                // tick 59 shows 0, just before onCompleted.
                int countdown = 59 - aLong.intValue();
                mCountToZero = countdown == 0;
                tvGetCode.setEnabled(false);
                tvGetCode.setText(mContext.getString(R.string.text_get_code_after, countdown));
            }
        });
    }
}
