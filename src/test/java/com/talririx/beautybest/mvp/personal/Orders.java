package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;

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

    /** A new paid normal order of product pid (its add-on picks as additional_json of the cart line, or null); its id. */
    static int create(String token, int pid, String addOns) throws IOException {
        String cart = Backend.call("PUT", "user/cart", token, "pid=" + pid + "&number=1&type=cover")
                .getAsJsonObject("data").get("cart_id").getAsString();
        int aid = Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsInt();
        Backend.call("POST", "pay/normal", token, "carts=" + cart + "&address_id=" + aid
                + (addOns == null ? "" : "&additional_json={\"" + cart + "\":" + addOns + "}"));
        return first(token, "order/normal/1").get("id").getAsInt();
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

    /** The status of the user's normal order, found in the status lists. */
    static int status(String token, String type, int id) throws IOException {
        for (int s = type.equals("free") ? 0 : -1; s <= 3; s++) {
            String list = Backend.call("GET", "order/" + type + "/" + s + "?page=1&limit=100", token, null)
                    .getAsJsonObject("data").getAsJsonArray("list").toString();
            if (list.contains("\"id\":" + id + ",")) {
                return s;
            }
        }
        return -9;
    }
}
