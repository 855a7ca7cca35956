/*
 * Pays a cart order end to end, with Alipay's PayTask shadowed by PaidPayTask, then checks the
 * result screen and its two buttons. PaidPayTask answers payV2 with a filled result map, after
 * first confirming the order to the backend. The server therefore already holds the order as paid
 * when the app reacts to the answer. The test fills the owner's cart, checks out through
 * OrderSureTest, pays, and follows the activity that is started next.
 */
package com.talririx.beautybest.mvp.payresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.goods.OrderSureTest;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.mvp.personal.activity.NormalOrderActivity;
import com.talririx.beautybest.mvp.shoppingcart.CartTest;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * instrumentedPackages makes Robolectric instrument the Alipay SDK classes, which the shadow needs
 * in order to replace PayTask's method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayResultTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class PayResultTest {

    @Before
    public void clean() {
        Screens.clean();
    }

    /** Only here does the payment stand-in answer paid, the payment service confirming it to the server. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // Builds the map that payV2 returns, echoing the order info back as the result.
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo);
            try {
                // Confirms the payment before returning, so the paid state exists on the server
                // before the app gets the answer.
                Backend.confirmPayment(orderInfo);
            } catch (java.io.IOException e) {
                // payV2 declares no checked exception, so a failed confirmation is rethrown
                // unchecked and fails the test.
                throw new java.io.UncheckedIOException(e);
            }
            return result;
        }
    }

    @Test
    public void paidOrderShowsTheResultWithRecommendationsAndItsTwoWaysOn() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // Two units of product 2 in the cart produce the amount checked on the result screen.
        CartTest.fill(token, "pid=2&number=2");
        Activity sure = OrderSureTest.checkout();
        View root = sure.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("订单金额"), 5000));
        sure.findViewById(R.id.tv_btn).performClick();
        View pay = OrderSureTest.dialog("确认支付");
        Screens.clickText(pay, "支付宝");
        Screens.clickText(pay, "确认支付");
        // A successful payment finishes the confirmation screen, and the test waits up to 5 s for
        // that.
        assertTrue(Screens.waitFor(sure::isFinishing, 5000));

        Activity result = Screens.followStarted(sure, 2000);
        assertTrue(result instanceof PayResultActivity);
        View shown = result.getWindow().getDecorView();
        // Recommendations load after the screen opens, so the test polls for a product name.
        assertTrue(Screens.waitFor(() -> Screens.texts(shown).contains("玫瑰保湿面霜"), 5000));
        // 2 x 49.00 + 6.00 freight
        assertTrue(Screens.texts(shown).contains("¥104.00"));
        assertEquals("支付成功", ((BlackStyleBackTitleBar) result.findViewById(R.id.top_toolbar)).getTvTitle().getText().toString());

        Screens.clickText(shown, "查看订单");
        Intent orders = shadowOf(result).getNextStartedActivity();
        assertEquals(NormalOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The order list opens with type 0.
        assertEquals(0, orders.getIntExtra("type", -1));
        Screens.clickText(shown, "返回首页");
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Returning home restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
