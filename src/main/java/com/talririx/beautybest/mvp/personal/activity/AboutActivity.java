/*
 * Shows the app version name, opens the two rule pages, and runs an upgrade check through Bugly's
 * Beta. checkUpgrade installs an anonymous listener into the static Beta.upgradeStateListener and
 * keeps the same reference in a field. onDestroy clears the static slot only if it still holds
 * that reference, so a listener installed elsewhere is left in place.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.mvp.user.activity.RulesActivity;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class AboutActivity extends SimpleActivity {

    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar topToolbar;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.tv_dot)
    TextView TvDot;

    private UpgradeStateListener upgradeStateListener;

    public static void open(Context context) {
        IntentUtil.startActivity(context, AboutActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initEventAndData() {
        String versionName = AppUtils.getVersionName(this);
        tvVersion.setText(versionName);
    }

    @Override
    protected void onDestroy() {
        // This is a reference comparison. If no check ran, both sides may be null, and clearing
        // then does nothing harmful.
        if (Beta.upgradeStateListener == upgradeStateListener) {
            Beta.upgradeStateListener = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_update, R.id.tv_rule, R.id.tv_priacy})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_update:
                // The click always passes true, so only the first branch in checkUpgrade runs from
                // this screen.
                checkUpgrade(mContext, true);
                break;
            case R.id.tv_rule:
                // RulesActivity gets a title string and index 0 for this link and 1 for the other.
                RulesActivity.startactivity(this, "用户服务协议", 0);
                break;
            case R.id.tv_priacy:
                RulesActivity.startactivity(this, "隐私政策", 1);
                break;
        }
    }

    public void checkUpgrade(Context context, boolean check) {

        // A single chained assignment stores one new listener in both the static Beta slot and
        // this activity's field, which onDestroy later compares.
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
                // Only the no-version callback has a body. It shows a long toast made of a fixed
                // prefix plus the callback's flag.
                ToastUitl.showLong("2131689791---" + b);
                // runOnUiThread makes the dot's visibility change run on the main thread, whatever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TvDot.setVisibility(View.GONE);
                    }
                });
            }
        };
        // The check flag chooses which argument pair goes to Beta.checkUpgrade: true gives (true,
        // false) and false gives (false, true).
        if (check) {
            Beta.checkUpgrade(true, false);
        } else {
            Beta.checkUpgrade(false, true);
        }
    }
}
