// Backend stand-in: the in-memory state of the stand-in server, seeded from seed.json beside this file,
// and the small JSON helpers the route files share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {
    static JsonObject seed;
    static List<JsonObject> users, products, shopProducts, freeProducts, cards, stockPacks, gifts, coupons,
            addresses, orders, refunds, afterSales, reviews, carts, collects;
    static final Map<String, JsonObject> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    private static int nextId = 5000; // above every id in seed.json

    static void load() throws Exception {
        String file = System.getProperty("backend.seed");
        Path p = Paths.get(file != null ? file : "stubs/backend/seed.json");
        if (Files.exists(p)) {
            seed = BackendServer.GSON.fromJson(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), JsonObject.class);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                seed = BackendServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
        }
        users = list("users");
        products = list("products");
        shopProducts = list("shop_products");
        freeProducts = list("free_products");
        cards = list("cards");
        stockPacks = list("shop_stock");
        gifts = list("gifts");
        coupons = list("cash_coupons");
        addresses = list("addresses");
        orders = list("orders");
        refunds = list("refunds");
        reviews = list("reviews");
        afterSales = new ArrayList<>();
        carts = new ArrayList<>();
        collects = new ArrayList<>();
    }

    private static List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    static synchronized int newId() { return ++nextId; }

    // ---- JSON helpers ----

    /** An object from key/value pairs; values go through Gson (JsonElements are kept as they are). */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) put(j, (String) kv[k], kv[k + 1]);
        return j;
    }

    static void put(JsonObject j, String key, Object v) {
        j.add(key, v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : BackendServer.GSON.toJsonTree(v));
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : BackendServer.GSON.toJsonTree(i));
        return a;
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }

    static double d(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    static List<JsonObject> objs(JsonObject j, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (j != null && j.has(k) && j.get(k).isJsonArray())
            for (JsonElement e : j.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> strs(JsonObject j, String k) {
        List<String> out = new ArrayList<>();
        if (j != null && j.has(k) && j.get(k).isJsonArray())
            for (JsonElement e : j.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }

    static JsonObject find(List<JsonObject> in, Predicate<JsonObject> p) {
        for (JsonObject j : in) if (p.test(j)) return j;
        return null;
    }

    static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : in) if (p.test(j)) out.add(j);
        return out;
    }

    static JsonObject byId(List<JsonObject> in, long id) {
        return find(in, j -> i(j, "id") == id);
    }

    /** The object, or a refusal with the given message. */
    static JsonObject must(JsonObject j, String missing) {
        if (j == null) throw new BackendServer.Fail(BackendServer.BAD, missing);
        return j;
    }

    /** One page of a list: page counts from 1, limit defaults to 10. */
    static <T> List<T> page(List<T> all, BackendServer.Req r) {
        int page = Math.max(1, r.i("page", 1)), limit = Math.max(1, r.i("limit", 10));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** {"list": [...]} as most list answers are shaped. */
    static JsonObject listOf(List<?> items) {
        return o("list", arr(items));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String img(String name) {
        return BackendServer.img(name);
    }

    static int parseInt(String v, int def) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { return def; }
    }

    // ---- lookups shared by the route files ----

    static JsonObject defaultAddress(JsonObject user) {
        List<JsonObject> mine = filter(addresses, a -> i(a, "user") == i(user, "id"));
        JsonObject def = find(mine, a -> i(a, "is_default") == 1);
        return def != null ? def : mine.isEmpty() ? null : mine.get(0);
    }

    static JsonObject address(JsonObject user, String id) {
        int aid = parseInt(id == null ? "" : id, -1);
        return find(addresses, a -> i(a, "id") == aid && i(a, "user") == i(user, "id"));
    }

    /** The address as the confirm screens read it: id, contact name and phone, one-line address. */
    static JsonElement sureAddress(JsonObject a) {
        if (a == null) return new JsonArray();
        return o("id", i(a, "id"), "contact_name", s(a, "contact_name"), "contact_phone", s(a, "contact_phone"),
                "address", s(a, "location").replace(",", "") + s(a, "address"));
    }

    /** The address copied into an order, so later edits of the address don't change the order. */
    static JsonObject contactOf(JsonObject a) {
        String[] loc = (s(a, "location") + ",,").split(",", -1);
        return o("name", s(a, "contact_name"), "phone", s(a, "contact_phone"), "province", loc[0], "city", loc[1],
                "area", loc[2], "address", s(a, "address"));
    }

    static String tradeNo(String prefix, int id) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id);
    }

    /** The text the app hands to the payment SDK for an order (the order string of an app payment). */
    static String orderInfo(String tradeNo, double total, String subject) {
        // The order string ends in the fixed value sign=unsigned, and no parameter in it is signed
        // or URL-encoded, whereas an Alipay app-pay order string carries an RSA2 signature over
        // its other parameters in sign, with the values URL-encoded.
        return "app_id=local-stand-in&method=alipay.trade.app.pay&charset=utf-8&version=1.0&sign_type=RSA2"
                + "&timestamp=" + now() + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                + money(total) + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&sign=unsigned";
    }
}
