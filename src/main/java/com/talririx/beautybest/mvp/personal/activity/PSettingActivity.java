/*
 * Runs a settings screen that shows the image cache size, clears that cache after confirmation,
 * opens the about page, and logs the user out after confirmation. Each onResume installs a fresh
 * upgrade listener on Beta's static field and starts a check. The only callback that does anything
 * is the no-new-version one, which hides the update dot. onDestroy removes the listener from Beta
 * only if it is still the one this screen installed.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.LogoutEvent;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.utils.GlideCatchUtil;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.greenrobot.eventbus.EventBus;

public class PSettingActivity extends SimpleActivity {

    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_dot)
    TextView tvDot;

    /**
     * Holds the listener last assigned to Beta so onDestroy can tell whether Beta still points at
     * it.
     */
    private UpgradeStateListener upgradeStateListener;

    public static void open(Context context){
        IntentUtil.startActivity(context,PSettingActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_psetting;
    }

    @Override
    protected void initEventAndData() {
        // The cache size text is read here once and again after each successful clear.
        tvCache.setText(GlideCatchUtil.getInstance().getCacheSize());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, replacing the previous listener each time.
        checkUpgrade(this,false);
    }

    @Override
    protected void onDestroy() {
        // Clears Beta's global listener only when it still holds this screen's listener, so a
        // listener installed elsewhere stays in place.
        if (Beta.upgradeStateListener == upgradeStateListener) {
            Beta.upgradeStateListener = null;
        }
        upgradeStateListener = null;
        super.onDestroy();
    }

    @OnClick({R.id.r_cache,R.id.r_about,R.id.r_logout})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.r_cache:
                showAuthDialog();
                break;
            case R.id.r_about:
                AboutActivity.open(this);
                break;
            case R.id.r_logout:
                showLogOutDialog();
                break;
        }
    }

    public void showAuthDialog(){
        AppDialog.textDoubleButton(mContext, "确定清除本地缓存？", "", "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The label and toast update only when cleaning returns true. Otherwise the dialog
                // just closes with nothing changed on screen.
                if (GlideCatchUtil.getInstance().cleanCatchDisk()) {
                    tvCache.setText(GlideCatchUtil.getInstance().getCacheSize());
                    ToastUitl.showShort("缓存已清除");
                }
            }
        }).show();
    }

    public void showLogOutDialog(){
        AppDialog.textDoubleButton(mContext, "确定退出当前登录？", "", "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Posts LogoutEvent first, then logs out of Unicorn, clears the user through
                // UserManager, and closes the screen.
                EventBus.getDefault().post(new LogoutEvent());
                Unicorn.logout();
                UserManager.getInstance().LoginOut();
                ToastUitl.showShort("退出成功");
                finish();
            }
        }).show();
    }

    /**
     * lo chooses between the two argument pairs passed to Beta.checkUpgrade. Within this file it
     * is only ever passed as false.
     */
    public void checkUpgrade(Context context, boolean lo) {
        Beta.upgradeStateListener = upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {

            }

            @Override
            public void onUpgradeFailed(boolean b) {

            }

            @Override
            public void onUpgrading(boolean b) {


            }

            @Override
            public void onDownloadCompleted(boolean b) {

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                // Goes through runOnUiThread because the dot view may only be changed on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDot.setVisibility(View.GONE);
                    }
                });
            }
        };
        if (lo) {
            Beta.checkUpgrade(true, false);
        } else {
            Beta.checkUpgrade(false, true);
        }
    }
}
