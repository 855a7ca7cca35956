// Stand-in for Bugly's upgrade SDK entry, Beta: the served crashreport_upgrade 1.4.2 classes fail the JVM's
// bytecode verifier (no stackmap frames), so they can't load under Robolectric. There is no upgrade server
// here, so every check reports "no new version" to the listener.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class Beta {

    public static UpgradeStateListener upgradeStateListener;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgradeNoVersion(isManual);
        }
    }
}
