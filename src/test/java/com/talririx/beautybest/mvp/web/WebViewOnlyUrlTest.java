/*
 * Opens WebViewOnlyUrlActivity once with type 0 and once with type 1 and checks that each page's
 * title bar shows the title it was given and that its WebView loads exactly the html the server
 * returns for the matching path; html fetches the expected page and shown reads back the title and
 * the loaded data.
 */
package com.talririx.beautybest.mvp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.web.activity.WebViewOnlyUrlActivity;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WebViewOnlyUrlActivity as its two callers start it: the service agreement and the agency agreement. */
@RunWith(RobolectricTestRunner.class)
public class WebViewOnlyUrlTest {

    @Test
    public void typeZeroShowsThePolicyAndTypeOneTheAgreementOfProductAndAddress() throws Exception {
        // The token is needed both to read the user's addresses and to fetch the per-user type-1
        // agreement.
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        Activity main = Screens.startApp();
        WebViewOnlyUrlActivity.startactivity(main, "美肌彩服务协议", 0);
        assertEquals(html("policy", null), shown(Screens.followStarted(main, 5000), "美肌彩服务协议"));

        // The first address in the user's list supplies the address id.
        String aid = Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The "1" and the address id reappear in the expected path policy/openshop/1/{aid}, so
        // they select the agreement's contents.
        WebViewOnlyUrlActivity.startactivity(main, "美彩优品代理协议", "1", aid, 1);
        String agreement = shown(Screens.followStarted(main, 5000), "美彩优品代理协议");
        assertEquals(html("policy/openshop/1/" + aid, token), agreement);
        assertTrue(agreement.contains("代理商品："));
    }

    /**
     * A null token is passed for pages that need no login.
     */
    private static String html(String path, String token) throws Exception {
        return Backend.call("GET", path, token, null).getAsJsonObject("data").get("html").getAsString();
    }

    /**
     * Fails on a wrong title, then waits up to 5 s for loadDataWithBaseURL and returns the data it
     * loaded.
     */
    private static String shown(Activity page, String title) {
        assertEquals(title, ((BlackStyleBackTitleBar) page.findViewById(R.id.top_toolbar)).getTvTitle().getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
