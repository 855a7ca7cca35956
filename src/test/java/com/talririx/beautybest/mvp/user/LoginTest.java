/*
 * Robolectric tests of logging in from the personal tab. They cover the login page's WeChat
 * button, its two agreement links and its entry to password login, then the password page's input
 * checks, a refused and an accepted login shown on the tabs, and an unknown token sending the user
 * back to the login page. The helpers chain: personalTabLogin reaches the login page, passwordPage
 * goes on to the password page, and login fills both fields and taps the button. personal finds
 * the PersonalFragment's view for the checks afterwards. Checks that depend on a server answer
 * wait with Screens.waitFor.
 */
package com.talririx.beautybest.mvp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.personal.fragment.PersonalFragment;
import com.talririx.beautybest.mvp.user.activity.LoginActivity;
import com.talririx.beautybest.mvp.user.activity.PdLoginActivity;
import com.talririx.beautybest.mvp.user.activity.RulesActivity;
import com.talririx.beautybest.widget.OnekeyEditTextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginPageOffersWechatPasswordLoginAndAgreements() throws Exception {
        Activity main = Screens.startApp();
        Activity login = personalTabLogin(main);
        assertTrue(login instanceof LoginActivity);

        // The test expects this tap to end in the toast checked next.
        Screens.clickText(login.getWindow().getDecorView(), "微信登录");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // the agreement links: user agreement first, then the privacy policy
        TextView tips = login.findViewById(R.id.tv_tips);
        // The loop below needs at least two ClickableSpans in the tips text, in the same order as
        // the paths array.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        String[] paths = {"policy/user", "policy/private"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tips);
            // Each link must start a RulesActivity, which is followed before the next link is
            // tapped.
            Activity rules = Screens.followStarted(login, 1000);
            assertTrue(rules instanceof RulesActivity);
            // The expected HTML is fetched without a token.
            String html = Backend.call("GET", paths[i], null, null).getAsJsonObject("data").get("html").getAsString();
            WebView web = rules.findViewById(R.id.web_view);
            // The page loads asynchronously, so the test waits until the WebView has received
            // loadDataWithBaseURL and then compares that data exactly with the server's html.
            assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
            assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
        }

        // the server's android-version status 0 shows the password login
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_pd_login).getVisibility());
        Screens.clickText(login.getWindow().getDecorView(), "密码登录");
        assertTrue(Screens.followStarted(login, 1000) instanceof PdLoginActivity);
        // Opening the password page finishes the login page.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginChecksInputThenShowsTheUserOnTheTabs() throws Exception {
        Activity main = Screens.startApp();
        Activity pd = passwordPage(personalTabLogin(main));
        // Empty inputs are refused locally, so the toast is there right after login's 100 ms
        // settle.
        login(pd, "", "");
        assertEquals("手机号码或密码不能为空", ShadowToast.getTextOfLatestToast());
        // "1380000" has only 7 digits, so the phone check fails before the password matters.
        login(pd, "1380000", Backend.MEMBER_PASSWORD);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A wrong password is refused by the server, so its message arrives later and is waited
        // for; no login state may be left behind.
        login(pd, Backend.MEMBER_PHONE, "wrong-password");
        assertTrue(Screens.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(UserManager.getInstance().isLogin());

        // the page stays for another try
        assertFalse(pd.isFinishing());
        // On success, first the login state and then the page's finishing are waited for.
        login(pd, Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        assertTrue(Screens.waitFor(UserManager.getInstance()::isLogin, 5000));
        assertTrue(Screens.waitFor(pd::isFinishing, 5000));
        // The expected name comes from the server's user/info with the new token, so the check
        // does not rely on any fixed name.
        String name = Backend.call("GET", "user/info", UserManager.getInstance().getUserToken(), null)
                .getAsJsonObject("data").get("name").getAsString();
        TextView tvName = personal(main).findViewById(R.id.tv_name);
        assertTrue(Screens.waitFor(() -> name.equals(tvName.getText().toString()), 5000));
        // After login, the main activity's bottom bar and the personal tab's l_view must both be
        // visible.
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, personal(main).findViewById(R.id.l_view).getVisibility());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        // The token is set before the app starts and is unknown to the server.
        UserManager.getInstance().setUserToken("expired-token");
        Activity main = Screens.startApp();
        // Visiting the personal tab and then the cart tab makes the cart load with that token.
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        Screens.clickText(main.findViewById(R.id.tab_layout), "购物车");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the cart loads 500 ms after it shows
        // The test expects LoginActivity within 5 s, the toast "请重新登录" and a cleared login state.
        Activity login = Screens.followStarted(main, 5000);
        assertTrue(login instanceof LoginActivity);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
    }

    /** Opens the personal tab and taps the name (请登陆), answering the login page it opens. */
    static Activity personalTabLogin(Activity main) {
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        Screens.settle(300);
        // Each getNextStartedActivity call removes one queued start, so the empty loop drains the
        // queue and followStarted below sees only the login page.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the tab's own loading started
        }
        Screens.clickText(personal(main), "请登陆");
        return Screens.followStarted(main, 1000);
    }

    /** The personal tab's view. */
    static View personal(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return f.getView();
            }
        }
        // Null when no PersonalFragment is attached.
        return null;
    }

    /**
     * Taps "密码登录" and returns the started activity, which the first test shows is a
     * PdLoginActivity.
     */
    static Activity passwordPage(Activity login) {
        Screens.clickText(login.getWindow().getDecorView(), "密码登录");
        return Screens.followStarted(login, 1000);
    }

    /**
     * The password goes into the inner EditText of OnekeyEditTextView, and the 100 ms settle is
     * enough for local refusals; callers wait themselves for server answers.
     */
    static void login(Activity pd, String phone, String password) {
        ((EditText) pd.findViewById(R.id.et_phone)).setText(phone);
        ((OnekeyEditTextView) pd.findViewById(R.id.et_pd)).getEtContent().setText(password);
        pd.findViewById(R.id.btn_login).performClick();
        Screens.settle(100);
    }
}
