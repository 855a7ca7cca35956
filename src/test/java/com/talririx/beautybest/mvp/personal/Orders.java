package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Orders made on the backend stand-in for the order tests, as the checkout and the merchant would make them. */
final class Orders {
    private Orders() {
    }

    /** Starts the app, opens 个人中心 and taps the cell of an order grid (rv_order1, rv_order2, rv_free); the screen it opens. */
    static Activity fromPersonal(int grid, String cell) {
        Activity main = Screens.startApp();
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        View cells = main.findViewById(grid);
        assertTrue(Screens.waitFor(() -> Screens.texts(cells).contains(cell), 10000));
        Screens.clickText(cells, cell);
        return Screens.followStarted(main, 5000);
    }

    /** A new shipped normal order of product pid opened from 个人中心's 待签收 list: its OrderDetailActivity, loaded. */
    static Activity shippedDetail(String token, int pid) throws IOException {
        int id = create(token, pid, null);
        ship(token, id);
        String sn = first(token, "order/normal/2").get("trade_no").getAsString();
        Activity orders = fromPersonal(R.id.rv_order1, "待签收");
        assertTrue(Screens.waitFor(() -> Screens.texts(NormalOrderTest.page(orders, 1)).contains(sn), 10000));
        Screens.clickText(NormalOrderTest.page(orders, 1), sn);
        Activity detail = Screens.followStarted(orders, 5000);
        assertTrue(Screens.waitFor(() -> Screens.texts(detail.getWindow().getDecorView()).contains("快递单号"), 10000));
        return detail;
    }

    /** Taps the add cell of a picture grid and answers the pick intent with n new PNG files. */
    static void pick(Activity activity, RecyclerView grid, int n) throws IOException {
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("images", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        Screens.settle(100);
    }

    /** A new paid normal order of product pid (its add-on picks as additional_json of the cart line, or null); its id. */
    static int create(String token, int pid, String addOns) throws IOException {
        return create(token, pid, 1, addOns);
    }

    static int create(String token, int pid, int number, String addOns) throws IOException {
        String cart = Backend.call("PUT", "user/cart", token, "pid=" + pid + "&number=" + number + "&type=cover")
                .getAsJsonObject("data").get("cart_id").getAsString();
        int aid = Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsInt();
        Backend.call("POST", "pay/normal", token, "carts=" + cart + "&address_id=" + aid
                + (addOns == null ? "" : "&additional_json={\"" + cart + "\":" + addOns + "}"));
        return first(token, "order/normal/1").get("id").getAsInt();
    }

    /** A refund request (refund/normal) for the first line of a new shipped order of product pid; its id. */
    static String refund(String token, int pid) throws IOException {
        int id = create(token, pid, null);
        ship(token, id);
        Backend.call("POST", "refund/normal", token, "od_id=" + line(token, id) + "&select_id=1&explain=");
        return first(token, "refund").get("id").getAsString();
    }

    /** The id of the first line of a normal order. */
    static String line(String token, int id) throws IOException {
        return Backend.call("GET", "order/detail-normal/" + id, token, null).getAsJsonObject("data")
                .getAsJsonArray("detail").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** An after-sale request (POST refund) of a kind (1 退货 .. 4 换货) for the first line of a normal order. */
    static void afterSale(String token, int id, int kind) throws IOException {
        afterSale(token, id, kind, "");
    }

    static void afterSale(String token, int id, int kind, String imgs) throws IOException {
        Backend.call("POST", "refund", token, "order_type=1&order_item_id=" + line(token, id) + "&pid=0&refund_type=" + kind
                + "&refund_quantity=1&reason_value=质量问题&reason_detail=瓶盖破了&contact_name=林小美&contact_phone=13800000001&imgs=" + imgs);
    }

    /** The merchant ships the order; answers its express number. */
    static String ship(String token, int id) throws IOException {
        return Backend.call("POST", "merchant/ship/" + id, token, "").getAsJsonObject("data").get("deliver_no").getAsString();
    }

    /** The newest entry of a list path. */
    static JsonObject first(String token, String path) throws IOException {
        return Backend.call("GET", path + "?page=1&limit=1", token, null).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** The status list (order/{type}/{status}) that holds the user's order. */
    static int status(String token, String type, int id) throws IOException {
        for (int s = -1; s <= 3; s++) {
            String list = Backend.call("GET", "order/" + type + "/" + s + "?page=1&limit=100", token, null)
                    .getAsJsonObject("data").getAsJsonArray("list").toString();
            if (list.contains("\"id\":" + id + ",")) {
                return s;
            }
        }
        return -9;
    }
}
