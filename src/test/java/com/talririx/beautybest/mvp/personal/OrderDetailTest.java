package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.activity.ApplyRefundActivity;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.activity.MyCommentActivity;
import com.talririx.beautybest.mvp.personal.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /** A shipped order with add-ons from its list row: rows, logistics, add-on dialog, review, after-sale, confirm receipt. */
    @Test
    public void detailRowsReviewAfterSaleAndConfirm() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        int id = Orders.create(token, 1, "{\"5\":\"1\",\"6\":\"1\"}");
        String express = Orders.ship(token, id);
        String sn = Orders.first(token, "order/normal/2").get("trade_no").getAsString();

        Activity orders = Orders.fromPersonal(R.id.rv_order1, "待签收");
        assertTrue(Screens.waitFor(() -> Screens.texts(NormalOrderTest.page(orders, 1)).contains(sn), 10000));
        Screens.clickText(NormalOrderTest.page(orders, 1), sn);
        Activity detail = Screens.followStarted(orders, 5000);
        assertTrue(detail instanceof OrderDetailActivity);
        View root = detail.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("快递单号"), 10000));
        List<String> shown = Screens.texts(root);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("已发货", "林小美", "玫瑰保湿面霜", express, sn, "实付金额")));

        Screens.clickText(root, "快递查询");
        Activity logistics = Screens.followStarted(detail, 5000);
        assertTrue(logistics instanceof LogisticsActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(logistics.getWindow().getDecorView()).toString().contains("已揽收"), 10000));

        Screens.clickText(root, "加 ¥ 9.9多得2件");
        Dialog addOns = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(addOns.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("面霜试用装", "化妆棉")));
        Screens.clickText(addOns.getWindow().getDecorView(), "关闭");

        Screens.clickText(root, "评价");
        Activity review = Screens.followStarted(detail, 5000);
        Screens.clickText(review.getWindow().getDecorView(), "发布评论");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        String text = "好用 " + id;
        ((EditText) review.findViewById(R.id.et_evaluation)).setText(text);
        Screens.clickText(review.getWindow().getDecorView(), "发布评论");
        assertTrue(Screens.waitFor(review::isFinishing, 5000));
        assertTrue(Backend.call("GET", "user/evaluate?page=1&limit=100", token, null).toString().contains(text));
        Activity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(comments.getWindow().getDecorView()).contains(text), 10000));

        Screens.clickText(root, "申请售后");
        Intent refund = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), refund.getComponent().getClassName());

        Screens.clickText(root, "确认收货");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        assertEquals(3, Orders.status(token, "normal", id));
    }
}
