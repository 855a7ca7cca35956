/*
 * Robolectric UI tests for the shop features on the personal tab, driving real activities and
 * reading results back through the Backend helper. personal() logs in, starts the app, opens the
 * personal tab and waits for a given text. fromPersonal() then taps one of the tab's cells and
 * follows the activity it started, so each test begins on a known screen. pickArea and findList
 * search the dialogs Robolectric reports as shown and tap an entry in the area picker; AddressTest
 * reuses pickArea. Server effects the screens don't show, such as order counts, are checked with
 * Backend.call.
 */
package com.talririx.beautybest.mvp.personal;

import static com.talririx.beautybest.Screens.dialogWith;
import static com.talririx.beautybest.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.mvp.personal.activity.HelpOpenActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenShopCardActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenShopCardSureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// a tall screen, so the personal tab's grid lays out all its cells
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class PersonalShopTest {

    /** From the app's start, logged in: the personal tab, once it shows the text; answers MainActivity. */
    public static Activity personal(String phone, String password, String text) throws Exception {
        // The login runs before the app starts. The tab's content loads asynchronously, so the
        // only readiness signal used is the expected text appearing in the pager.
        Backend.logInApp(phone, password);
        Activity main = Screens.startApp();
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        // waitFor polls the condition for up to 10000. A false result fails the test here, rather
        // than letting it continue with a half-loaded pager.
        assertTrue(Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.view_pager)).contains(text), 10000));
        return main;
    }

    private static Activity fromPersonal(String phone, String password, String cell) throws Exception {
        Activity main = personal(phone, password, cell);
        // The cell is found by its visible text inside the pager, so a renamed label breaks every
        // test that uses it.
        Screens.clickText(main.findViewById(R.id.view_pager), cell);
        return Screens.followStarted(main, 2000);
    }

    /** Picks the entry of the shown address selector (a list) once it lists it. */
    public static void pickArea(String name) {
        // One-element arrays carry the matching list and position out of the lambda, which can
        // only capture effectively final locals.
        ListView[] list = new ListView[1];
        int[] at = new int[1];
        assertTrue(Screens.waitFor(() -> {
            // Every dialog Robolectric recorded as shown is searched in turn. Dialogs no longer
            // showing are skipped through isShowing. The first showing dialog whose list holds an
            // item equal to name ends the search.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                list[0] = d.isShowing() ? findList(d.getWindow().getDecorView()) : null;
                for (at[0] = 0; list[0] != null && at[0] < list[0].getCount(); at[0]++) {
                    // The match uses equals on the adapter item, so it only works where the items
                    // are the names as Strings, or objects equal to them.
                    if (name.equals(list[0].getItemAtPosition(at[0]))) {
                        return true;
                    }
                }
            }
            return false;
        }, 5000));
        // If nothing matched, the assert above has already failed, so list[0] and at[0] hold the
        // match here. The click passes no view and uses the position as the id. Settling lets
        // posted work run before the next pickArea call looks for the next level.
        list[0].performItemClick(null, at[0], at[0]);
        Screens.settle(100);
    }

    /**
     * Depth-first search that returns the first ListView in preorder. The loop stops as soon as a
     * child subtree yields one, and a view that is neither a list nor a group gives null.
     */
    private static ListView findList(View v) {
        ListView found = v instanceof ListView ? (ListView) v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = findList(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    /**
     * Settling after setText lets posted updates, such as a recomputed total, appear before the
     * next assertion reads the screen.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        Screens.settle(50);
    }

    /**
     * Counts the entries in data.list of the shop-order endpoint for one status. Tests compare
     * counts before and after an action, so they don't depend on what the server already holds.
     */
    private static int shopOrders(String token, int status) throws Exception {
        return Backend.call("GET", "order/shop/" + status, token, null).getAsJsonObject("data").getAsJsonArray("list").size();
    }

    @org.junit.Before
    public void clean() {
        // Runs before every test so that screens or state from a previous test don't leak in.
        Screens.clean();
    }

    @Test
    public void shopCardsListRefreshAndPayWithinTheBounds() throws Exception {
        Activity cards = fromPersonal(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD, "开店卡券");
        assertTrue(cards instanceof OpenShopCardActivity);
        View list = cards.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> Screens.texts(list).contains("旗舰店开店卡"), 10000));
        View refresh = cards.findViewById(R.id.refreshLayout);
        // A pull-to-refresh must first empty the adapter: after the main looper idles, the count
        // is 0. The reload must then bring it back to exactly 2 cards.
        Screens.pull(refresh);
        android.support.v7.widget.RecyclerView.Adapter adapter = ((android.support.v7.widget.RecyclerView) list).getAdapter();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());
        assertTrue(Screens.waitFor(() -> adapter.getItemCount() == 2, 10000));

        Screens.clickText(list, "购买");
        Activity sure = Screens.followStarted(cards, 2000);
        assertTrue(sure instanceof OpenShopCardSureActivity);
        View root = root(sure);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("美妆店主"), 10000));
        // The expected totals all fit a price of 298 per card: 10 gives 2980.00 and 3 gives
        // 894.00. The 596.00 shown first is 2 × 298, the minimum count of 2.
        assertTrue(Screens.texts(root).containsAll(java.util.Arrays.asList("2 张", "10 张", "¥ 596.00")));
        type(root, R.id.et_sum, "10");
        assertTrue(Screens.texts(root).contains("¥ 2980.00"));
        type(root, R.id.et_sum, "3");
        assertTrue(Screens.texts(root).contains("¥ 894.00"));
        // Validation is checked one rule at a time: empty, below the minimum of 2, above the
        // maximum of 10. ShadowToast.reset before each click keeps an earlier toast from
        // satisfying the next assertion.
        type(root, R.id.et_sum, "");
        Screens.clickText(root, "去支付");
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_sum, "1");
        ShadowToast.reset();
        Screens.clickText(root, "去支付");
        assertEquals("单笔最低2张起购", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_sum, "11");
        ShadowToast.reset();
        Screens.clickText(root, "去支付");
        assertEquals("单笔最高10张起购", ShadowToast.getTextOfLatestToast());

        // A leading zero is read as 7 cards, and 7 × 298 = 2086.00. That is within the bounds, so
        // this time the payment dialog opens.
        type(root, R.id.et_sum, "07");
        assertTrue(Screens.texts(root).contains("¥ 2086.00"));
        Screens.clickText(root, "去支付");
        View pay = dialogWith("确认支付");
        Screens.clickText(pay, "支付宝");
        Screens.clickText(pay, "确认支付");
        // Payment can't complete inside the test, so the expected result is the unfinished-payment
        // toast. Waiting for it ensures the attempt has returned before the server is queried.
        assertTrue(Screens.waitFor(() -> "支付未完成（支付服务替身）".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String token = Backend.token(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        String record = Backend.call("GET", "coupon/record", token, null).toString();
        // unpaid: the record (paid cards on their way) doesn't show it
        assertFalse(record.contains("7 张"));
    }

    @Test
    public void helpOpenFindsMemberChecksFieldsAndOpensOffline() throws Exception {
        String token = Backend.token(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // The order count is taken before any UI action, so the final check proves exactly one new
        // order.
        int before = shopOrders(token, 0);
        Activity help = fromPersonal(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD, "替人开店");
        assertTrue(help instanceof HelpOpenActivity);
        View root = root(help);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("12000"), 10000));

        // Choosing a package before a member is found is refused with a toast. No package stays
        // selected, which is why the later submit reports the missing recharge type.
        Screens.clickText(root, "12000");
        assertEquals("未检索到要补单的会员数据", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_id_phone, "13900000000");
        ShadowToast.reset();
        Screens.clickText(root, "查询");
        assertTrue(Screens.waitFor(() -> "未检索到要补单的会员数据".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A failed lookup must leave the member panel hidden.
        assertFalse(root.findViewById(R.id.l_user_info).isShown());
        type(root, R.id.et_id_phone, "100002");
        Screens.clickText(root, "查询");
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("ID:100002"), 5000));
        assertTrue(Screens.texts(root).contains("王小彩"));
        // a later lookup that finds no one drops the member found before
        type(root, R.id.et_id_phone, "13900000000");
        Screens.clickText(root, "查询");
        assertTrue(Screens.waitFor(() -> !root.findViewById(R.id.l_user_info).isShown(), 5000));
        type(root, R.id.et_id_phone, "100002");
        Screens.clickText(root, "查询");
        assertTrue(Screens.waitFor(() -> root.findViewById(R.id.l_user_info).isShown(), 5000));

        // Submitting checks fields in a fixed order: name, phone, area, detail address, then
        // package. Each step fills only the field the previous toast asked for.
        Screens.clickText(root, "立即开店");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_name, "王小彩");
        Screens.clickText(root, "立即开店");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_contact_phone, Backend.MEMBER_PHONE);
        Screens.clickText(root, "立即开店");
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // The picker is cascading: province, city and district each have to appear in a list
        // before they can be picked. The form shows the chosen names joined without separators.
        root.findViewById(R.id.tv_select_block).performClick();
        pickArea("浙江省");
        pickArea("杭州市");
        pickArea("西湖区");
        assertTrue(Screens.texts(root).contains("浙江省杭州市西湖区"));
        Screens.clickText(root, "立即开店");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_detail_address, "文三路 1 号");
        Screens.clickText(root, "立即开店");
        assertEquals("请选择充值类型", ShadowToast.getTextOfLatestToast());

        Screens.clickText(root, "12000");
        // With a member and every field set, the package shows its details and two prices. The
        // second, 11900.00, is the amount the result screen must show.
        assertTrue(Screens.texts(root).containsAll(java.util.Arrays.asList("高级库存包", "+150", "¥ 12000.00", "¥ 11900.00")));
        Screens.clickText(root, "立即开店");
        Activity result = Screens.followStarted(help, 5000);
        assertTrue(result instanceof PayResultActivity);
        assertTrue(Screens.texts(root(result)).contains("¥11900.00"));
        // Exactly one new order in status 0 ties the screen flow to an effect on the server.
        assertEquals(before + 1, shopOrders(token, 0));
    }
}
