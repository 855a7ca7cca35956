package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.ShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OpenOrderTest {

    /** 开店订单 待付款: a voucher from the gallery, cancel (first declined); 待签收: logistics, confirm receipt. */
    @Test
    public void voucherCancelLogisticsConfirm() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        String aid = Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        Backend.call("POST", "pay/shop", token, "pid=2&address_id=" + aid + "&pay_type=offline");
        JsonObject unpaid = Orders.first(token, "order/shop/0");
        Backend.call("POST", "pay/shop", token, "pid=1&address_id=" + aid + "&pay_type=ali");
        JsonObject shipped = Orders.first(token, "order/shop/1");
        String express = Orders.ship(token, shipped.get("id").getAsInt());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity orders = Orders.fromPersonal(R.id.rv_order2, "待付款");
        assertTrue(orders instanceof OpenOrderActivity);
        View waiting = NormalOrderTest.page(orders, 0);
        String sn = unpaid.get("trade_no").getAsString();
        assertTrue(Screens.waitFor(() -> Screens.texts(waiting).contains(sn), 10000));
        View row = ((android.support.v7.widget.RecyclerView) waiting.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(Screens.texts(row).contains(sn));
        Screens.clickText(row, "付款确认");
        Activity detail = Screens.followStarted(orders, 5000);
        assertTrue(detail instanceof ShopDetailActivity);
        View root = detail.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("旗舰店主开店礼包"), 10000));

        assertTrue(Screens.texts(root).contains("银行转账信息"));
        ImageView voucher = detail.findViewById(R.id.iv_upload);
        android.graphics.drawable.Drawable before = voucher.getDrawable();
        Screens.clickText(root, "上传付款凭证");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = new File(detail.getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Orders.first(token, "order/shop/0").get("pay_img").getAsString().contains("/upload/"));
        assertTrue(Screens.waitFor(() -> voucher.getDrawable() != before, 10000));

        Screens.clickText(root, "取消订单");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(0, Orders.status(token, "shop", unpaid.get("id").getAsInt()));
        Screens.clickText(root, "取消订单");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        assertEquals(-1, Orders.status(token, "shop", unpaid.get("id").getAsInt()));

        Screens.clickText(orders.findViewById(R.id.tab_layout), "待签收");
        View sent = NormalOrderTest.page(orders, 2);
        assertTrue(Screens.waitFor(() -> Screens.texts(sent).contains(shipped.get("trade_no").getAsString()), 10000));
        Screens.clickText(sent, shipped.get("trade_no").getAsString());
        Activity second = Screens.followStarted(orders, 5000);
        assertTrue(Screens.waitFor(() -> Screens.texts(second.getWindow().getDecorView()).contains(express), 10000));
        Screens.clickText(second.getWindow().getDecorView(), "快递查询");
        Intent logistics = shadowOf(second).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(express, logistics.getStringExtra("number"));
        Screens.clickText(second.getWindow().getDecorView(), "确认收货");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(second::isFinishing, 5000));
        assertEquals(3, Orders.status(token, "shop", shipped.get("id").getAsInt()));
    }
}
