/*
 * End-to-end Robolectric tests of the personal tab's account screens: settings with cache clearing
 * and logout, about, real name, password reset, phone change and shop registration. Each test
 * first logs in through Backend, then starts the app with Screens and reaches its screen through
 * personalCell, which opens the personal tab and taps a grid cell. Assertions check both the views
 * and the server, read back through info and login. Tests that change the server's user data
 * restore it in a finally block, so later tests still find the original password, phone and name.
 */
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.personal.activity.AboutActivity;
import com.talririx.beautybest.mvp.personal.activity.ChangePhoneActivity;
import com.talririx.beautybest.mvp.personal.activity.PSettingActivity;
import com.talririx.beautybest.mvp.personal.activity.RegisteredShopActivity;
import com.talririx.beautybest.mvp.personal.activity.ResetPdActivity;
import com.talririx.beautybest.mvp.personal.activity.SettingActivity;
import com.talririx.beautybest.mvp.personal.fragment.PersonalFragment;
import com.talririx.beautybest.mvp.user.activity.RulesActivity;
import com.talririx.beautybest.mvp.web.activity.WebViewOnlyUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;

// a phone-sized screen: the settings grid sits low on the personal tab
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The code that login answers for the old password once it has been replaced;
     * resetPasswordChecksThenOnlyTheNewOneLogsIn compares it with the code the old password now
     * gets.
     */
    private static final int BAD = 50021;

    @Test
    public void settingsClearTheImageCacheAndLogOut() throws Exception {
        // Glide and its disk cache are process singletons, left over from earlier tests in this JVM
        Field glide = Glide.class.getDeclaredField("glide"), disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        // Nulling both static fields makes the next use of the image library build them again,
        // against this test's application and cache directory rather than one left from an earlier
        // test.
        glide.setAccessible(true);
        glide.set(null, null);
        disk.setAccessible(true);
        disk.set(null, null);
        // The member account is logged in before the app starts, so the personal tab opens in its
        // logged-in state with the settings cell present.
        Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        Activity main = Screens.startApp();
        // A 2048-byte file in the image library's disk cache folder makes the cache size shown by
        // the settings screen non-zero, so the clearing step has something to clear.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached-image"))) {
            out.write(new byte[2048]);
        }
        // The 设置 cell of the personal grid leads to PSettingActivity for this account.
        Activity set = personalCell(main, "设置");
        assertTrue(set instanceof PSettingActivity);
        TextView size = set.findViewById(R.id.tv_cache);
        assertNotEquals("0.0B", size.getText().toString());
        // The tap opens a confirm dialog; dialog finds it by its title text, and 确定 runs the
        // clearing, after which the size reads 0.0B and a toast reports it.
        Screens.clickText(set.findViewById(R.id.r_cache), "清除缓存");
        Screens.clickText(dialog("确定清除本地缓存？"), "确定");
        assertEquals("0.0B", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // The first logout attempt is cancelled to prove that 取消 leaves the session logged in;
        // only the second, confirmed attempt logs out.
        Screens.clickText(set.findViewById(R.id.r_logout), "退出登录");
        Screens.clickText(dialog("确定退出当前登录？"), "取消");
        assertTrue(UserManager.getInstance().isLogin());
        Screens.clickText(set.findViewById(R.id.r_logout), "退出登录");
        Screens.clickText(dialog("确定退出当前登录？"), "确定");
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        // Logging out finishes the settings screen and resets the personal tab: the name field
        // falls back to 请登陆, l_view is gone and layout_bottom of the main screen becomes
        // invisible.
        assertTrue(set.isFinishing());
        assertEquals("请登陆", ((TextView) personal(main).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, personal(main).findViewById(R.id.l_view).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void aboutShowsVersionNoUpdateAndAgreements() throws Exception {
        Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        Activity set = personalCell(Screens.startApp(), "设置");
        // The update dot starts hidden on the settings screen for this build.
        assertEquals(View.GONE, set.findViewById(R.id.tv_dot).getVisibility());
        Screens.clickText(set.getWindow().getDecorView(), "关于我们");
        Activity about = Screens.followStarted(set, 1000);
        assertTrue(about instanceof AboutActivity);
        // The version text must equal the versionName of the installed package, read through the
        // package manager.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // the update check: the upgrade SDK answers no new version, which hides the dot
        View dot = about.findViewById(R.id.tv_dot);
        // The dot is forced visible first, so that the check's answer of no new version is seen as
        // it becomes GONE.
        dot.setVisibility(View.VISIBLE);
        Screens.clickText(about.getWindow().getDecorView(), "检查更新");
        assertEquals(View.GONE, dot.getVisibility());

        // The index of each link is also the flag extra it sends: 0 for the user agreement, 1 for
        // the privacy policy.
        String[] links = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            Screens.clickText(about.getWindow().getDecorView(), links[i]);
            // Only the recorded intent is checked; RulesActivity is not started.
            Intent rules = shadowOf(about).getNextStartedActivity();
            assertEquals(RulesActivity.class.getName(), rules.getComponent().getClassName());
            assertEquals(i, rules.getIntExtra("flag", -1));
        }
    }

    @Test
    public void settingShowsPhoneAndNameAndSavesTheRealName() throws Exception {
        // The owner account is used here, because for it the 店主注册 cell opens SettingActivity.
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // The server's copy of the user, read before any change, supplies the expected phone and
        // name and the value restored in the finally block.
        JsonObject user = info(token);
        Activity set = personalCell(Screens.startApp(), "店主注册");
        assertTrue(set instanceof SettingActivity);
        assertEquals(user.get("phone").getAsString(), ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());
        EditText name = set.findViewById(R.id.et_real_name);
        assertEquals(user.get("name").getAsString(), name.getText().toString());

        Screens.clickText(set.getWindow().getDecorView(), "修改密码");
        assertTrue(Screens.followStarted(set, 1000) instanceof ResetPdActivity);
        Screens.clickText(set.getWindow().getDecorView(), "更换手机号");
        assertTrue(Screens.followStarted(set, 1000) instanceof ChangePhoneActivity);

        // A single space must count as no name, so the save is refused with the toast below.
        name.setText(" ");
        Screens.clickText(set.findViewById(R.id.top_toolbar), "保存");
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        // A suffix of 0 to 999 from the clock keeps the new name apart from the stored one in most
        // runs, so the later equality check proves the save reached the server.
        String newName = "林真名" + System.nanoTime() % 1000;
        name.setText(newName);
        try {
            Screens.clickText(set.findViewById(R.id.top_toolbar), "保存");
            assertTrue(Screens.waitFor(set::isFinishing, 5000));
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals(newName, info(token).get("name").getAsString());
        } finally {
            // The original name is restored through the API, URL-encoded because it is not ASCII,
            // whether or not the assertions passed.
            Backend.call("POST", "user/real-name", token, "real_name=" + enc(user.get("name").getAsString()));
        }
    }

    @Test
    public void resetPasswordChecksThenOnlyTheNewOneLogsIn() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        Activity set = personalCell(Screens.startApp(), "店主注册");
        Screens.clickText(set.getWindow().getDecorView(), "修改密码");
        Activity reset = Screens.followStarted(set, 1000);
        // Each row pairs the new and repeated password with the toast at the same index in toasts:
        // both empty, repeat empty, then a mismatch.
        String[][] tries = {{"", ""}, {"abc123", ""}, {"abc123", "abc124"}};
        String[] toasts = {"请设置新密码", "请重复设置新密码", "两次密码输入不一致"};
        for (int i = 0; i < 3; i++) {
            ((EditText) reset.findViewById(R.id.et_new_pd)).setText(tries[i][0]);
            ((EditText) reset.findViewById(R.id.et_repeat_new_pd)).setText(tries[i][1]);
            Screens.clickText(reset.getWindow().getDecorView(), "保存");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        try {
            ((EditText) reset.findViewById(R.id.et_repeat_new_pd)).setText("abc123");
            Screens.clickText(reset.getWindow().getDecorView(), "保存");
            assertTrue(Screens.waitFor(reset::isFinishing, 5000));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            // After the change, the old password gets BAD and only abc123 gets 200.
            assertEquals(BAD, login(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD));
            assertEquals(200, login(Backend.OWNER_PHONE, "abc123"));
        } finally {
            // The old password is set back with the token from the start, so later tests can log
            // in with OWNER_PASSWORD.
            Backend.call("POST", "user/password", token, "password=" + Backend.OWNER_PASSWORD + "&repassword=" + Backend.OWNER_PASSWORD);
        }
    }

    @Test
    public void changePhoneSendsACodeAndSavesTheNewPhone() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        Activity set = personalCell(Screens.startApp(), "店主注册");
        Screens.clickText(set.getWindow().getDecorView(), "更换手机号");
        Activity change = Screens.followStarted(set, 1000);
        try {
            // The change-phone screen shares the code flow with shop registration; phoneByCode
            // drives it and expects 修改成功 at the end.
            phoneByCode(change, "修改成功", token);
        } finally {
            // The owner's phone is restored even when the flow fails partway.
            restorePhone(token, Backend.OWNER_PHONE);
        }
    }

    @Test
    public void registeredShopVerifiesThePhoneAndShowsTheAgreement() throws Exception {
        String token = Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        // RegisteredShopActivity is built directly from its class, not reached through the
        // personal grid.
        Activity reg = Robolectric.buildActivity(RegisteredShopActivity.class).setup().get();
        Screens.clickText(reg.getWindow().getDecorView(), "《店主协议》");
        Activity web = Screens.followStarted(reg, 1000);
        assertTrue(web instanceof WebViewOnlyUrlActivity);
        // The expected agreement HTML comes straight from the policy endpoint, with no token.
        String html = Backend.call("GET", "policy", null, null).getAsJsonObject("data").get("html").getAsString();
        // The WebView gets its content asynchronously, so the test polls until loadDataWithBaseURL
        // has been called before comparing the data.
        assertTrue(Screens.waitFor(() -> shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null, 5000));
        assertEquals(html, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
        try {
            phoneByCode(reg, "验证成功", token);
            // On a verified phone, registration goes on to SettingActivity.
            assertTrue(Screens.followStarted(reg, 1000) instanceof SettingActivity);
        } finally {
            restorePhone(token, Backend.MEMBER_PHONE);
        }
    }

    /** The code flow of ChangePhoneActivity and RegisteredShopActivity, to a new phone. */
    static void phoneByCode(Activity a, String done, String token) throws Exception {
        View root = a.getWindow().getDecorView();
        TextView getCode = a.findViewById(R.id.tv_get_code);
        Screens.clickText(root, "获取验证码");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The phone is 139 followed by eight zero-padded digits of the clock, for example nanoTime
        // % 100000000 = 4567 gives 13900004567, eleven digits that are new in most runs.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText(phone);
        Screens.clickText(root, "获取验证码");
        assertTrue(Screens.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Once a code is sent the button is disabled, and its text becomes the countdown resource
        // formatted with 59, its first value.
        assertFalse(getCode.isEnabled());
        assertTrue(Screens.waitFor(() -> a.getString(R.string.text_get_code_after, 59).equals(getCode.getText().toString()), 5000));

        // The real code is read from Backend; the wrong one is 0001 when the real code is 0000 and
        // 0000 otherwise, so it always differs.
        String code = Backend.smsCode(phone);
        ((EditText) a.findViewById(R.id.et_code)).setText(code.equals("0000") ? "0001" : "0000");
        a.findViewById(R.id.tv_save).performClick();
        assertTrue(Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        a.findViewById(R.id.tv_save).performClick();
        // A correct code finishes the screen with the expected toast, and both UserManager and the
        // server then hold the new phone.
        assertTrue(Screens.waitFor(a::isFinishing, 5000));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserManager.getInstance().getPhone());
        assertEquals(phone, info(token).get("phone").getAsString());
    }

    /**
     * A fresh code is requested for the original phone, then read from Backend and posted with
     * that phone to set it back.
     */
    static void restorePhone(String token, String phone) throws Exception {
        Backend.call("POST", "user/sms-code", null, "phone=" + phone);
        Backend.call("POST", "user/phone", token, "phone=" + phone + "&code=" + Backend.smsCode(phone));
    }

    static JsonObject info(String token) throws Exception {
        // The user object is the data member of the user/info answer for the token's account.
        return Backend.call("GET", "user/info", token, null).getAsJsonObject("data");
    }

    static int login(String phone, String password) throws Exception {
        // Answers only the login's code field, for example 200 for a valid pair, without touching
        // the app's session.
        return Backend.call("POST", "login/ios", null, "phone=" + phone + "&password=" + password).get("code").getAsInt();
    }

    static String enc(String s) throws Exception {
        // Form values that are not ASCII, such as names, are URL-encoded as UTF-8 before they go
        // into a request body.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Opens the personal tab, waits for its grid and taps the cell, answering the screen it opens. */
    static Activity personalCell(Activity main, String cell) {
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        // frames (layout of the grid's later rows) run only as the looper's clock moves
        assertTrue(Screens.waitFor(() -> tick() && Screens.texts(personal(main)).contains(cell), 5000));
        // getNextStartedActivity removes one recorded intent per call, so the empty loop empties
        // the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the tab's own loading started
        }
        Screens.clickText(personal(main), cell);
        return Screens.followStarted(main, 1000);
    }

    /**
     * Always returns true, so it can lead an && in a waitFor condition without deciding it.
     */
    static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /**
     * Searches the main activity's support fragments for the PersonalFragment and answers its
     * view.
     */
    static View personal(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return f.getView();
            }
        }
        // null when no PersonalFragment is attached; callers would then fail on their first use of
        // the view.
        return null;
    }

    /**
     * Only dialogs still showing count, so a dismissed dialog with the same title is never
     * answered.
     */
    static View dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(title)) {
                return d.getWindow().getDecorView();
            }
        }
        // No showing dialog holds the title, so the test fails here with the title in the message.
        throw new AssertionError("no dialog " + title);
    }
}
