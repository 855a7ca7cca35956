package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.personal.activity.AboutActivity;
import com.talririx.beautybest.mvp.personal.activity.PSettingActivity;
import com.talririx.beautybest.mvp.personal.fragment.PersonalFragment;
import com.talririx.beautybest.mvp.user.activity.RulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

// a phone-sized screen: the settings grid sits low on the personal tab
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void settingsClearTheImageCacheAndLogOut() throws Exception {
        // Glide and its disk cache are process singletons, left over from earlier tests in this JVM
        Field glide = Glide.class.getDeclaredField("glide"), disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        glide.setAccessible(true);
        glide.set(null, null);
        disk.setAccessible(true);
        disk.set(null, null);
        Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        Activity main = Screens.startApp();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached-image"))) {
            out.write(new byte[2048]);
        }
        Activity set = personalCell(main, "设置");
        assertTrue(set instanceof PSettingActivity);
        TextView size = set.findViewById(R.id.tv_cache);
        assertNotEquals("0.0B", size.getText().toString());
        Screens.clickText(set.findViewById(R.id.r_cache), "清除缓存");
        Screens.clickText(dialog("确定清除本地缓存？"), "确定");
        assertEquals("0.0B", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        Screens.clickText(set.findViewById(R.id.r_logout), "退出登录");
        Screens.clickText(dialog("确定退出当前登录？"), "取消");
        assertTrue(UserManager.getInstance().isLogin());
        Screens.clickText(set.findViewById(R.id.r_logout), "退出登录");
        Screens.clickText(dialog("确定退出当前登录？"), "确定");
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(set.isFinishing());
        assertEquals("请登陆", ((TextView) personal(main).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, personal(main).findViewById(R.id.l_view).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void aboutShowsVersionNoUpdateAndAgreements() throws Exception {
        Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        Activity set = personalCell(Screens.startApp(), "设置");
        assertEquals(View.GONE, set.findViewById(R.id.tv_dot).getVisibility());
        Screens.clickText(set.getWindow().getDecorView(), "关于我们");
        Activity about = Screens.followStarted(set, 1000);
        assertTrue(about instanceof AboutActivity);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // the update check: the upgrade SDK answers no new version, which hides the dot
        View dot = about.findViewById(R.id.tv_dot);
        dot.setVisibility(View.VISIBLE);
        Screens.clickText(about.getWindow().getDecorView(), "检查更新");
        assertEquals(View.GONE, dot.getVisibility());

        String[] links = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            Screens.clickText(about.getWindow().getDecorView(), links[i]);
            Intent rules = shadowOf(about).getNextStartedActivity();
            assertEquals(RulesActivity.class.getName(), rules.getComponent().getClassName());
            assertEquals(i, rules.getIntExtra("flag", -1));
        }
    }

    /** Opens the personal tab, waits for its grid and taps the cell, answering the screen it opens. */
    static Activity personalCell(Activity main, String cell) {
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        // frames (layout of the grid's later rows) run only as the looper's clock moves
        assertTrue(Screens.waitFor(() -> tick() && Screens.texts(personal(main)).contains(cell), 5000));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the tab's own loading started
        }
        Screens.clickText(personal(main), cell);
        return Screens.followStarted(main, 1000);
    }

    static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    static View personal(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return f.getView();
            }
        }
        return null;
    }

    static View dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(title)) {
                return d.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog " + title);
    }
}
