/*
 * Checks the order confirmation screen, reached each time through checkout() from a fresh app
 * start with a cart filled through CartTest.fill. The tests check the shown amounts, the remark
 * counter, and the address requirement. They also check coupon and add-on pricing and the pay
 * sheet, whose payment always reports unpaid. Server state is verified with orders(), which counts
 * orders per status, and with Backend calls. dialog() finds a showing dialog by its text.
 */
package com.talririx.beautybest.mvp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.mvp.shoppingcart.CartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderSureTest {

    @Before
    public void clean() {
        Screens.clean();
    }

    @Test
    public void orderSureShowsTheOrderAndPayingCreatesItWhilePayTaskAnswersUnpaid() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // Puts one each of products 1 and 2 in the owner's cart.
        CartTest.fill(token, "pid=1&number=1", "pid=2&number=1");
        // Order counts before checkout: status 1 is the 待发货 list and status 0 holds orders waiting
        // for payment.
        int paid = orders(token, 1), waiting = orders(token, 0);
        Activity sure = checkout();
        View root = sure.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("订单金额"), 5000));
        CartTest.later(100);
        // The two line amounts add up to the total: 138.00 + 12.00 = 150.00, which tv_sum_price
        // also shows.
        for (String shown : new String[]{"林小美", "玫瑰保湿面霜", "加 9.90元，多得2件", "氨基酸洁面乳", "¥ 138.00", "¥ 12.00", "¥ 150.00"}) {
            assertTrue(shown, Screens.texts(root).contains(shown));
        }
        assertEquals("¥150.00", ((TextView) sure.findViewById(R.id.tv_sum_price)).getText().toString());
        ((EditText) sure.findViewById(R.id.et_remark)).setText("请尽快发货");
        // The remark "请尽快发货" has 5 characters, so the counter shows 5 of 200.
        assertTrue(Screens.texts(root).contains("5/200"));

        // the cream's add-on offer is left out: the question first, then the pay sheet
        sure.findViewById(R.id.tv_btn).performClick();
        Screens.clickText(dialog("不参加，去付款"), "不参加，去付款");
        View pay = dialog("确认支付");
        Screens.clickText(pay, "支付宝");
        Screens.clickText(pay, "确认支付");
        // The pay flow ends unpaid with this toast; it is polled because the answer comes back
        // asynchronously.
        assertTrue(Screens.waitFor(() -> "支付未完成（支付服务替身）".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // made, but not paid: it waits for payment and doesn't show under 待发货
        assertEquals(waiting + 1, orders(token, 0));
        assertEquals(paid, orders(token, 1));
        assertEquals(0, CartTest.cart(token).size());
        assertFalse(sure.isFinishing());
    }

    @Test
    public void withoutAnAddressPayingSaysSoUntilOneIsChosenInTheAddressManager() throws Exception {
        String token = Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        // Deletes every address of the member so the order starts with none.
        for (JsonElement a : Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")) {
            Backend.call("DELETE", "user/address?id=" + a.getAsJsonObject().get("id").getAsString(), token, null);
        }
        CartTest.fill(token, "pid=2&number=1");
        Activity sure = checkout();
        View root = sure.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("订单金额"), 5000));
        assertTrue(Screens.texts(root).contains("请添加收货地址"));
        sure.findViewById(R.id.tv_btn).performClick();
        Screens.settle(100);
        // Without an address, tapping pay only shows a toast.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // This address is added on the server after the screen has loaded, so it appears only once
        // it is picked in the manager.
        Backend.call("POST", "user/address", token, "name=王小二&phone=13900000002&location=广东省,广州市,天河区&address=体育西路 1 号");
        sure.findViewById(R.id.r_address).performClick();
        Screens.settle(100);
        Activity manager = Screens.followStarted(sure, 2000);
        assertTrue(manager instanceof AddressManagerActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(manager.getWindow().getDecorView()).contains("王小二"), 5000));
        Screens.clickText(manager.getWindow().getDecorView(), "王小二");
        assertTrue(manager.isFinishing());
        // Picking the row finishes the manager and fills the address on the confirmation screen.
        // The comma-separated location is joined without commas and followed by the street
        // address.
        assertTrue(Screens.texts(root).contains("广东省广州市天河区体育西路 1 号"));
        assertFalse(Screens.texts(root).contains("请添加收货地址"));
        sure.findViewById(R.id.tv_btn).performClick();
        // The cart holds only product 2, so pay goes straight to the pay sheet with no add-on
        // question.
        assertTrue(Screens.texts(dialog("确认支付")).contains("支付宝"));
        Screens.settle(100);
        // Removes the address added above; it is the only one, since all were deleted at the
        // start.
        String id = Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        Backend.call("DELETE", "user/address?id=" + id, token, null);
    }

    @Test
    public void couponsSubtractOnceAndAddOnPickerKeepsToTheOfferWhichThenReachesTheOrder() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        CartTest.fill(token, "pid=1&number=1");
        Activity sure = checkout();
        View root = sure.getWindow().getDecorView();
        TextView sum = sure.findViewById(R.id.tv_sum_price);
        // The first total, 95.00, is the base that the coupon steps below are measured from.
        assertTrue(Screens.waitFor(() -> "¥95.00".equals(sum.getText().toString()), 5000));

        // coupons: the chosen one is subtracted once, "不使用优惠" adds it back
        Screens.clickText(root, "不使用优惠");
        // The coupon picker is the showing dialog with a "确定" button.
        Screens.clickText(dialog("确定"), "¥ 6.00");
        Screens.clickText(dialog("确定"), "确定");
        // 95.00 − 6.00 = 89.00.
        assertEquals("¥89.00", sum.getText().toString());
        assertTrue(Screens.texts(root).contains("- ¥ 6.00"));
        Screens.clickText(root, "- ¥ 6.00");
        Screens.clickText(dialog("确定"), "¥ 8.00");
        Screens.clickText(dialog("确定"), "确定");
        // Switching coupons replaces the old one: 95.00 − 8.00 = 87.00, not 89.00 − 8.00.
        assertEquals("¥87.00", sum.getText().toString());
        Screens.clickText(root, "- ¥ 8.00");
        Screens.clickText(dialog("确定"), "不使用优惠");
        Screens.clickText(dialog("确定"), "确定");
        assertEquals("¥95.00", sum.getText().toString());

        // the add-on picker: at most 2, and not fewer
        Screens.clickText(root, "加 9.90元，多得2件");
        View add = dialog("面霜试用装");
        // One on the first item gives a total of 1, which is below the required 2, so confirming
        // is refused with a toast.
        CartTest.views(add, R.id.iv_add).get(0).performClick();
        Screens.clickText(add, "确定");
        assertEquals("加钱多得商品数量不足", ShadowToast.getTextOfLatestToast());
        // Adding one on the second item makes 2. The next tap would make 3, so it is rejected with
        // "超出可得数量", and the total stays 2.
        CartTest.views(add, R.id.iv_add).get(1).performClick();
        CartTest.views(add, R.id.iv_add).get(1).performClick();
        Screens.settle(100);
        assertEquals("超出可得数量", ShadowToast.getTextOfLatestToast());
        Screens.clickText(add, "确定");
        // With the offer accepted: 95.00 + 9.90 = 104.90.
        assertEquals("¥104.90", sum.getText().toString());

        // nothing left out: no question, straight to the pay sheet; the order holds the add-ons
        sure.findViewById(R.id.tv_btn).performClick();
        View pay = dialog("确认支付");
        Screens.clickText(pay, "支付宝");
        Screens.clickText(pay, "确认支付");
        assertTrue(Screens.waitFor(() -> "支付未完成（支付服务替身）".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Reads the first listed order in status 0 and checks that its first line carries both
        // add-ons.
        JsonArray list = Backend.call("GET", "order/normal/0?page=1&limit=1000", token, null).getAsJsonObject("data").getAsJsonArray("list");
        JsonObject line = list.get(0).getAsJsonObject().getAsJsonArray("detail").get(0).getAsJsonObject();
        assertEquals(2, line.get("additional_count").getAsInt());
    }

    /** From the app's start: the cart tab, all lines checked, checkout. */
    public static Activity checkout() {
        Activity main = Screens.startApp();
        View cart = CartTest.openCartTab(main).getView();
        // Waits until the cart's bottom bar shows, which means the cart has loaded.
        Screens.waitFor(() -> cart.findViewById(R.id.layout_bottom).isShown(), 5000);
        cart.findViewById(R.id.checkbox_all).performClick();
        Screens.settle(100);
        // Drops intents queued during start-up, so followStarted picks up the one started by the
        // checkout tap.
        shadowOf(main).clearNextStartedActivities();
        cart.findViewById(R.id.tv_btn).performClick();
        Screens.settle(100);
        return Screens.followStarted(main, 2000);
    }

    /** The decor view of the shown dialog that shows the text. */
    public static View dialog(String text) {
        // Lets a dialog that was just opened be shown. getShownDialogs also keeps dismissed
        // dialogs, so isShowing filters them out.
        Screens.settle(100);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(text)) {
                return d.getWindow().getDecorView();
            }
        }
        // Fails the calling test and names the missing text.
        throw new AssertionError("no dialog shows " + text);
    }

    public static int orders(String token, int status) throws Exception {
        // Counts the orders in one status from a single page of up to 1000.
        return Backend.call("GET", "order/normal/" + status + "?page=1&limit=1000", token, null).getAsJsonObject("data").getAsJsonArray("list").size();
    }
}
