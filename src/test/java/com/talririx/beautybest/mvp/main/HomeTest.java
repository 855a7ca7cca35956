/*
 * Exercises the home screen of the main activity: where the banner, menu icons, product cells and
 * header image lead, pull-to-refresh, the leader row's phone call behind the CALL_PHONE
 * permission, and the timed ad and rules dialogs. Each test starts the app through home(), which
 * waits for home content. Taps are checked by reading the next started intent through assertDetail
 * or assertClassify, so intents are consumed in tap order. Permission answers are delivered by
 * hand through answerPermission, and the ad and rules checks set their timing through UserManager
 * values before each start.
 */
package com.talririx.beautybest.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.main.activity.GoodsClassifyActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeLoadsRoutesItsCellsAndRefreshes() {
        Activity main = home();
        RecyclerView rv = main.findViewById(R.id.rv_main);

        // banner 0 is a product, menu icons are classifications (pc, then pt), product cells are products
        Banner banner = Screens.first(rv, Banner.class);
        ViewPager pages = Screens.first(banner, ViewPager.class);
        pages.getChildAt(0).performClick();
        assertDetail(main, 1);
        RecyclerView menu = rv.findViewById(R.id.rv_button);
        menu.getChildAt(1).performClick();
        // assertClassify expects the extra that is not given to be absent, so a menu entry that
        // set both pc and pt would fail here.
        assertClassify(main, "2", null);
        menu.getChildAt(3).performClick();
        assertClassify(main, null, "1");
        RecyclerView cells = rv.findViewById(R.id.rv);
        cells.getChildAt(1).performClick();
        assertDetail(main, 2);
        rv.findViewById(R.id.iv_top).performClick();
        assertClassify(main, "1", null);

        // pull down: the header stays open until index answers again
        Screens.pull(main.findViewById(R.id.refreshLayout));
        // Checked right after the pull and before any waiting: a positive translation means the
        // refresh header is still open.
        assertTrue(rv.getTranslationY() > 0);
        // The list must return to translation 0 and show home content again within 10 s.
        assertTrue(Screens.waitFor(() -> rv.getTranslationY() == 0 && Screens.texts(rv).contains("面部护理"), 10000));
    }

    @Test
    public void leaderRowCallsAfterPermissionAndOpensService() throws Exception {
        Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        Activity main = home();
        RecyclerView rv = main.findViewById(R.id.rv_main);
        // r_top may not exist until the data arrives, hence the null check before isShown.
        assertTrue(Screens.waitFor(() -> rv.findViewById(R.id.r_top) != null && rv.findViewById(R.id.r_top).isShown(), 10000));
        assertTrue(Screens.texts(rv.findViewById(R.id.r_top)).contains("小美的美妆店"));

        // the system prompt refused, may ask again: denied toast
        rv.findViewById(R.id.iv_call).performClick();
        // With askAgain true, the rationale check reports true from now on, which is why the next
        // tap goes through the rationale dialog.
        answerPermission(main, PackageManager.PERMISSION_DENIED, true);
        assertEquals("将无法拨打客服电话", ShadowToast.getTextOfLatestToast());
        // now the rationale dialog comes first; its refusal is a denial too
        ShadowToast.reset();
        rv.findViewById(R.id.iv_call).performClick();
        Screens.clickText(Screens.dialogWith("拒绝"), "拒绝");
        assertEquals("将无法拨打客服电话", ShadowToast.getTextOfLatestToast());
        // allowed there and granted at the prompt: confirm, then dial
        rv.findViewById(R.id.iv_call).performClick();
        Screens.clickText(Screens.dialogWith("允许"), "允许");
        // Granting the permission on the shadow application makes later permission checks pass,
        // matching the GRANTED result sent next.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answerPermission(main, PackageManager.PERMISSION_GRANTED, true);
        View confirm = Screens.dialogWith("确定拨打电话：13800000001吗？");
        Screens.clickText(confirm, "确定");
        Intent call;
        // Earlier taps in this test may have started other activities, so intents are taken from
        // the queue until one with ACTION_CALL appears.
        do {
            call = shadowOf(main).getNextStartedActivity();
        } while (!Intent.ACTION_CALL.equals(call.getAction()));
        assertEquals("tel:13800000001", call.getDataString());

        rv.findViewById(R.id.l_kefu).performClick();
        assertEquals("客服不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adWindowRoutesAndWaitsAnHourRulesRefusalLeaves() {
        // The rules flag is set to 1 before this start; later in the test, the same flag at 0
        // brings up the rules dialog instead.
        UserManager.getInstance().setShowRulesDialog(1);
        Activity main = home();
        Dialog ad = adDialog();
        ad.findViewById(R.id.iv_image).performClick();
        assertDetail(main, 1);
        assertFalse(ad.isShowing());
        // Tapping the ad stores a positive time in UserManager, and that time is the reference for
        // the one-hour check below.
        long stamped = UserManager.getInstance().getAdTime();
        assertTrue(stamped > 0);

        // within the hour no ad; after it, again, and 关闭 closes it
        ShadowDialog.reset();
        home();
        assertNull(adDialog());
        // Moving the stamp back by 3600000 ms (one hour) makes the next start treat the hour as
        // passed.
        UserManager.getInstance().setAdTime(stamped - 3600000);
        home();
        Dialog again = adDialog();
        Screens.clickText(again.getWindow().getDecorView(), "关闭");
        assertFalse(again.isShowing());

        // rules not agreed yet: refusing says so and leaves the app
        UserManager.getInstance().setShowRulesDialog(0);
        // A fresh ad time keeps the ad away, so the only dialog at this start is the rules one.
        UserManager.getInstance().setAdTime(System.currentTimeMillis());
        Activity last = home();
        Screens.clickText(Screens.dialogWith("不同意"), "不同意");
        assertEquals("即将退出app", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.waitFor(last::isFinishing, 5000));
        // Refusing leaves the stored flag at 0.
        assertEquals(0, UserManager.getInstance().getShowRulesDialog());
    }

    /**
     * Starts the app and waits up to 10 s for a known home label, so callers always get a loaded
     * home list.
     */
    private static Activity home() {
        Activity main = Screens.startApp();
        assertTrue(Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.rv_main)).contains("面部护理"), 10000));
        return main;
    }

    @Before
    public void clean() {
        Screens.clean();
    }

    /**
     * Settles for 200 ms, then returns the first still-showing dialog that holds an iv_image view,
     * which marks the ad dialog; returns null when there is none.
     */
    private static Dialog adDialog() {
        Screens.settle(200);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_image) != null) {
                return d;
            }
        }
        return null;
    }

    /** Answers the system's permission prompt for the fragment's last request. */
    private static void answerPermission(Activity main, int result, boolean askAgain) {
        // Uses the request last recorded by the shadow activity, so it answers whatever the latest
        // tap asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // askAgain sets what the rationale check returns from now on, which decides whether the
        // next tap shows the rationale dialog.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, askAgain);
        // as the system's answer does: the activity may ask again
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);
        // Delivers a single result for the request, so it fits only a request for one permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        Screens.settle(100);
    }

    private static void assertDetail(Activity from, int id) {
        // Consumes the next started intent, so the tap being checked must be the oldest one not
        // yet read.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("id", -1));
    }

    private static void assertClassify(Activity from, String pc, String pt) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GoodsClassifyActivity.class.getName(), next.getComponent().getClassName());
        // An expected value of null means the extra must be missing.
        assertEquals(pc, next.getStringExtra("pc"));
        assertEquals(pt, next.getStringExtra("pt"));
    }
}
