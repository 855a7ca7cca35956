// Backend stand-in: the shop side of the stand-in server: home page, products (normal, open-shop, free-get),
// reviews of a product, cart, order confirmation and payment, open-shop cards, stock packages, news, live, policies.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class ShopRoutes {

    static void register() {
        pub("GET", "index", r -> home());
        pub("GET", "index/ad-window", r -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject a : objs(seed, "ad_window")) {
                JsonObject c = a.deepCopy();
                c.addProperty("img", img(s(a, "img")));
                ads.add(c);
            }
            return listOf(ads);
        });
        // status 0 lets LoginActivity offer password login (WeChat login can't complete here)
        pub("GET", "index/android-version/{version_id}", r -> o("status", 0, "need_update", 0,
                "new_version", r.s("version_id"), "alert", 0, "content", ""));
        pub("GET", "product/normal-category", r -> listOf(objs(seed, "categories")));
        pub("GET", "product/normal", ShopRoutes::productList);
        pub("GET", "product/normal/{id}", ShopRoutes::productDetail);
        pub("GET", "product/evaluate/{id}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : reviewsOf(r.i("id", -1))) {
                JsonObject u = byId(users, i(v, "user"));
                out.add(o("user_img", img(s(u, "img")), "name", s(u, "name"), "date", s(v, "date"), "content", s(v, "content")));
            }
            return listOf(page(out, r));
        });

        on("GET", "user/cart", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : filter(carts, c -> i(c, "user") == r.uid())) {
                JsonObject p = byId(products, i(c, "pid"));
                out.add(o("id", i(c, "id"), "p_id", i(p, "id"), "p_img", img(s(p, "img")), "p_name", s(p, "name"),
                        "p_format", s(c, "format"), "p_price", d(p, "price"), "p_deliver_fee", d(p, "deliver_fee"),
                        "p_quantity", i(c, "quantity"), "p_status", 1));
            }
            return listOf(out);
        });
        on("PUT", "user/cart", ShopRoutes::setCart);
        on("DELETE", "user/cart/{pid}", r -> {
            List<String> pids = Arrays.asList(r.s("pid").split(","));
            List<JsonObject> gone = filter(carts, c -> i(c, "user") == r.uid() && pids.contains(s(c, "pid")));
            if (gone.isEmpty()) throw new Fail(BAD, "购物车中没有该商品");
            carts.removeAll(gone);
            return o();
        });
        on("POST", "user/cart-addition", r -> {
            JsonObject c = must(find(carts, x -> i(x, "user") == r.uid() && s(x, "id").equals(r.s("cid"))), "购物车中没有该商品");
            c.addProperty("add_num", r.i("num", 0));
            c.addProperty("add_money", r.d("money"));
            return o();
        });
        on("GET", "order/confirm-normal/{list}", ShopRoutes::confirmNormal);
        on("POST", "pay/normal", ShopRoutes::payNormal);

        pub("GET", "product/shop", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : shopProducts)
                out.add(o("id", i(p, "id"), "name", s(p, "name"), "img", img(s(p, "img")), "describe", s(p, "describe"),
                        "price", d(p, "price"), "price_original", d(p, "price_original")));
            List<String> about = new ArrayList<>();
            for (String a : strs(seed, "about_us")) about.add(img(a));
            return o("list", arr(out), "about_us", arr(about));
        });
        pub("GET", "product/shop/{id}", r -> {
            JsonObject p = must(byId(shopProducts, r.i("id", -1)), "商品不存在");
            return o("name", s(p, "name"), "intro", s(p, "intro"), "price", money(d(p, "price")),
                    "price_original", money(d(p, "price_original")), "vedio", s(p, "vedio"), "content", s(p, "content"),
                    "share_param", "pages/openshop/detail?id=" + i(p, "id"), "banner", banners(p));
        });
        on("GET", "order/confirm-shop/{id}", r -> {
            JsonObject p = must(byId(shopProducts, r.i("id", -1)), "商品不存在");
            double price = d(p, "price");
            return o("address", sureAddress(defaultAddress(r.user())),
                    "product", o("id", i(p, "id"), "img", img(s(p, "img")), "name", s(p, "name"), "price", price,
                            "quantity", 1, "stock", i(p, "stock")),
                    "other", arr(Arrays.asList(kv("商品金额", money(price)), kv("运费", money(0)), kv("订单金额", money(price)))));
        });
        // pay_type "offline" (a price outside 1..10000) is paid by bank transfer; either way the order waits for payment
        on("POST", "pay/shop", r -> {
            JsonObject u = r.user();
            JsonObject p = must(byId(shopProducts, parseInt(r.s("pid", ""), -1)), "商品不存在");
            JsonObject a = must(address(u, r.s("address_id")), "请设置收货地址");
            boolean offline = "offline".equals(r.s("pay_type"));
            JsonObject line = o("id", newId(), "shop_pid", i(p, "id"), "quantity", 1, "price", d(p, "price"));
            JsonObject order = OrderRoutes.newOrder("shop", u, contactOf(a), offline, line, r.s("remark", ""), 0);
            return o("result", offline ? "" : orderInfo(s(order, "trade_no"), d(p, "price"), s(p, "name")));
        });

        pub("GET", "product/free", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : freeProducts)
                out.add(o("id", i(p, "id"), "img", img(s(p, "img")), "name", s(p, "name"), "price", money(d(p, "price")),
                        "describe", s(p, "describe")));
            return o("background_img", img(s(seed, "free_background")), "list", arr(out));
        });
        pub("GET", "product/free/{id}", r -> {
            JsonObject p = must(byId(freeProducts, r.i("id", -1)), "商品不存在");
            return o("name", s(p, "name"), "intro", s(p, "intro"), "price", money(d(p, "price")), "format", s(p, "format"),
                    "deliver_fee", money(d(p, "deliver_fee")), "content", s(p, "content"), "tips", p.get("tips"),
                    "banner", banners(p));
        });
        on("GET", "order/confirm-free/{id}", r -> {
            JsonObject p = must(byId(freeProducts, r.i("id", -1)), "商品不存在");
            String fee = money(d(p, "deliver_fee"));
            return o("address", sureAddress(defaultAddress(r.user())),
                    "product", o("id", i(p, "id"), "img", img(s(p, "img")), "name", s(p, "name"),
                            "old_price", money(d(p, "price")), "number", 1, "total", fee),
                    "other", arr(Arrays.asList(kv("商品金额", money(d(p, "price"))), kv("免单抵扣", "-" + money(d(p, "price"))),
                            kv("运费", fee), kv("应付金额", fee))));
        });
        on("POST", "pay/free", r -> {
            JsonObject u = r.user();
            JsonObject p = must(byId(freeProducts, parseInt(r.s("pid", ""), -1)), "商品不存在");
            JsonObject a = must(address(u, r.s("aid")), "请设置收货地址");
            JsonObject line = o("id", newId(), "free_pid", i(p, "id"), "quantity", 1, "price", d(p, "price"));
            JsonObject order = OrderRoutes.newOrder("free", u, contactOf(a), false, line, r.s("remark", ""), d(p, "deliver_fee"));
            return o("result", orderInfo(s(order, "trade_no"), d(p, "deliver_fee"), s(p, "name")));
        });

        pub("GET", "coupon/openshop", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : cards)
                out.add(o("id", i(c, "id"), "name", s(c, "name"), "price", s(c, "price"), "shop_type", s(c, "shop_type"), "day", i(c, "day")));
            return listOf(out);
        });
        pub("GET", "coupon/openshop/{id}", r -> {
            JsonObject c = must(byId(cards, r.i("id", -1)), "卡券不存在");
            return o("id", i(c, "id"), "name", s(c, "name"), "price", s(c, "price"), "type_name", s(c, "type_name"),
                    "day", i(c, "day"), "min", i(c, "min"), "max", i(c, "max"));
        });
        on("POST", "pay/card", r -> {
            JsonObject u = r.user();
            JsonObject c = must(byId(cards, r.i("cid", -1)), "卡券不存在");
            int num = r.i("num", 0);
            if (num < i(c, "min") || num > i(c, "max"))
                throw new Fail(BAD, "购买数量需在" + i(c, "min") + "到" + i(c, "max") + "张之间");
            JsonObject a = defaultAddress(u);
            JsonObject line = o("id", newId(), "card_id", i(c, "id"), "quantity", num, "price", d(c, "price"));
            JsonObject order = OrderRoutes.newOrder("card", u, a == null ? o() : contactOf(a), false, line, "", 0);
            return o("result", orderInfo(s(order, "trade_no"), d(c, "price") * num, s(c, "name")));
        });

        on("GET", "product/shop-stock/{uid}", r -> {
            double balance = d(r.user(), "profit");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : stockPacks) {
                double profit = Math.min(balance, d(k, "price"));
                out.add(o("id", i(k, "id"), "name", s(k, "name"), "price", d(k, "price"), "stock", i(k, "stock"),
                        "profit", profit, "real_pay", money(d(k, "price") - profit)));
            }
            return listOf(out);
        });
        on("POST", "user/team-member", r -> {
            JsonObject me = r.user();
            String phone = r.s("phone", ""), rid = r.s("random_id", "");
            JsonObject m = must(find(users, u -> i(u, "leader") == i(me, "id")
                    && (!phone.isEmpty() && phone.equals(s(u, "phone")) || !rid.isEmpty() && rid.equals(s(u, "random_id")))),
                    "未检索到要补单的会员数据");
            return o("id", i(m, "id"), "name", s(m, "name"), "random_id", s(m, "random_id"),
                    "available_stock", String.valueOf(i(m, "stock")), "img", img(s(m, "img")));
        });
        // help-open: a stock package for a team member; the owner's profit pays part of it once the order is paid
        on("POST", "pay/recharge", r -> {
            JsonObject u = r.user();
            JsonObject k = must(byId(stockPacks, parseInt(r.s("pid", ""), -1)), "请选择充值类型");
            JsonObject m = must(find(users, x -> s(x, "id").equals(r.s("uid")) && i(x, "leader") == i(u, "id")), "未检索到要补单的会员数据");
            String[] loc = (r.need("contact_location", "地区") + ",,").split(",", -1);
            JsonObject contact = o("name", r.need("contact_name", "收货人姓名"), "phone", r.need("contact_phone", "手机号码"),
                    "province", loc[0], "city", loc[1], "area", loc[2], "address", r.need("contact_address", "详细地址"));
            double profit = Math.min(d(u, "profit"), d(k, "price")), pay = d(k, "price") - profit;
            boolean offline = "offline".equals(r.s("pay_type"));
            JsonObject line = o("id", newId(), "pack_id", i(k, "id"), "member", i(m, "id"), "quantity", 1, "price", pay, "profit", profit);
            JsonObject order = OrderRoutes.newOrder("shop", u, contact, offline, line, r.s("remark", ""), 0);
            return o("result", offline ? "" : orderInfo(s(order, "trade_no"), pay, s(k, "name")));
        });

        pub("GET", "banner/index/{type}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : objs(seed, "news_banners"))
                out.add(o("id", i(b, "id"), "pic", img(s(b, "pic")), "title", s(b, "title")));
            return listOf(page(out, r));
        });
        pub("GET", "news", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : objs(seed, "news"))
                out.add(o("id", i(n, "id"), "title", s(n, "title"), "date", s(n, "date"), "img", img(s(n, "img")), "describe", s(n, "describe")));
            return listOf(page(out, r));
        });
        pub("GET", "news/{id}", r -> {
            JsonObject n = must(find(objs(seed, "news"), x -> s(x, "id").equals(r.s("id"))), "资讯不存在");
            return o("id", i(n, "id"), "title", s(n, "title"), "date", s(n, "date"),
                    "content", "<img src=\"" + img(s(n, "img")) + "\"/>" + s(n, "content"));
        });
        pub("GET", "live", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : objs(seed, "live")) {
                List<JsonObject> goods = new ArrayList<>();
                for (String pid : strs(l, "products")) {
                    JsonObject p = byId(products, parseInt(pid, -1));
                    if (p != null) goods.add(o("img", img(s(p, "img")), "price", money(d(p, "price"))));
                }
                out.add(o("live_name", s(l, "live_name"), "live_status_text", s(l, "live_status"), "anchor_name", s(l, "anchor_name"),
                        "anchor_img", img(s(l, "anchor_img")), "cover_img", img(s(l, "cover_img")), "date", s(l, "date"),
                        "url", s(l, "url"), "products", arr(goods)));
            }
            return listOf(page(out, r));
        });

        pub("GET", "policy/user", r -> o("html", s(seed.getAsJsonObject("policies"), "user")));
        pub("GET", "policy/private", r -> o("html", s(seed.getAsJsonObject("policies"), "private")));
        pub("GET", "policy", r -> o("html", s(seed.getAsJsonObject("policies"), "shop_owner")));
        // the agreement with the chosen open-shop product and the buyer's address written in
        on("GET", "policy/openshop/{pid}/{aid}", r -> {
            JsonObject p = must(byId(shopProducts, r.i("pid", -1)), "商品不存在");
            JsonObject a = must(address(r.user(), r.s("aid")), "请设置收货地址");
            return o("html", s(seed.getAsJsonObject("policies"), "openshop")
                    + "<p>代理商品：" + s(p, "name") + "，金额 ¥" + money(d(p, "price")) + "。</p>"
                    + "<p>代理人：" + s(a, "contact_name") + "，" + s(a, "contact_phone") + "，"
                    + s(a, "location").replace(",", "") + s(a, "address") + "。</p>");
        });
    }

    static JsonObject kv(String key, String value) {
        return o("key", key, "value", value);
    }

    static JsonArray banners(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (String b : strs(p, "banner")) out.add(o("id", out.size() + 1, "img", img(b)));
        return arr(out);
    }

    /** Width and height of a placeholder image, read from its "_WxH" name suffix. */
    static int[] size(String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)x(\\d+)$").matcher(name);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : new int[]{300, 300};
    }

    static JsonObject home() {
        JsonObject h = seed.getAsJsonObject("home");
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : objs(h, "banners")) banners.add(o("img", img(s(b, "img")), "type", s(b, "type"), "to", s(b, "to")));
        List<JsonObject> icons = new ArrayList<>(), names = new ArrayList<>();
        for (JsonObject m : objs(h, "menu")) icons.add(o("id", s(m, "id"), "name", s(m, "name"), "img", img(s(m, "img")), "type", s(m, "type")));
        for (JsonObject m : objs(h, "tuijian")) names.add(o("id", s(m, "id"), "name", s(m, "name"), "img", "", "type", s(m, "type")));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject g : objs(h, "groups")) {
            List<JsonObject> cells = new ArrayList<>();
            for (String pid : strs(g, "products")) {
                JsonObject p = byId(products, parseInt(pid, -1));
                if (p == null) continue;
                int[] wh = size(s(p, "img"));
                cells.add(o("img", img(s(p, "img")), "type", "detail", "to", "product/normal/" + pid, "width", wh[0], "height", wh[1]));
            }
            JsonObject head = g.get("head_img").isJsonObject() ? g.getAsJsonObject("head_img") : null;
            Object headImg = "";
            if (head != null) {
                int[] wh = size(s(head, "img"));
                headImg = o("img", img(s(head, "img")), "type", s(head, "type"), "to", s(head, "to"), "width", wh[0], "height", wh[1]);
            }
            groups.add(o("title", s(g, "title"), "bg_color", s(g, "bg_color"), "font_color", s(g, "font_color"),
                    "head_img", headImg, "list", arr(cells)));
        }
        return o("aDefault", o("bg_color", s(h, "bg_color")), "banner", arr(banners),
                "menu", o("icon", o("width", i(h, "menu_width"), "list", arr(icons)), "tuijian", o("width", names.size(), "list", arr(names))),
                "products", arr(groups));
    }

    static JsonObject productItem(JsonObject p) {
        List<JsonObject> offers = objs(p, "additional");
        JsonObject first = offers.isEmpty() ? null : offers.get(0);
        boolean inStock = i(p, "stock") > 0;
        return o("id", i(p, "id"), "name", s(p, "name"), "img", img(s(p, "img")), "describe", s(p, "describe"),
                "price", d(p, "price"), "price_original", d(p, "price_original"), "additional_switch", first == null ? 0 : 1,
                "event_additional_money", first == null ? "" : "加 ¥" + money(d(first, "money")) + " 多得" + i(first, "count") + "件",
                "detail_btn_switch", inStock ? 1 : 0, "detail_btn_text", inStock ? "购买" : "已售罄");
    }

    static Object productList(Req r) {
        String pc = r.s("pc", ""), pt = r.s("pt", ""), search = r.s("search", "");
        List<String> without = Arrays.asList(r.s("without", "").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (!pc.isEmpty() && !pc.equals(s(p, "pc")) || !pt.isEmpty() && !pt.equals(s(p, "pt"))) continue;
            if (!search.isEmpty() && !s(p, "name").contains(search) || without.contains(s(p, "id"))) continue;
            out.add(productItem(p));
        }
        return listOf(page(out, r));
    }

    static List<JsonObject> reviewsOf(int pid) {
        List<JsonObject> out = filter(reviews, v -> i(v, "pid") == pid);
        Collections.reverse(out);
        return out;
    }

    static int cartCount(JsonObject u) {
        int n = 0;
        if (u != null) for (JsonObject c : carts) if (i(c, "user") == i(u, "id")) n += i(c, "quantity");
        return n;
    }

    static Object productDetail(Req r) {
        JsonObject p = must(byId(products, r.i("id", -1)), "商品不存在");
        JsonObject u = r.maybeUser();
        List<JsonObject> revs = reviewsOf(i(p, "id")), shown = new ArrayList<>();
        for (JsonObject v : revs.subList(0, Math.min(2, revs.size()))) {
            JsonObject w = byId(users, i(v, "user"));
            shown.add(o("headimg", img(s(w, "img")), "user_name", s(w, "name"), "content", s(v, "content"), "date", s(v, "date")));
        }
        boolean collected = u != null && find(collects, c -> i(c, "user") == i(u, "id") && i(c, "pid") == i(p, "id")) != null;
        return o("is_collect", collected ? 1 : 0, "user_cart", cartCount(u), "vedio", s(p, "vedio"), "img", img(s(p, "img")),
                "name", s(p, "name"), "intro", s(p, "intro"), "format", s(p, "format"), "price_original", d(p, "price_original"),
                "price", d(p, "price"), "sales_count", i(p, "sales_count"), "content", s(p, "content"), "stock", i(p, "stock"),
                "deliver_fee", money(d(p, "deliver_fee")), "banner", banners(p), "event", p.get("event"),
                "evaluate", o("count", revs.size(), "list", arr(shown)), "share_param", "pages/goods/detail?id=" + i(p, "id"));
    }

    /** PUT user/cart: "number" is a change of quantity, or the quantity itself with type "cover" (buy now). */
    static Object setCart(Req r) {
        int uid = r.uid(), pid = r.i("pid", -1);
        JsonObject p = must(byId(products, pid), "商品不存在");
        JsonObject line = find(carts, c -> i(c, "user") == uid && i(c, "pid") == pid);
        int q = ("cover".equals(r.s("type")) ? 0 : line == null ? 0 : i(line, "quantity")) + r.i("number", 0);
        if (q < 1) throw new Fail(BAD, "购买数量不能少于一件");
        if (q > i(p, "stock")) throw new Fail(BAD, "库存不足");
        if (line == null) {
            line = o("id", newId(), "user", uid, "pid", pid, "format", r.s("format", s(p, "format")), "quantity", q);
            carts.add(line);
        } else {
            line.addProperty("quantity", q);
        }
        return o("cart_id", s(line, "id"));
    }

    static List<JsonObject> cartLines(Req r, String ids) {
        List<String> want = Arrays.asList(ids == null ? new String[0] : ids.split(","));
        List<JsonObject> lines = filter(carts, c -> i(c, "user") == r.uid() && want.contains(s(c, "id")));
        if (lines.isEmpty()) throw new Fail(BAD, "请选择要结算的商品");
        return lines;
    }

    /** Goods total and freight of cart lines; freight is free from the seed's threshold up. */
    static double[] totals(List<JsonObject> lines) {
        double goods = 0, fee = 0;
        for (JsonObject c : lines) {
            JsonObject p = byId(products, i(c, "pid"));
            goods += d(p, "price") * i(c, "quantity");
            fee += d(p, "deliver_fee");
        }
        return new double[]{goods, goods >= d(seed, "free_shipping_over") ? 0 : fee};
    }

    static List<JsonObject> usableCoupons(JsonObject u) {
        String today = now().substring(0, 10);
        return filter(coupons, c -> i(c, "user") == i(u, "id") && i(c, "status") == 0 && s(c, "expires_date").compareTo(today) >= 0);
    }

    static Object confirmNormal(Req r) {
        JsonObject u = r.user();
        List<JsonObject> lines = cartLines(r, r.s("list"));
        List<JsonObject> prods = new ArrayList<>();
        for (JsonObject c : lines) {
            JsonObject p = byId(products, i(c, "pid"));
            List<JsonObject> offers = new ArrayList<>(), addList = new ArrayList<>();
            for (JsonObject f : objs(p, "additional"))
                offers.add(o("money", d(f, "money"), "count", i(f, "count"),
                        "selected", i(c, "add_num") == i(f, "count") && d(c, "add_money") == d(f, "money") ? 1 : 0));
            for (String aid : strs(p, "additional_list")) {
                JsonObject q = byId(products, parseInt(aid, -1));
                addList.add(o("id", i(q, "id"), "product_id", i(q, "id"), "name", s(q, "name"), "money", d(q, "price"),
                        "format", s(q, "format"), "img", img(s(q, "img")), "num", 0));
            }
            prods.add(o("id", i(c, "id"), "img", img(s(p, "img")), "name", s(p, "name"), "price", d(p, "price"),
                    "quantity", i(c, "quantity"), "additional", arr(offers), "additional_list", arr(addList)));
        }
        double[] t = totals(lines);
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : usableCoupons(u))
            cs.add(o("id", i(c, "id"), "name", s(c, "name"), "money", s(c, "money"), "expires_date", s(c, "expires_date"), "checked", false));
        return o("address", sureAddress(defaultAddress(u)), "product", arr(prods),
                "other", arr(Arrays.asList(kv("商品金额", money(t[0])), kv("运费", money(t[1])), kv("订单金额", money(t[0] + t[1])))),
                "user_coupon", arr(cs));
    }

    static Object payNormal(Req r) {
        JsonObject u = r.user();
        List<JsonObject> lines = cartLines(r, r.s("carts"));
        JsonObject a = must(address(u, r.s("address_id")), "请选择地址");
        double[] t = totals(lines);
        // additional_json: {"cartId": {"addProductId": "num", ...}, ...}, the add-on picks of each line
        String addJson = r.s("additional_json", "");
        JsonObject picks = addJson.startsWith("{") ? BackendServer.GSON.fromJson(addJson, JsonObject.class) : new JsonObject();
        double addMoney = 0;
        JsonArray orderLines = new JsonArray();
        for (JsonObject c : lines) {
            JsonObject p = byId(products, i(c, "pid"));
            if (i(c, "quantity") > i(p, "stock")) throw new Fail(BAD, s(p, "name") + "库存不足");
            JsonObject line = o("id", newId(), "pid", i(p, "id"), "quantity", i(c, "quantity"), "format", s(c, "format"), "price", d(p, "price"));
            if (picks.has(s(c, "id"))) {
                JsonArray adds = new JsonArray();
                int count = 0;
                for (Map.Entry<String, JsonElement> e : picks.getAsJsonObject(s(c, "id")).entrySet()) {
                    int n = parseInt(e.getValue().getAsString(), 0);
                    if (!strs(p, "additional_list").contains(e.getKey()) || n <= 0) throw new Fail(BAD, "加钱多得商品不正确");
                    adds.add(o("id", newId(), "pid", parseInt(e.getKey(), 0), "num", n));
                    count += n;
                }
                final int total = count;
                JsonObject offer = must(find(objs(p, "additional"), f -> i(f, "count") == total), "加钱多得商品数量不足");
                addMoney += d(offer, "money");
                line.addProperty("add_money", d(offer, "money"));
                line.addProperty("add_count", total);
                line.add("additional", adds);
            }
            orderLines.add(line);
        }
        double coupon = 0;
        if (!r.s("deliver_coupon_id", "").isEmpty()) {
            JsonObject c = must(find(usableCoupons(u), x -> s(x, "id").equals(r.s("deliver_coupon_id"))), "优惠券不可用");
            coupon = Math.min(d(c, "money"), t[1]);
            if (coupon > 0) c.addProperty("status", 1);
        }
        carts.removeAll(lines);
        JsonObject order = OrderRoutes.newOrder("normal", u, contactOf(a), false, null, r.s("remark", ""), t[1]);
        order.add("lines", orderLines);
        order.addProperty("coupon", coupon);
        double total = t[0] + t[1] + addMoney - coupon;
        return o("result", orderInfo(s(order, "trade_no"), total, s(byId(products, i(lines.get(0), "pid")), "name")));
    }

    static String newsPage(int id) {
        JsonObject n = find(objs(seed, "news"), x -> i(x, "id") == id);
        if (n == null) return "<html><body><p>资讯不存在</p></body></html>";
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + s(n, "title")
                + "</title></head><body><h3>" + s(n, "title") + "</h3><p>" + s(n, "date") + "</p><img src=\"" + img(s(n, "img"))
                + "\" style=\"width:100%\"/>" + s(n, "content") + "</body></html>";
    }
}
