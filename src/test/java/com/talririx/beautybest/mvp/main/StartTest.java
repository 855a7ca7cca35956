/*
 * Checks a cold start: the launched activity is MainActivity, and its pager shows the first menu
 * icon name returned by the backend's index call. On first start a rules dialog appears, and
 * accepting it stores the agreement. A tab tap must then move both the pager and the toolbar
 * title.
 */
package com.talririx.beautybest.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainWithHomeFromBackendAndRulesOnce() throws Exception {
        // Reads the expected label from the backend itself, so the test follows whatever index
        // data is served.
        JsonObject index = Backend.call("GET", "index", null, null).getAsJsonObject("data");
        String menu = index.getAsJsonObject("menu").getAsJsonObject("icon").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("name").getAsString();

        Activity main = Screens.startApp();
        assertTrue(main instanceof MainActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.view_pager)).contains(menu), 10000));

        // first start: the rules dialog; agreeing stores it
        Dialog rules = null;
        // Keeps the last showing dialog whose views contain exactly this text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screens.texts(dialog.getWindow().getDecorView()).contains("同意")) {
                rules = dialog;
            }
        }
        assertTrue(rules != null);
        Screens.clickText(rules.getWindow().getDecorView(), "同意");
        // Agreement is stored as 1 in UserManager.
        assertEquals(1, UserManager.getInstance().getShowRulesDialog());

        // a tab tap switches the page and the title
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        Screens.clickText(tabs, "购物车");
        Screens.settle(200);
        TextView title = ((com.talririx.beautybest.widget.BlackStyleBackTitleBar) main.findViewById(R.id.top_toolbar)).getTvTitle();
        assertEquals("购物车", title.getText().toString());
        // The cart tab is page 3 of the main pager.
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
