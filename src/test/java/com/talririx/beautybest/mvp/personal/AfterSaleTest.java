package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AfterSaleActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AterSaleDetailActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.RefundTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    /** 售后 from 个人中心: normal and add-on items open RefundTypeActivity (a busy item doesn't); in-progress rows open the detail. */
    @Test
    public void fourTabs() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        int withAddOns = Orders.create(token, 1, "{\"5\":\"1\",\"6\":\"1\"}");
        int busy = Orders.create(token, 2, null);
        Orders.afterSale(token, busy, 1);
        String busySn = Orders.first(token, "order/normal/1").get("trade_no").getAsString();

        Activity orders = Orders.fromPersonal(R.id.rv_order1, "售后");
        Activity after = Screens.followStarted(orders, 5000);
        assertTrue(after instanceof AfterSaleActivity);
        View normal = NormalOrderTest.page(after, 0);
        assertTrue(Screens.waitFor(() -> Screens.texts(normal).contains(busySn), 10000));
        Screens.clickText(normal, "申请售后");
        assertNull(shadowOf(after).getNextStartedActivity());
        RecyclerView rows = normal.findViewById(R.id.recycler_view);
        Screens.clickText(rows.getChildAt(1), "申请售后");
        Intent type = shadowOf(after).getNextStartedActivity();
        assertEquals(RefundTypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(Orders.line(token, withAddOns), "" + type.getIntExtra("id", 0));
        assertEquals(1, type.getIntExtra("type", 0));

        Screens.clickText(after.findViewById(R.id.tab_layout), "加钱多得");
        View addOns = NormalOrderTest.page(after, 1);
        assertTrue(Screens.waitFor(() -> Screens.texts(addOns).contains("面霜试用装"), 10000));
        Screens.clickText(addOns, "申请售后");
        type = shadowOf(after).getNextStartedActivity();
        assertEquals(2, type.getIntExtra("type", 0));
        assertEquals(Orders.first(token, "refund/additional").getAsJsonArray("item").get(0).getAsJsonObject().get("sub_order_id").getAsInt(),
                type.getIntExtra("id", 0));

        Screens.clickText(after.findViewById(R.id.tab_layout), "售后中");
        View going = NormalOrderTest.page(after, 2);
        assertTrue(Screens.waitFor(() -> Screens.texts(going).contains("待寄回商品"), 10000));
        Screens.clickText(going, "查看详情");
        Intent detail = shadowOf(after).getNextStartedActivity();
        assertEquals(AterSaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Orders.first(token, "refund/list/1").get("id").getAsInt(), detail.getIntExtra("id", 0));

        Screens.clickText(after.findViewById(R.id.tab_layout), "已结束");
        int ended = Backend.call("GET", "refund/list/2?page=1&limit=10", token, null).getAsJsonObject("data").getAsJsonArray("list").size();
        RecyclerView endedRows = NormalOrderTest.page(after, 3).findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> endedRows.getAdapter().getItemCount() == ended
                && (ended > 0 || Screens.texts(NormalOrderTest.page(after, 3)).contains("暂无已完成的售后订单")), 10000));
    }
}
