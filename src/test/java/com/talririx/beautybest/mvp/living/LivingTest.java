/*
 * Checks the live tab against the backend's live list. The test reads page 1 of that list straight
 * from the backend, opens the app on the live tab, and waits until the tab's list holds as many
 * rows as the response. It then taps the first row, the first product inside that row, and the
 * WeChat entry of the share dialog, and each tap must end in the same WeChat-needed toast.
 */
package com.talririx.beautybest.mvp.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live tab (tab 2): its list, and the mini-program and share taps that need WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LivingTest {

    @After
    public void idle() {
        Screens.settle(50);
    }

    @Test
    public void liveListShowsAndItsItemProductAndShareNeedWechat() throws Exception {
        // The expected rows come from the same backend query the tab is checked against, so the
        // count compared below follows whatever data the backend serves.
        JsonArray live = Backend.call("GET", "live?page=1&limit=10", null, null).getAsJsonObject("data").getAsJsonArray("list");
        Activity main = Screens.startApp();
        Screens.clickText(main.findViewById(R.id.tab_layout), "美彩直播");
        View page = null;
        // Keeps the view of the last LivingFragment among the activity's fragments; page stays
        // null if none is found, and the findViewById below then fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            page = f instanceof LivingFragment ? f.getView() : page;
        }
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously, so the test polls for up to 5000 ms until the adapter count
        // equals the size of the backend list.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == live.size(), 5000));
        assertTrue(Screens.texts(rows).contains(live.get(0).getAsJsonObject().get("live_name").getAsString()));

        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Each reset clears the latest toast, so every assert below sees only the toast from the
        // tap just before it.
        ShadowToast.reset();
        row.performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((RecyclerView) row.findViewById(R.id.rv_goods)).getChildAt(0).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        row.findViewById(R.id.l_share).performClick();
        // The share tap opens a dialog, and the WeChat entry is looked up in the latest dialog
        // shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.l_wechat).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
