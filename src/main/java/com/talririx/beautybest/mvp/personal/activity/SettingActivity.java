/*
 * Personal settings screen: it shows the stored phone number and nickname, opens the password and
 * phone-change screens, and saves a real name. onResume refills the phone text and name field from
 * UserManager each time the screen returns. The title bar's action text checks the name and then
 * calls setRealName, which posts the trimmed name and closes the screen on a 200 reply.
 */
package com.talririx.beautybest.mvp.personal.activity;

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
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.talririx.beautybest.widget.ClearableEditText;

import io.reactivex.disposables.Disposable;

/**
 * 个人设置
 */
public class SettingActivity extends SimpleActivity {
    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_real_name)
    ClearableEditText etName;

    public static void open(Context context) {
        IntentUtil.startActivity(context, SettingActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * The password row opens ResetPdActivity and the phone row opens ChangePhoneActivity. Both
     * start on top of this screen, which stays open.
     */
    @OnClick({R.id.r_password, R.id.r_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.r_password:
                ResetPdActivity.open(SettingActivity.this);
                break;
            case R.id.r_phone:
                ChangePhoneActivity.open(SettingActivity.this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Empty stored values are skipped, so the field keeps the text it already had. This runs
        // on every resume, so if a nickname is stored, it replaces an unsaved name typed here when
        // the user comes back from a sub-screen.
        if (!TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
            tvPhone.setText(UserManager.getInstance().getPhone());
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getNickname())) {
            etName.setText(UserManager.getInstance().getNickname());
        }
    }

    @Override
    protected void initEventAndData() {
        titleBar.setOnBackTitleListener(new BlackStyleBackTitleBar.OnBackTitleListener() {
            @Override
            public void onClickActionText(BlackStyleBackTitleBar titleBar, TextView tvAction) {
                // The base listener's behaviour runs first, then the name is checked. A name made
                // only of spaces trims to empty and is refused with a toast.
                super.onClickActionText(titleBar, tvAction);
                //  提交真实姓名
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUitl.showShort("请填写真实姓名");
                } else {
                    setRealName();
                }
            }
        });
    }

    /**
     * Reads and trims the name field at call time instead of taking a parameter. On code 200 the
     * screen closes; otherwise the server's message is shown.
     */
    public void setRealName() {
        NetClient.getInstance(mContext).getNetApi2().setRealName(etName.getText().toString().trim())
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(SettingActivity.this, null))
                .subscribe(new MyObserver<BaseResponse>(SettingActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            ToastUitl.showShort("保存成功");
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }
}
