/*
 * Robolectric tests start the app through Screens, log in through Backend when credentials are
 * given, and switch to the personal tab. They then tap grid cells, banner pages and QR dialogs,
 * and check the intent each tap starts, the latest toast or the latest dialog. Started intents
 * pile up in the activity's shadow, so next drains them before a tap and nextName or cell reads
 * what that tap started. personalTab and v are also used by the pages tests. v searches the
 * support fragments for the personal fragment, because ids repeat across tabs.
 */
package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Personal centre (tab 4): user info, order and settings grids, banner, QR dialogs and their share sheet. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {


    /** ButterKnife re-enables clicks on a posted runnable: run it before the looper is reset. */
    @After
    public void idle() {
        Screens.settle(50);
    }

    @Test
    public void personalCentreShowsUserGridsAndBannerAndRoutesTaps() throws Exception {
        // With null credentials personalTab skips login and only settles for a second, because the
        // logged-out tab never shows l_view.
        Activity main = personalTab(null, null);
        assertEquals("请登陆", text(main, R.id.tv_name));
        // Draining the queue first means nextName below can only see the intent that the name tap
        // starts.
        next(main);
        v(main, R.id.tv_name).performClick();
        assertEquals("LoginActivity", nextName(main));

        // logged in, a pull-to-refresh loads user/info
        Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // The tab was built while logged out, so a pull on refreshLayout is what makes it reload
        // with the new session; l_view shows once the user info has arrived.
        Screens.pull(v(main, R.id.refreshLayout));
        Screens.settle(100);
        assertTrue(Screens.waitFor(() -> v(main, R.id.l_view).isShown(), 10000));
        List<String> shown = Screens.texts(v(main, R.id.refreshLayout));
        assertTrue(shown.contains("ID:100001") && shown.contains("店主注册") && shown.contains("设置") && shown.contains("免费领"));
        assertEquals(UserManager.getInstance().getNickname(), text(main, R.id.tv_name));

        // cell returns the "type" extra of the started intent: 待签收 in rv_order1 must open
        // NormalOrderActivity with type 1, and a missing extra would give -1.
        assertEquals(1, cell(main, R.id.rv_order1, "待签收", "NormalOrderActivity"));
        assertEquals(0, cell(main, R.id.rv_order2, "待付款", "OpenOrderActivity"));
        assertEquals(2, cell(main, R.id.rv_free, "已完成", "FreeGetOrderActivity"));

        // banner: detail, list (free section, category) and mini-program routes
        String[] routes = {"GoodsDetailActivity", "FreeGetActivity", "GoodsClassifyActivity"};
        // Pages 0 to 2 each start the named screen; page 3 starts nothing and only toasts that the
        // client is not installed.
        for (int i = 0; i < routes.length; i++) {
            tapBanner(main, i);
            assertEquals(routes[i], nextName(main));
        }
        tapBanner(main, 3);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // the session ends: a login-only cell says so and opens login
        UserManager.getInstance().setUserToken("");
        // With an empty token, a cell that needs login toasts and routes to LoginActivity instead
        // of its order screen.
        Screens.clickText(v(main, R.id.rv_order1), "已完成");
        assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginActivity", nextName(main));
    }

    @Test
    public void memberGridHasNoShopCellsAndFreeStripAsksToOpenShop() throws Exception {
        // A member account logs in, so the shop-only cells asserted absent below must be filtered
        // out for that role.
        Activity main = personalTab(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        List<String> shown = Screens.texts(v(main, R.id.recycler_view1));
        assertTrue(shown.contains("收藏") && shown.contains("客服") && shown.contains("设置"));
        assertFalse(shown.contains("店主注册") || shown.contains("替人开店") || shown.contains("美彩助手") || shown.contains("开店卡券"));
        // The queue is drained here so the null check below proves that the free strip started no
        // activity.
        next(main);
        v(main, R.id.iv_free_get).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Confirming the tips dialog switches the main view_pager to page 1 after settling; it
        // does not start a screen.
        tips.findViewById(R.id.tv_sure).performClick();
        Screens.settle(200);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void inviteAndFollowShowQrImagesWhoseShareSheetSharesAndDownloads() throws Exception {
        Activity main = personalTab(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // The 关注 dialog is closed through tv_cancel first, so the 邀请 dialog becomes the latest one
        // that qrDialog waits for.
        qrDialog(main, "关注").findViewById(R.id.tv_cancel).performClick();
        Dialog qr = qrDialog(main, "邀请");
        assertTrue(qr.isShowing());
        // A long press on l_image opens the share sheet, which is the latest dialog once the
        // looper has settled.
        qr.findViewById(R.id.l_image).performLongClick();
        Screens.settle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        String[][] shares = {{"l_wechat", "请先安装微信"}, {"l_qq", "请先安装QQ"}, {"l_sina", "请先安装新浪微博"}};
        for (String[] s : shares) {
            // Each row holds a resource name, so the id is looked up at runtime by name before the
            // click.
            sheet.findViewById(main.getResources().getIdentifier(s[0], "id", main.getPackageName())).performClick();
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
        }
        // 下载 with the storage permission held saves the invite image
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.l_download).performClick();
        // The save finishes after the click returns, so this polls the latest toast;
        // String.valueOf turns a missing toast into "null" rather than throwing.
        assertTrue(Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"), 5000));
        // Whatever follows the toast's prefix is taken as the directory path, and a non-empty
        // listing proves an image was written there.
        File dir = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
        assertTrue(dir.listFiles().length > 0);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void downloadWithoutPermissionAsksAndToastsDeniedOrNeverAsk() throws Exception {
        Activity main = personalTab(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        View image = qrDialog(main, "邀请").findViewById(R.id.l_image);
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // rationale first: 拒绝 cancels with the denied toast
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        // download long-presses the image, then taps l_download in the sheet, settling 100 ms
        // after each step.
        download(image);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(rationale.getWindow().getDecorView()).contains("美彩优品正在请求访问设备上的文件权限"));
        Screens.clickText(rationale.getWindow().getDecorView(), "拒绝");
        assertEquals("将无法保存图片至相册", ShadowToast.getTextOfLatestToast());

        // 允许 asks the system; a denial that still offers a rationale is a plain denial
        download(image);
        // 允许 on the rationale dialog hands the request to the system, and answerPermission then
        // replays a denial into the activity.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许");
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        assertEquals("将无法保存图片至相册", ShadowToast.getTextOfLatestToast());

        // no rationale: the system asks at once; a denial then means never ask again
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        // Without a rationale no app dialog appears, so the system answer is fed back at once.
        download(image);
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        assertEquals("请前往“设置-应用-权限管理”开启权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assistantAndServiceCellsSayTheirClientsAreMissing() throws Exception {
        Activity main = personalTab(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        Screens.clickText(v(main, R.id.recycler_view1), "美彩助手");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Screens.clickText(v(main, R.id.recycler_view1), "客服");
        assertEquals("客服不可用", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the app (logged in when phone is given) and shows the personal tab. */
    static Activity personalTab(String phone, String password) throws Exception {
        // Login happens before startApp, so the app starts with a session already in place.
        if (phone != null) {
            Backend.logInApp(phone, password);
        }
        Activity main = Screens.startApp();
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        if (phone != null) {
            // When logged in, this waits up to 10 s for l_view, which the tab shows once the user
            // info has loaded.
            assertTrue(Screens.waitFor(() -> v(main, R.id.l_view).isShown(), 10000));
        } else {
            Screens.settle(1000);
        }
        return main;
    }

    /** Taps a QR cell and waits for its dialog to show the image from the backend. */
    private static Dialog qrDialog(Activity main, String cell) {
        Screens.clickText(v(main, R.id.recycler_view1), cell);
        // The dialog counts as ready only when it exists, is showing and iv_image already has a
        // drawable, checked for up to 5 s.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_image)).getDrawable() != null, 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** A view of the personal tab (other tabs reuse some ids). */
    static <T extends View> T v(Activity main, int id) {
        // The first PersonalFragment found supplies the view; if none is attached the result is
        // null and callers fail on use.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.talririx.beautybest.mvp.personal.fragment.PersonalFragment) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) v(a, id)).getText().toString();
    }

    /** Drops the activities started so far and answers the next one's intent (or null). */
    private static Intent next(Activity a) {
        Intent last = null;
        // The loop keeps polling until the queue is empty and keeps the last intent, so afterwards
        // nothing stale is left queued.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private static String nextName(Activity a) {
        Intent i = next(a);
        // The regex drops everything up to the last dot, so ".mvp.login.LoginActivity" becomes
        // "LoginActivity"; with nothing started the result is null.
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Taps a grid cell, checks the screen it opens and answers the tab ("type") it asks for. */
    private static int cell(Activity main, int grid, String label, String screen) {
        next(main);
        Screens.clickText(main.findViewById(grid), label);
        // This takes the first intent queued after the tap, and the earlier drain ensures it
        // belongs to this cell.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return i.getIntExtra("type", -1);
    }

    private static void tapBanner(Activity main, int page) {
        ViewGroup banner = v(main, R.id.banner);
        ViewPager pager = null;
        // If the banner has more than one ViewPager child, the last one wins.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) banner.getChildAt(i);
            }
        }
        next(main);
        // The jump is made without animation so the page is in place before the touch pair
        // arrives.
        pager.setCurrentItem(page, false);
        Screens.settle(100);
        // The down and up events are dispatched straight to the pager at its centre, so its own
        // touch handling reads them as a tap on the current page.
        touch(pager, MotionEvent.ACTION_DOWN, pager.getHeight() / 2f);
        touch(pager, MotionEvent.ACTION_UP, pager.getHeight() / 2f);
        Screens.settle(200);
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both "now", and meta state is 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void download(View image) {
        image.performLongClick();
        Screens.settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.l_download).performClick();
        Screens.settle(100);
    }

    /** Answers the last permission request as the system dialog would. */
    private static void answerPermission(Activity main, int result) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        // Exactly one result is passed back, together with the request code and permissions from
        // the last request.
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
        Screens.settle(100);
    }
}
