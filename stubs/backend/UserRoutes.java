// Backend stand-in: the user side of the stand-in server: login, SMS codes, account, personal page counts,
// addresses and areas, favourites, reviews, gifts, coupons, card records and image uploads.
package backend;

import static backend.BackendServer.BAD;
import static backend.BackendServer.on;
import static backend.BackendServer.pub;
import static backend.Store.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        pub("POST", "login/ios", r -> {
            JsonObject u = find(users, x -> s(x, "phone").equals(r.s("phone")));
            if (u == null || !s(u, "password").equals(r.s("password"))) throw new Fail(BAD, "手机号或密码错误");
            String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            tokens.put(token, u);
            return o("access_token", token, "expires_in", 7 * 24 * 3600);
        });
        // the SMS gateway's stand-in: the code goes to the server's console
        pub("POST", "user/sms-code", r -> {
            String phone = r.s("phone", "");
            if (!phone.matches("1\\d{10}")) throw new Fail(BAD, "请输入正确的手机号码");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return o();
        });
        on("POST", "user/phone", r -> {
            JsonObject u = r.user();
            String phone = r.need("phone", "手机号码"), code = r.need("code", "验证码");
            if (!code.equals(smsCodes.get(phone))) throw new Fail(BAD, "验证码错误");
            if (find(users, x -> x != u && s(x, "phone").equals(phone)) != null) throw new Fail(BAD, "该手机号已被其他账号使用");
            smsCodes.remove(phone);
            u.addProperty("phone", phone);
            return o();
        });
        on("POST", "user/password", r -> {
            JsonObject u = r.user();
            String pw = r.need("password", "新密码");
            if (!pw.equals(r.s("repassword"))) throw new Fail(BAD, "两次密码输入不一致");
            u.addProperty("password", pw);
            return o();
        });
        on("POST", "user/real-name", r -> {
            r.user().addProperty("name", r.need("real_name", "真实姓名"));
            return o();
        });
        on("GET", "user/info", r -> info(r.user()));
        on("GET", "user/leader", r -> {
            JsonObject l = byId(users, i(r.user(), "leader"));
            if (l == null) return o("is_show", 0);
            return o("is_show", 1, "user_img", img(s(l, "img")), "user_name", s(l, "name"), "user_type_name", s(l, "type_name"),
                    "user_phone", s(l, "phone"), "shop_name", s(l, "shop_name"), "shop_address", s(l, "shop_address"),
                    "shop_phone", s(l, "shop_phone"));
        });
        on("GET", "user/mini-qr", r -> o("img", img("qr_user_" + s(r.user(), "random_id") + "_300x300")));
        pub("GET", "index/official-qr-code", r -> o("img", img("qr_official_300x300")));

        on("GET", "user/address", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : filter(addresses, a -> i(a, "user") == r.uid())) out.add(addressView(a));
            return listOf(out);
        });
        on("GET", "user/address/{id}", r -> addressView(must(address(r.user(), r.s("id")), "地址不存在")));
        on("POST", "user/address", UserRoutes::saveAddress);
        on("PUT", "user/address", UserRoutes::saveAddress);
        on("DELETE", "user/address", r -> {
            JsonObject a = must(address(r.user(), r.s("id")), "地址不存在");
            addresses.remove(a);
            JsonObject next = defaultAddress(r.user());
            if (i(a, "is_default") == 1 && next != null) next.addProperty("is_default", 1);
            return o();
        });
        pub("GET", "area", r -> {
            JsonObject areas = seed.getAsJsonObject("areas");
            String p = r.s("province", ""), c = r.s("city", "");
            List<String> out = new ArrayList<>();
            if (p.isEmpty()) out.addAll(areas.keySet());
            else if (c.isEmpty()) out.addAll(must(areas.getAsJsonObject(p), "没有该省份").keySet());
            else out.addAll(strs(must(areas.getAsJsonObject(p), "没有该省份"), c));
            return listOf(out);
        });

        // toggles each product of the comma-joined "pid"
        on("POST", "user/collect", r -> {
            int uid = r.uid();
            for (String pid : r.need("pid", "商品").split(",")) {
                JsonObject p = must(byId(products, parseInt(pid, -1)), "商品不存在");
                JsonObject c = find(collects, x -> i(x, "user") == uid && i(x, "pid") == i(p, "id"));
                if (c != null) collects.remove(c);
                else collects.add(o("user", uid, "pid", i(p, "id")));
            }
            return o();
        });
        on("GET", "user/collect", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : OrderRoutes.newestFirst(filter(collects, x -> i(x, "user") == r.uid()))) {
                JsonObject p = byId(products, i(c, "pid"));
                out.add(o("p_id", i(p, "id"), "p_img", img(s(p, "img")), "p_name", s(p, "name"), "p_intro", s(p, "intro"), "p_price", d(p, "price")));
            }
            return listOf(page(out, r));
        });
        on("POST", "user/evaluate", r -> {
            JsonObject[] ol = OrderRoutes.line(r, parseInt(r.s("od_id", ""), -1));
            String content = r.need("content", "评论内容");
            if (find(reviews, v -> i(v, "od_id") == i(ol[1], "id")) != null) throw new Fail(BAD, "该商品已评论");
            reviews.add(o("id", newId(), "user", r.uid(), "pid", i(ol[1], "pid"), "od_id", i(ol[1], "id"), "content", content, "date", now()));
            return o();
        });
        on("GET", "user/evaluate", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : OrderRoutes.newestFirst(filter(reviews, x -> i(x, "user") == r.uid()))) {
                JsonObject p = byId(products, i(v, "pid"));
                out.add(o("dp_id", i(v, "id"), "p_img", img(s(p, "img")), "p_name", s(p, "name"), "dp_date", s(v, "date"), "dp_content", s(v, "content")));
            }
            return listOf(page(out, r));
        });
        on("DELETE", "user/evaluate", r -> {
            reviews.remove(must(find(reviews, v -> i(v, "user") == r.uid() && s(v, "id").equals(r.s("dp_id"))), "评论不存在"));
            return o();
        });

        on("GET", "user/gift", r -> {
            int status = r.i("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : OrderRoutes.newestFirst(filter(gifts, x -> i(x, "user") == r.uid() && i(x, "status") == status)))
                out.add(o("id", i(g, "id"), "status", i(g, "status"), "img", img(s(g, "img")), "name", s(g, "name"), "price", s(g, "price"),
                        "number", i(g, "number"), "create_date", s(g, "create_date"), "get_date", s(g, "get_date"),
                        "deliver_fee", s(g, "deliver_fee"), "deliver_no", s(g, "deliver_no")));
            return listOf(page(out, r));
        });
        on("GET", "order/confirm-gift/{id}", r -> {
            JsonObject g = myGift(r, r.s("id"));
            return o("address", sureAddress(defaultAddress(r.user())),
                    "product", o("img", img(s(g, "img")), "name", s(g, "name"), "old_price", s(g, "price"), "number", i(g, "number"),
                            "total", s(g, "deliver_fee")),
                    "other", arr(Arrays.asList(ShopRoutes.kv("赠品价值", s(g, "price")), ShopRoutes.kv("运费", s(g, "deliver_fee")),
                            ShopRoutes.kv("应付金额", s(g, "deliver_fee")))));
        });
        // a gift without freight is claimed offline at once; one with freight waits for pay/notify (OrderRoutes)
        on("POST", "pay/gift", r -> {
            JsonObject g = myGift(r, r.s("gid"));
            if (i(g, "status") != 0) throw new Fail(BAD, "赠品已领取");
            JsonObject a = must(address(r.user(), r.s("aid")), "请设置收货地址");
            g.add("contact", contactOf(a));
            if (!"offline".equals(r.s("pay_type"))) return o("result", orderInfo("MG" + s(g, "id"), d(g, "deliver_fee"), s(g, "name")));
            claimed(g);
            return o("result", "");
        });
        // the app asks status 1 unused, 2 used, 3 expired (its tab index + 1)
        on("GET", "coupon/express", r -> {
            int status = r.i("status", 1) - 1;
            String today = now().substring(0, 10);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : filter(coupons, x -> i(x, "user") == r.uid())) {
                boolean expired = i(c, "status") == 0 && s(c, "expires_date").compareTo(today) < 0;
                int shown = expired ? 2 : i(c, "status");
                if (shown == status)
                    out.add(o("id", i(c, "id"), "name", s(c, "name"), "money", s(c, "money"), "describe", s(c, "describe"), "expires_date", s(c, "expires_date")));
            }
            return listOf(page(out, r));
        });
        // 领券查询: the user's latest paid open-shop card order, its receiver and delivery
        on("GET", "coupon/record", r -> {
            List<JsonObject> mine = filter(OrderRoutes.mine(r, "card"), x -> i(x, "status") >= 1);
            if (mine.isEmpty()) throw new Fail(BAD, "暂无领券记录");
            JsonObject x = mine.get(0), c = x.getAsJsonObject("contact");
            JsonObject card = byId(cards, i(objs(x, "lines").get(0), "card_id"));
            List<JsonObject> rows = new ArrayList<>(Arrays.asList(ShopRoutes.kv("卡券名称", s(card, "name")),
                    ShopRoutes.kv("领取数量", objs(x, "lines").get(0).get("quantity").getAsString() + " 张"), ShopRoutes.kv("下单时间", s(x, "date"))));
            if (s(x, "deliver_no").isEmpty()) rows.add(ShopRoutes.kv("物流状态", "待发货"));
            else rows.addAll(Arrays.asList(ShopRoutes.kv("快递公司", s(x, "express_company")), ShopRoutes.kv("快递单号", s(x, "deliver_no"))));
            return o("img", img(s(card, "img")), "express", arr(rows), "receiver", o("name", s(c, "name"), "phone", s(c, "phone"),
                    "address", s(c, "province") + s(c, "city") + s(c, "area") + s(c, "address")));
        });

        on("POST", "index/image-one", r -> o("images", upload(r.need("img_url", "图片"))));
        on("POST", "index/image", r -> {
            List<String> urls = new ArrayList<>();
            for (JsonElement e : BackendServer.GSON.fromJson(r.need("img_json", "图片"), JsonArray.class)) urls.add(upload(e.getAsString()));
            return o("images", String.join(",", urls));
        });
    }

    static JsonObject info(JsonObject u) {
        int uid = i(u, "id");
        int[] n = new int[4], sh = new int[4], f = new int[3];
        for (JsonObject x : orders) {
            if (i(x, "user") != uid) continue;
            int st = i(x, "status");
            String t = s(x, "type");
            if (t.equals("normal") && st >= 1 && st <= 3) n[st - 1]++;
            if (t.equals("shop") && st >= 0 && st <= 3) sh[st]++;
            if (t.equals("free") && st >= 1 && st <= 3) f[st - 1]++;
        }
        for (JsonObject a : afterSales) if (i(a, "user") == uid && i(a, "status") < 3) n[3]++;
        for (JsonObject a : refunds) if (i(a, "user") == uid && i(a, "status") >= 1 && i(a, "status") <= 3) n[3]++;
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : objs(seed, "user_banners")) {
            JsonObject c = b.deepCopy();
            c.addProperty("img", img(s(b, "img")));
            banners.add(c);
        }
        return o("id", uid, "random_id", i(u, "random_id"), "name", s(u, "name"), "img", img(s(u, "img")), "phone", s(u, "phone"),
                "type", i(u, "type"), "type_name", s(u, "type_name"), "already_buy", n[0] + n[1] + n[2] > 0 ? 1 : 0,
                "coupon_switch", i(u, "coupon_switch"), "free_switch", 0, "free_img", img(s(seed, "free_img")),
                "normal_order", o("wait", n[0], "sign", n[1], "finish", n[2], "service", n[3]),
                "shop_order", o("wait", sh[0], "deliver", sh[1], "sign", sh[2], "finish", sh[3]),
                "free_order", o("deliver", f[0], "sign", f[1], "finish", f[2]),
                "banner", arr(banners));
    }

    static JsonObject addressView(JsonObject a) {
        return o("id", i(a, "id"), "is_default", i(a, "is_default"), "contact_name", s(a, "contact_name"),
                "contact_phone", s(a, "contact_phone"), "location", s(a, "location"), "address", s(a, "address"));
    }

    /** POST without id adds; POST or PUT with an id edits. */
    static Object saveAddress(Req r) {
        JsonObject u = r.user();
        String name = r.need("name", "收货人姓名"), phone = r.need("phone", "手机号码");
        if (!phone.matches("1\\d{10}")) throw new Fail(BAD, "请输入正确的手机号码");
        String location = r.need("location", "所在地区"), street = r.need("address", "详细地址");
        JsonObject a;
        if (r.s("id", "").isEmpty() || r.i("id", 0) <= 0) {
            if (filter(addresses, x -> i(x, "user") == i(u, "id")).size() >= 10) throw new Fail(BAD, "最多保存十个地址");
            a = o("id", newId(), "user", i(u, "id"));
            addresses.add(a);
        } else {
            a = must(address(u, r.s("id")), "地址不存在");
        }
        boolean def = r.i("default", 0) == 1 || filter(addresses, x -> i(x, "user") == i(u, "id")).size() == 1;
        if (def) for (JsonObject x : addresses) if (i(x, "user") == i(u, "id")) x.addProperty("is_default", 0);
        a.addProperty("contact_name", name);
        a.addProperty("contact_phone", phone);
        a.addProperty("location", location);
        a.addProperty("address", street);
        a.addProperty("is_default", def ? 1 : i(a, "is_default"));
        return o();
    }

    static void claimed(JsonObject g) {
        g.addProperty("status", 1);
        g.addProperty("get_date", now());
    }

    static JsonObject myGift(Req r, String id) {
        return must(find(gifts, g -> i(g, "user") == r.uid() && s(g, "id").equals(id)), "赠品不存在");
    }

    /** Stores a "data:image/...;base64," image and answers its URL on this server. */
    static String upload(String data) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new Fail(BAD, "图片格式不正确");
        }
        String name = newId() + ".png";
        uploads.put(name, bytes);
        return BackendServer.base + "upload/" + name;
    }
}
