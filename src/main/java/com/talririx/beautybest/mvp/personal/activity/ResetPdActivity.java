/*
 * Lets the user set a new password. A save tap reaches OnClick, which trims both password fields
 * and passes them to updatePw. updatePw checks them locally and only then sends them through the
 * second network API. A reply code of 200 closes the screen; any other code shows the server's
 * message.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.ClearableEditText;

import io.reactivex.disposables.Disposable;

public class ResetPdActivity extends SimpleActivity {
    @BindView(R.id.et_new_pd)
    ClearableEditText etPd;
    @BindView(R.id.et_repeat_new_pd)
    ClearableEditText etRePd;

    /**
     * Starts this screen through IntentUtil with no extra data.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, ResetPdActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reset_pd;
    }

    @Override
    protected void initEventAndData() {
    }

    @OnClick({R.id.tv_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // is rejected by updatePw.
                updatePw(etPd.getText().toString().trim(), etRePd.getText().toString().trim());
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty new password, empty repeat, then
     * mismatch. For example, "abc" and "abd" pass the first two checks and fail the third, so no
     * request is made.
     */
    public void updatePw(String password, String repassword) {
        if (TextUtils.isEmpty(password)) {
            ToastUitl.showShort("请设置新密码");
            return;
        }
        if (TextUtils.isEmpty(repassword)) {
            ToastUitl.showShort("请重复设置新密码");
            return;
        }
        if (!password.equals(repassword)) {
            ToastUitl.showShort("两次密码输入不一致");
            return;
        }

        // Both the password and its repeat are sent. RxUtil moves the stream onto its threads and
        // wraps the request in a dialog tied to this activity.
        NetClient.getInstance(mContext).getNetApi2().updatePw(password, repassword)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(ResetPdActivity.this, null))
                .subscribe(new MyObserver<BaseResponse>(ResetPdActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as success, and finish() returns the user to the
                        // screen that opened this one.
                        if (baseResponse.getCode() == 200) {
                            ToastUitl.showShort("修改成功");
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }
}
