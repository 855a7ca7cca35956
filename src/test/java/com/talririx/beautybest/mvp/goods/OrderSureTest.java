package com.talririx.beautybest.mvp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.goods.activity.OrderSureActivity;
import com.talririx.beautybest.mvp.shoppingcart.CartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderSureTest {

    @Test
    public void orderSureShowsTheOrderAndPayingCreatesItWhilePayTaskAnswersUnpaid() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        CartTest.clearCart(token);
        Backend.call("PUT", "user/cart", token, "pid=1&number=1");
        Backend.call("PUT", "user/cart", token, "pid=2&number=1");
        int orders = orders(token);
        Activity sure = checkout();
        View root = sure.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("订单金额"), 5000));
        CartTest.later(100);
        for (String shown : new String[]{"林小美", "玫瑰保湿面霜", "加 9.90元，多得2件", "氨基酸洁面乳", "¥ 138.00", "¥ 12.00", "¥ 150.00"}) {
            assertTrue(shown, Screens.texts(root).contains(shown));
        }
        assertEquals("¥150.00", ((TextView) sure.findViewById(R.id.tv_sum_price)).getText().toString());
        ((EditText) sure.findViewById(R.id.et_remark)).setText("请尽快发货");
        assertTrue(Screens.texts(root).contains("5/200"));

        // the cream's add-on offer is left out: the question first, then the pay sheet
        sure.findViewById(R.id.tv_btn).performClick();
        Screens.clickText(dialog("不参加，去付款"), "不参加，去付款");
        View pay = dialog("确认支付");
        Screens.clickText(pay, "支付宝");
        Screens.clickText(pay, "确认支付");
        assertTrue(Screens.waitFor(() -> "支付未完成（支付服务替身）".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(orders + 1, orders(token));
        assertEquals(0, CartTest.cart(token).size());
        assertFalse(sure.isFinishing());
    }

    /** From the app's start: the cart tab, all lines checked, checkout. */
    static Activity checkout() {
        Activity main = Screens.startApp();
        View cart = CartTest.openCartTab(main).getView();
        Screens.waitFor(() -> cart.findViewById(R.id.layout_bottom).isShown(), 5000);
        cart.findViewById(R.id.checkbox_all).performClick();
        Screens.settle(100);
        shadowOf(main).clearNextStartedActivities();
        cart.findViewById(R.id.tv_btn).performClick();
        Screens.settle(100);
        return Screens.followStarted(main, 2000);
    }

    /** The decor view of the shown dialog that shows the text. */
    static View dialog(String text) {
        Screens.settle(100);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(text)) {
                return d.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    static int orders(String token) throws Exception {
        return Backend.call("GET", "order/normal/1?page=1&limit=1000", token, null).getAsJsonObject("data").getAsJsonArray("list").size();
    }
}
