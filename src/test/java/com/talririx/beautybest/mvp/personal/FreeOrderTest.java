package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetOrderActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeOrderTest {

    /** 免费领 待签收: the tabs hold their own orders; a shipped order's detail shows its express number, logistics, confirm receipt. */
    @Test
    public void tabsDetailExpressAndConfirm() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        String aid = Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        Backend.call("POST", "pay/free", token, "pid=1&aid=" + aid);
        JsonObject shipped = Orders.first(token, "order/free/1");
        String express = Orders.ship(token, shipped.get("id").getAsInt());
        Backend.call("POST", "pay/free", token, "pid=2&aid=" + aid);
        String waitingSn = Orders.first(token, "order/free/1").get("trade_no").getAsString();
        String sn = shipped.get("trade_no").getAsString();

        Activity orders = Orders.fromPersonal(R.id.rv_free, "待签收");
        assertTrue(orders instanceof FreeGetOrderActivity);
        View sent = NormalOrderTest.page(orders, 1);
        assertTrue(Screens.waitFor(() -> Screens.texts(sent).contains(sn), 10000));
        assertFalse(Screens.texts(sent).contains(waitingSn));
        Screens.clickText(orders.findViewById(R.id.tab_layout), "待发货");
        assertTrue(Screens.waitFor(() -> Screens.texts(NormalOrderTest.page(orders, 0)).contains(waitingSn), 10000));
        assertFalse(Screens.texts(NormalOrderTest.page(orders, 0)).contains(sn));

        Screens.clickText(orders.findViewById(R.id.tab_layout), "待签收");
        Screens.clickText(sent, sn);
        Activity detail = Screens.followStarted(orders, 5000);
        assertTrue(detail instanceof FreeOrderDetailActivity);
        View root = detail.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains(express), 10000));
        Screens.clickText(root, "快递查询");
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(express, logistics.getStringExtra("number"));

        Screens.clickText(root, "确认收货");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(2, Orders.status(token, "free", shipped.get("id").getAsInt()));
        Screens.clickText(root, "确认收货");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        assertEquals(3, Orders.status(token, "free", shipped.get("id").getAsInt()));
    }
}
