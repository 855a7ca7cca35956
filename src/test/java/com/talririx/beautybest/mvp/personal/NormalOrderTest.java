package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.activity.NormalOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.OrderDetailActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AfterSaleActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NormalOrderTest {

    /** From 个人中心's 待签收 cell: logistics, confirm receipt (cancel first), the other tabs, a row, 售后. */
    @Test
    public void tabsLogisticsConfirmReceiptAndRows() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        int waiting = Orders.create(token, 2, null);
        int shipped = Orders.create(token, 2, null);
        String express = Orders.ship(token, shipped);
        String sn = Orders.first(token, "order/normal/2").get("trade_no").getAsString();

        Activity orders = Orders.fromPersonal(R.id.rv_order1, "待签收");
        assertTrue(orders instanceof NormalOrderActivity);
        View pager = page(orders, 1);
        assertTrue(Screens.waitFor(() -> Screens.texts(pager).contains(sn), 10000));

        Screens.clickText(pager, "快递查询");
        Intent logistics = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(express, logistics.getStringExtra("number"));

        Screens.clickText(pager, "确认收货");
        Screens.clickText(dialog().getWindow().getDecorView(), "取消");
        assertEquals(2, Orders.status(token, "normal", shipped));
        Screens.clickText(pager, "确认收货");
        Screens.clickText(dialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(3, Orders.status(token, "normal", shipped));
        assertTrue(Screens.waitFor(() -> !Screens.texts(pager).contains(sn), 5000));

        Screens.clickText(orders.findViewById(R.id.tab_layout), "已完成");
        assertTrue(Screens.waitFor(() -> Screens.texts(page(orders, 2)).contains(sn), 5000));
        Screens.clickText(orders.findViewById(R.id.tab_layout), "待发货");
        String waitingSn = Orders.first(token, "order/normal/1").get("trade_no").getAsString();
        assertTrue(Screens.waitFor(() -> Screens.texts(page(orders, 0)).contains(waitingSn), 5000));
        Screens.clickText(page(orders, 0), waitingSn);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(waiting, detail.getLongExtra("id", 0));

        Screens.clickText(orders.findViewById(R.id.tab_layout), "售后");
        assertEquals(AfterSaleActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row of page 2 and its goods open the same order (the goods row once took the id of page 1's row). */
    @Test
    public void pageTwoRowAndGoodsOpenTheSameOrder() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        for (int i = 0; i < 11; i++) {
            Orders.create(token, 6, null);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalOrderActivity.class).putExtra("type", 0);
        Activity orders = Robolectric.buildActivity(NormalOrderActivity.class, intent).setup().get();
        RecyclerView list = page(orders, 0).findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() > 10, 10000));
        list.scrollToPosition(10);
        Screens.settle(100);
        View row = list.getLayoutManager().findViewByPosition(10);
        row.performClick();
        long rowId = shadowOf(orders).getNextStartedActivity().getLongExtra("id", 0);
        RecyclerView goods = row.findViewById(R.id.rv_goods);
        goods.getChildAt(0).performClick();
        assertEquals(rowId, shadowOf(orders).getNextStartedActivity().getLongExtra("id", 0));
    }

    /** The view of the order list page at the index. */
    static View page(Activity orders, int index) {
        return ((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }
}
