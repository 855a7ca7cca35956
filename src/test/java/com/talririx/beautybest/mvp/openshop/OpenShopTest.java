/*
 * Covers the open-shop flow: the tab lists the packages, the detail screen requires a login, and
 * the confirmation screen creates shop orders either offline or through Alipay. The helpers chain
 * in order: detail() logs in, starts the app and opens a package from openShopTab, and sure()
 * continues from that detail to the confirmation screen. Orders are counted on the backend with
 * shopOrders for status 0 or 1 before and after an action. Each test therefore compares counts
 * rather than absolute numbers.
 */
package com.talririx.beautybest.mvp.openshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.openshop.activity.OpenOrderSureActivity;
import com.talririx.beautybest.mvp.goods.GoodsTest;
import com.talririx.beautybest.mvp.openshop.activity.OpenShopDetailActivity;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenOrderActivity;
import com.talririx.beautybest.mvp.personal.address.AddressTest;
import com.talririx.beautybest.mvp.user.activity.LoginActivity;
import com.talririx.beautybest.mvp.web.activity.WebViewOnlyUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {

    @org.junit.Before
    public void clean() {
        Screens.clean();
    }

    /**
     * Switches to the open-shop tab and waits up to 10 s for a package name, then returns the
     * pager so callers can tap inside it.
     */
    private static View openShopTab(Activity main) {
        Screens.clickText(main.findViewById(R.id.tab_layout), "我要开店");
        View page = main.findViewById(R.id.view_pager);
        assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("美妆店主开店礼包"), 10000));
        return page;
    }

    /** From the app's start, logged in: the open-shop tab, then the product's detail screen. */
    private static Activity detail(String phone, String password, String product) throws Exception {
        Backend.logInApp(phone, password);
        Activity main = Screens.startApp();
        Screens.clickText(openShopTab(main), product);
        Activity detail = Screens.followStarted(main, 2000);
        // The buy button's text marks a loaded detail screen.
        assertTrue(Screens.waitFor(() -> Screens.texts(Screens.root(detail)).contains("立即购买"), 10000));
        return detail;
    }

    /**
     * Returns the confirmation screen once it shows the product name, and fails unless the buy tap
     * opened OpenOrderSureActivity.
     */
    private static Activity sure(String phone, String password, String product) throws Exception {
        Activity detail = detail(phone, password, product);
        Screens.clickText(Screens.root(detail), "立即购买");
        Activity sure = Screens.followStarted(detail, 2000);
        assertTrue(sure instanceof OpenOrderSureActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(Screens.root(sure)).contains(product), 10000));
        return sure;
    }

    /**
     * Counts the list in the backend's response for one order status, fetched with the given
     * token.
     */
    private static int shopOrders(String token, int status) throws Exception {
        return Backend.call("GET", "order/shop/" + status, token, null).getAsJsonObject("data").getAsJsonArray("list").size();
    }

    @Test
    public void openShopTabListsProductsAndOpensDetailOnlyWhenLoggedIn() throws Exception {
        Activity main = Screens.startApp();
        View page = openShopTab(main);
        assertTrue(Screens.texts(page).contains("原价：3980.00"));
        Screens.clickText(page, "美妆店主开店礼包");
        // While logged out, the tap only shows a toast and starts LoginActivity.
        assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging in after the app has started is enough for the next tap on the same page to open
        // the detail screen.
        Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        Screens.clickText(page, "美妆店主开店礼包");
        Activity detail = Screens.followStarted(main, 2000);
        assertTrue(detail instanceof OpenShopDetailActivity);
        GoodsTest.assertPagesShow(detail.findViewById(R.id.recycler_view), "https://media.example.com/pack.mp4");
    }

    @Test
    public void detailShowsProductSharesAndLeadsOn() throws Exception {
        Activity detail = detail(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD, "旗舰店主开店礼包");
        View root = Screens.root(detail);
        assertTrue(Screens.texts(root).contains("19800.00"));
        assertTrue(Screens.texts(root).contains("含全部商品各 50 件，线下转账开通。"));
        TextView original = root.findViewById(R.id.tv_org_price);
        assertEquals("¥ 25800.00", original.getText().toString());
        // The original price is drawn struck through, which is checked through the paint's
        // STRIKE_THRU_TEXT_FLAG bit.
        assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        WebView web = root.findViewById(R.id.web_view);
        // The description is loaded as data through loadDataWithBaseURL, so the test checks its
        // HTML text rather than a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("旗舰礼包"));

        Screens.clickText(root, "分享");
        Screens.clickText(Screens.dialogWith("微信"), "微信");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        Screens.clickText(root, "客服");
        assertEquals("客服不可用", ShadowToast.getTextOfLatestToast());
        Screens.clickText(root, "首页");
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Going home returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Screens.clickText(root, "立即购买");
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(OpenOrderSureActivity.class.getName(), buy.getComponent().getClassName());
        // The buy intent carries this package's id, 2.
        assertEquals(2, buy.getIntExtra("id", -1));
    }

    @Test
    public void offlineOrderWaitsForPaymentAndShowsResult() throws Exception {
        String token = Backend.token(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // The count is taken before ordering so that the check after the order can expect before +
        // 1.
        int before = shopOrders(token, 0);
        Activity sure = sure(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD, "旗舰店主开店礼包");
        View root = Screens.root(sure);
        assertTrue(Screens.texts(root).containsAll(java.util.Arrays.asList("林小美", "¥ 19800.00", "商品金额")));

        Screens.clickText(root, "《开店协议》");
        Activity rule = Screens.followStarted(sure, 2000);
        assertTrue(rule instanceof WebViewOnlyUrlActivity);
        WebView web = rule.findViewById(R.id.web_view);
        // The agreement page loads data that names the package, and the test polls until it has
        // loaded.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("旗舰店主开店礼包"), 10000));

        Screens.clickText(root, "申请开店");
        Activity result = Screens.followStarted(sure, 5000);
        assertTrue(result instanceof PayResultActivity);
        // Applying finishes the confirmation screen as the result screen starts.
        assertTrue(sure.isFinishing());
        assertTrue(Screens.texts(Screens.root(result)).contains("下单成功,在开店订单待付款订单中查看付款方式"));
        assertEquals(before + 1, shopOrders(token, 0));
        Screens.clickText(Screens.root(result), "查看订单");
        Intent orders = shadowOf(result).getNextStartedActivity();
        assertEquals(OpenOrderActivity.class.getName(), orders.getComponent().getClassName());
    }

    @Test
    public void onlineOrderGoesToAlipayAndNeedsAnAddress() throws Exception {
        String token = Backend.token(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // Both counts are taken before paying, so an unpaid order can be told apart from a paid
        // one.
        int paid = shopOrders(token, 1), waiting = shopOrders(token, 0);
        Activity sure = sure(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD, "美妆店主开店礼包");
        View root = Screens.root(sure);
        Screens.clickText(root, "立即支付");
        View pay = Screens.dialogWith("确认支付");
        Screens.clickText(pay, "支付宝");
        Screens.clickText(pay, "确认支付");
        // The Alipay call does not complete here, and the toast reports this within 5 s.
        assertTrue(Screens.waitFor(() -> "支付未完成（支付服务替身）".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // unpaid: under 待付款, not 待发货
        assertEquals(waiting + 1, shopOrders(token, 0));
        assertEquals(paid, shopOrders(token, 1));

        // the member has no address: both the pay button and the agreement ask for one
        AddressTest.clearAddresses(Backend.token(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD));
        Activity bare = sure(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD, "美妆店主开店礼包");
        Screens.clickText(Screens.root(bare), "立即支付");
        assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());
        Screens.clickText(Screens.root(bare), "《开店协议》");
        assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());
        // Neither tap started an activity.
        assertEquals(null, shadowOf(bare).getNextStartedActivity());
    }
}
