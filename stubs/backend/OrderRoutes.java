// Backend stand-in: orders of the stand-in server (normal, open-shop, free-get, card), their statuses and
// deliveries, refunds of normal orders and after-sale requests.
package backend;

import static backend.BackendServer.BAD;
import static backend.BackendServer.on;
import static backend.BackendServer.pub;
import static backend.Store.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class OrderRoutes {
    // order status: 0 waiting for payment, 1 paid (待发货), 2 shipped (待签收), 3 received (已完成), -1 cancelled

    static final String[] TYPES = {"", "退货", "退款", "退货退款", "换货"};
    static final String[] AFTER_STATUS = {"待审核", "待寄回商品", "待商家收货", "售后完成", "已退款", "已撤销", "已拒绝"};
    static final String[] REFUND_STATUS = {"", "退款申请中，等待商家审核", "商家已同意，请寄回商品", "商品寄回中，等待商家收货",
            "退款成功", "已撤销申请", "商家拒绝退款"};

    static void register() {
        on("GET", "order/normal/{status}", r -> orderList(r, "normal"));
        on("GET", "order/shop/{status}", r -> orderList(r, "shop"));
        on("GET", "order/free/{status}", r -> orderList(r, "free"));
        on("GET", "order/detail-normal/{id}", r -> detail(r, "normal"));
        on("GET", "order/detail-shop/{id}", r -> detail(r, "shop"));
        on("GET", "order/detail-free/{id}", r -> detail(r, "free"));
        on("PUT", "order/status", r -> {
            JsonObject order = must(find(orders, x -> i(x, "user") == r.uid() && s(x, "id").equals(r.s("oid"))
                    && s(x, "type").equals(r.s("type", "normal"))), "订单不存在");
            int to = r.i("status", 0), now = i(order, "status");
            if (to == -1 && now == 0) {
                order.addProperty("status", -1);
            } else if (to == 3 && now == 2) {
                order.addProperty("status", 3);
                order.addProperty("done", 1);
            } else {
                throw new Fail(BAD, to == -1 ? "只有待付款订单可以取消" : "订单当前状态不能确认收货");
            }
            return o();
        });
        on("POST", "order/shop-image", r -> {
            JsonObject order = must(find(orders, x -> i(x, "user") == r.uid() && s(x, "type").equals("shop")
                    && s(x, "id").equals(r.s("order_id"))), "订单不存在");
            if (i(order, "status") != 0) throw new Fail(BAD, "订单已付款，无需上传凭证");
            order.addProperty("voucher", r.need("images", "付款凭证"));
            return o();
        });
        on("GET", "order/express/{number}", OrderRoutes::express);
        // the payment service's confirmation of an order's or a gift's freight payment (no app caller; the tests stand for the service)
        pub("POST", "pay/notify", r -> {
            String no = r.s("out_trade_no");
            JsonObject g = find(gifts, x -> ("MG" + s(x, "id")).equals(no) && i(x, "status") == 0 && x.has("contact"));
            if (g != null) UserRoutes.claimed(g);
            else paid(must(find(orders, o -> s(o, "trade_no").equals(no) && i(o, "status") == 0), "订单不存在"));
            return o();
        });
        // the merchant's side (no app caller; the tests use it): ship a paid order, approve a refund request
        on("POST", "merchant/ship/{id}", r -> {
            JsonObject x = must(find(orders, o -> i(o, "user") == r.uid() && s(o, "id").equals(r.s("id"))
                    && i(o, "status") == 1), "订单不存在");
            x.addProperty("status", 2);
            x.addProperty("express_company", "顺丰速运");
            x.addProperty("deliver_no", "SF" + (8800000000L + i(x, "id")));
            x.addProperty("ship_date", now());
            return o("deliver_no", s(x, "deliver_no"));
        });
        on("POST", "merchant/refund/{id}", r -> {
            JsonObject f = myRefund(r);
            if (i(f, "status") != 1) throw new Fail(BAD, "当前状态不能审核");
            f.addProperty("status", 2);
            return o();
        });

        on("GET", "refund", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(filter(refunds, x -> i(x, "user") == r.uid()))) {
                JsonObject[] ol = line(r, i(f, "line"));
                JsonObject g = goods(ol[1]);
                out.add(o("id", i(f, "id"), "product_img", s(g, "img"), "product_name", s(g, "name"), "count", i(ol[1], "quantity"),
                        "money", money(price(ol[1]) * i(ol[1], "quantity")), "statusName", REFUND_STATUS[i(f, "status")]));
            }
            return listOf(page(out, r));
        });
        on("GET", "refund/normal/{id}", r -> {
            JsonObject[] ol = line(r, r.i("id", -1));
            JsonObject g = goods(ol[1]);
            List<JsonObject> reasons = new ArrayList<>();
            for (String v : strs(seed, "refund_reasons")) reasons.add(o("key", reasons.size() + 1, "value", v));
            return o("image", s(g, "img"), "name", s(g, "name"), "format", s(g, "format"), "product_price", money(price(ol[1])),
                    "quantity", i(ol[1], "quantity"), "refund_money", money(price(ol[1]) * i(ol[1], "quantity")),
                    "reason_select", arr(reasons));
        });
        on("POST", "refund/normal", r -> {
            JsonObject[] ol = line(r, parseInt(r.s("od_id", ""), -1));
            int reason = r.i("select_id", 0);
            if (reason < 1 || reason > strs(seed, "refund_reasons").size()) throw new Fail(BAD, "请选择退货原因");
            if (busy(i(ol[1], "id"))) throw new Fail(BAD, "该商品已在售后处理中");
            refunds.add(o("id", newId(), "user", r.uid(), "order", i(ol[0], "id"), "line", i(ol[1], "id"), "reason", reason,
                    "explain", r.s("explain", ""), "imgs", r.s("imgs", ""), "status", 1, "date", now()));
            return o();
        });
        on("GET", "refund/normal-detail/{id}", r -> {
            JsonObject f = myRefund(r);
            JsonObject[] ol = line(r, i(f, "line"));
            JsonObject g = goods(ol[1]);
            JsonObject ra = seed.getAsJsonObject("return_address");
            List<JsonObject> why = new ArrayList<>(Arrays.asList(o("key", "退款原因", "value", strs(seed, "refund_reasons").get(i(f, "reason") - 1)),
                    o("key", "退款说明", "value", s(f, "explain")), o("key", "申请时间", "value", s(f, "date"))));
            return o("status", i(f, "status"), "statusName", REFUND_STATUS[i(f, "status")],
                    "money", money(price(ol[1]) * i(ol[1], "quantity")),
                    "receive", s(ra, "name") + " " + s(ra, "phone") + " " + s(ra, "address"),
                    "warning", i(f, "status") == 2 ? "请在七天内寄回商品并填写物流信息" : i(f, "status") == 5 ? "您已撤销本次退款申请" : "退款将原路退回",
                    "product", o("img", s(g, "img"), "name", s(g, "name"), "count", i(ol[1], "quantity")),
                    "user_reason", arr(why),
                    "express", o("company", s(f, "deliver_company"), "news", s(f, "deliver_no").isEmpty() ? "" : "单号 " + s(f, "deliver_no") + "，等待商家收货"));
        });
        // status 5 revokes; otherwise the return's express of an approved refund
        on("PUT", "refund/normal/{id}", r -> {
            JsonObject f = myRefund(r);
            int st = i(f, "status");
            if ("5".equals(r.s("status"))) {
                if (st != 1 && st != 2) throw new Fail(BAD, "当前状态不能撤销");
                f.addProperty("status", 5);
            } else {
                if (st != 2) throw new Fail(BAD, "当前状态不能填写物流");
                f.addProperty("deliver_company", r.need("deliver_company", "物流公司"));
                f.addProperty("deliver_no", r.need("deliver_no", "物流单号"));
                f.addProperty("deliver_phone", r.need("deliver_phone", "联系电话"));
                f.addProperty("deliver_explain", r.s("deliver_explain", ""));
                f.addProperty("status", 3);
            }
            return o();
        });

        on("GET", "refund/normal", r -> afterSaleOrders(r, false));
        on("GET", "refund/additional", r -> afterSaleOrders(r, true));
        on("GET", "refund/confirm/{id}/{type}/{pid}", r -> {
            JsonObject[] item = item(r, r.i("type", 1), r.i("id", -1));
            JsonObject g = goods(item[1]);
            int qty = i(item[1], r.i("type", 1) == 2 ? "num" : "quantity");
            List<JsonObject> reasons = new ArrayList<>();
            for (String v : strs(seed, "after_sale_reasons")) reasons.add(o("id", reasons.size() + 1, "reason_content", v));
            return o("od_id", i(item[1], "id"), "p_id", i(g, "id"), "img", s(g, "img"), "name", s(g, "name"),
                    "money", money(price(item[1])), "number", qty, "allow_refund_count", qty, "reason", arr(reasons));
        });
        on("POST", "refund", r -> {
            int type = r.i("order_type", 1), kind = r.i("refund_type", 0);
            JsonObject[] item = item(r, type, r.i("order_item_id", -1));
            int qty = i(item[1], type == 2 ? "num" : "quantity"), n = r.i("refund_quantity", 0);
            if (kind < 1 || kind > 4) throw new Fail(BAD, "请选择售后类型");
            if (n < 1 || n > qty) throw new Fail(BAD, "售后数量不正确");
            if (busy(i(item[1], "id"))) throw new Fail(BAD, "该商品已在售后处理中");
            r.need("reason_value", "售后原因");
            // the stand-in merchant approves a return at once, so the return's express can be filled in
            afterSales.add(o("id", newId(), "user", r.uid(), "order_type", type, "line", i(item[1], "id"), "kind", kind,
                    "quantity", n, "reason", r.s("reason_value"), "detail", r.s("reason_detail", ""),
                    "contact_name", r.need("contact_name", "联系人姓名"), "contact_phone", r.need("contact_phone", "联系电话"),
                    "imgs", r.s("imgs", ""), "status", TYPES[kind].contains("货") ? 1 : 0, "date", now(),
                    "money", money(price(item[1]) * n)));
            return o();
        });
        on("GET", "refund/list/{status}", r -> {
            boolean ended = r.i("status", 1) == 2;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newestFirst(filter(afterSales, x -> i(x, "user") == r.uid() && (i(x, "status") >= 3) == ended))) {
                JsonObject g = goods(item(r, i(a, "order_type"), i(a, "line"))[1]);
                out.add(o("id", i(a, "id"), "status", i(a, "status"), "status_text", AFTER_STATUS[i(a, "status")], "date", s(a, "date"),
                        "img", s(g, "img"), "name", s(g, "name"), "num", i(a, "quantity"), "type_text", TYPES[i(a, "kind")]));
            }
            return listOf(page(out, r));
        });
        on("GET", "refund/detail/{id}", r -> {
            JsonObject a = myAfterSale(r);
            JsonObject g = goods(item(r, i(a, "order_type"), i(a, "line"))[1]);
            JsonObject ra = seed.getAsJsonObject("return_address");
            List<String> imgs = new ArrayList<>();
            for (String u : s(a, "imgs").split(",")) if (!u.isEmpty()) imgs.add(u);
            boolean goodsBack = TYPES[i(a, "kind")].contains("货");
            return o("status", i(a, "status"),
                    "product", o("img", s(g, "img"), "name", s(g, "name"), "money", s(a, "money"), "num", i(a, "quantity")),
                    "refund_reason_module", o("reason", s(a, "reason"), "content", s(a, "detail"), "imgs", arr(imgs)),
                    "contact_module", o("name", s(a, "contact_name"), "phone", s(a, "contact_phone")),
                    "refund_type_module", arr(Arrays.asList(o("key", "售后类型", "value", TYPES[i(a, "kind")]),
                            o("key", "售后状态", "value", AFTER_STATUS[i(a, "status")]), o("key", "申请时间", "value", s(a, "date")))),
                    "return_module", goodsBack ? o("name", s(ra, "name"), "phone", s(ra, "phone"), "address", s(ra, "address")) : o(),
                    "user_express_module", o("company", s(a, "express_company"), "num", s(a, "express_no")));
        });
        on("POST", "refund/express-return/{id}", r -> {
            JsonObject a = myAfterSale(r);
            if (i(a, "status") != 1 || !TYPES[i(a, "kind")].contains("货")) throw new Fail(BAD, "当前状态不能填写物流");
            a.addProperty("express_company", r.need("company", "物流公司"));
            a.addProperty("express_no", r.need("num", "物流单号"));
            a.addProperty("status", 2);
            return o();
        });
    }

    /** A new order, waiting for payment: by bank transfer (offline) or by the payment service's confirmation. */
    static JsonObject newOrder(String type, JsonObject u, JsonObject contact, boolean offline, JsonObject line, String remark, double freight) {
        int id = newId();
        String prefix = type.equals("normal") ? "MC" : type.equals("shop") ? "MS" : type.equals("free") ? "MF" : "MK";
        JsonObject order = o("id", id, "type", type, "user", i(u, "id"), "trade_no", tradeNo(prefix, id), "date", now(),
                "status", 0, "pay_type", offline ? "线下付款" : "支付宝", "remark", remark, "seller_memo", "",
                "contact", contact, "freight", freight, "coupon", 0, "lines", line == null ? new JsonArray() : arr(Collections.singletonList(line)));
        orders.add(order);
        return order;
    }

    /** A paid order waits for shipping: normal goods leave the stock; a help-open package uses the owner's profit and adds its stock to the member. */
    static void paid(JsonObject x) {
        x.addProperty("status", 1);
        for (JsonObject l : objs(x, "lines")) {
            if (l.has("pid")) {
                JsonObject p = byId(products, i(l, "pid"));
                p.addProperty("stock", i(p, "stock") - i(l, "quantity"));
                p.addProperty("sales_count", i(p, "sales_count") + i(l, "quantity"));
            } else if (l.has("pack_id")) {
                JsonObject u = byId(users, i(x, "user")), m = byId(users, i(l, "member"));
                u.addProperty("profit", d(u, "profit") - d(l, "profit"));
                m.addProperty("stock", i(m, "stock") + i(byId(stockPacks, i(l, "pack_id")), "stock"));
            }
        }
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort((a, b) -> Integer.compare(i(b, "id"), i(a, "id")));
        return l;
    }

    static List<JsonObject> mine(Req r, String type) {
        return newestFirst(filter(orders, x -> i(x, "user") == r.uid() && s(x, "type").equals(type)));
    }

    /** name, img, format, price and id of what an order line (or add-on entry) holds. */
    static JsonObject goods(JsonObject line) {
        JsonObject p = line.has("pid") ? byId(products, i(line, "pid")) : line.has("shop_pid") ? byId(shopProducts, i(line, "shop_pid"))
                : line.has("free_pid") ? byId(freeProducts, i(line, "free_pid")) : line.has("card_id") ? byId(cards, i(line, "card_id"))
                : byId(stockPacks, i(line, "pack_id"));
        return o("id", i(p, "id"), "name", s(p, "name"), "img", img(s(p, "img")), "format", line.has("format") ? s(line, "format") : s(p, "format"),
                "price", d(p, "price"));
    }

    static double price(JsonObject line) {
        return line.has("price") ? d(line, "price") : d(goods(line), "price");
    }

    static double goodsTotal(JsonObject order) {
        double t = 0;
        for (JsonObject l : objs(order, "lines")) t += price(l) * i(l, "quantity") + d(l, "add_money");
        return t;
    }

    static double total(JsonObject order) {
        return (s(order, "type").equals("free") ? 0 : goodsTotal(order)) + d(order, "freight") - d(order, "coupon");
    }

    static int quantity(JsonObject order) {
        int n = 0;
        for (JsonObject l : objs(order, "lines")) n += i(l, "quantity");
        return n;
    }

    static Object orderList(Req r, String type) {
        int status = r.i("status", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : filter(mine(r, type), x -> i(x, "status") == status)) {
            JsonObject first = objs(x, "lines").get(0), g = goods(first);
            if (type.equals("normal")) {
                List<JsonObject> det = new ArrayList<>();
                for (JsonObject l : objs(x, "lines")) {
                    JsonObject gl = goods(l);
                    det.add(o("img", s(gl, "img"), "name", s(gl, "name"), "format", s(gl, "format"), "price", price(l),
                            "quantity", i(l, "quantity"), "additional_money", d(l, "add_money"), "additional_count", i(l, "add_count")));
                }
                out.add(o("id", i(x, "id"), "trade_no", s(x, "trade_no"), "date", s(x, "date"), "order_product_quantity", quantity(x),
                        "money_total", total(x), "order_deliver_no", s(x, "deliver_no"), "detail", arr(det)));
            } else if (type.equals("shop")) {
                out.add(o("id", i(x, "id"), "trade_no", s(x, "trade_no"), "date", s(x, "date"), "order_product_quantity", quantity(x),
                        "money_pay", money(total(x)), "order_deliver_no", s(x, "deliver_no"), "pay_img", s(x, "voucher"),
                        "detail", o("product_img", s(g, "img"), "product_name", s(g, "name"), "product_price", price(first),
                                "product_quantity", i(first, "quantity"))));
            } else {
                out.add(o("id", i(x, "id"), "trade_no", s(x, "trade_no"), "date", s(x, "date"), "img", s(g, "img"), "name", s(g, "name"),
                        "format", s(g, "format"), "num", i(first, "quantity"), "total", money(total(x)), "deliver_no", s(x, "deliver_no"),
                        "deliver_fee", money(d(x, "freight"))));
            }
        }
        return listOf(page(out, r));
    }

    static JsonObject tv(String title, String value) {
        return o("title", title, "value", value);
    }

    static Object detail(Req r, String type) {
        JsonObject x = must(find(mine(r, type), o -> s(o, "id").equals(r.s("id"))), "订单不存在");
        JsonObject c = x.getAsJsonObject("contact"), first = objs(x, "lines").get(0), g = goods(first);
        List<JsonObject> rows = new ArrayList<>(Arrays.asList(tv("订单编号", s(x, "trade_no")), tv("下单时间", s(x, "date")),
                tv("支付方式", s(x, "pay_type")), tv("商品金额", money(goodsTotal(x) - sumAdd(x))), tv("运费", money(d(x, "freight")))));
        if (sumAdd(x) > 0) rows.add(tv("加钱多得金额", money(sumAdd(x))));
        if (d(x, "coupon") > 0) rows.add(tv("运费抵扣", "-" + money(d(x, "coupon"))));
        if (type.equals("free")) rows.add(tv("免单抵扣", "-" + money(goodsTotal(x))));
        rows.add(tv("实付金额", money(total(x))));
        List<JsonObject> express = new ArrayList<>();
        if (!s(x, "deliver_no").isEmpty())
            express.addAll(Arrays.asList(tv("快递公司", s(x, "express_company")), tv("快递单号", s(x, "deliver_no")), tv("发货时间", s(x, "ship_date"))));
        JsonObject out = o("buyer_memo", s(x, "remark"), "seller_memo", s(x, "seller_memo"), "contact_name", s(c, "name"),
                "contact_phone", s(c, "phone"), "contact_province", s(c, "province"), "contact_city", s(c, "city"),
                "contact_area", s(c, "area"), "contact_address", s(c, "address"), "order", arr(rows), "express", arr(express));
        if (type.equals("normal")) {
            List<JsonObject> det = new ArrayList<>();
            for (JsonObject l : objs(x, "lines")) {
                JsonObject gl = goods(l);
                List<JsonObject> adds = new ArrayList<>();
                for (JsonObject e : objs(l, "additional")) {
                    JsonObject ge = goods(e);
                    adds.add(o("img", s(ge, "img"), "name", s(ge, "name"), "money", money(d(ge, "price")), "num", i(e, "num")));
                }
                int lid = i(l, "id");
                det.add(o("id", s(l, "id"), "pid", s(gl, "id"), "img", s(gl, "img"), "name", s(gl, "name"), "format", s(gl, "format"),
                        "price", price(l), "quantity", i(l, "quantity"), "additional_money", d(l, "add_money"),
                        "additional_count", i(l, "add_count"), "had_evaluate", find(reviews, v -> i(v, "od_id") == lid) != null ? 1 : 0,
                        "had_refund", busy(lid) ? 1 : 0, "additional", arr(adds)));
            }
            out.addProperty("order_id", s(x, "id"));
            out.add("detail", arr(det));
        } else {
            out.add("detail", o("img", s(g, "img"), "name", s(g, "name"), "quantity", i(first, "quantity"), "price", price(first)));
        }
        if (type.equals("shop")) {
            out.add("pay_to", seed.get("pay_to"));
            out.add("upload_img", s(x, "voucher").isEmpty() ? new JsonArray() : arr(Collections.singletonList(tv("付款凭证", s(x, "voucher")))));
        }
        return out;
    }

    static double sumAdd(JsonObject order) {
        double t = 0;
        for (JsonObject l : objs(order, "lines")) t += d(l, "add_money");
        return t;
    }

    /** The deliveries of an order or a gift, newest step first, timed from its shipping date. */
    static Object express(Req r) {
        String no = r.s("number");
        JsonObject x = find(orders, o -> s(o, "deliver_no").equals(no));
        if (x == null) x = find(gifts, g -> s(g, "deliver_no").equals(no));
        if (x == null) throw new Fail(BAD, "暂无物流信息");
        String city = x.has("contact") ? s(x.getAsJsonObject("contact"), "city") : "收货地";
        String company = s(x, "express_company");
        List<JsonObject> steps = new ArrayList<>();
        steps.add(o("status", "【深圳市】" + company + "已揽收", "time", later(s(x, "ship_date"), 0)));
        steps.add(o("status", "快件已发往【" + city + "】转运中心", "time", later(s(x, "ship_date"), 6)));
        steps.add(o("status", "快件已到达【" + city + "】，正在派送中", "time", later(s(x, "ship_date"), 26)));
        if (i(x, "done") == 1) steps.add(o("status", "已签收，感谢使用" + company, "time", later(s(x, "ship_date"), 30)));
        Collections.reverse(steps);
        return listOf(steps);
    }

    static String later(String date, int hours) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return f.format(new Date(f.parse(date).getTime() + hours * 3600_000L));
        } catch (Exception e) {
            return date;
        }
    }

    /** A line of one of the user's normal orders: {order, line}. */
    static JsonObject[] line(Req r, int lineId) {
        for (JsonObject x : mine(r, "normal"))
            for (JsonObject l : objs(x, "lines")) if (i(l, "id") == lineId) return new JsonObject[]{x, l};
        throw new Fail(BAD, "订单商品不存在");
    }

    /** A line (type 1) or an add-on entry (type 2) of the user's normal orders: {order, line or entry}. */
    static JsonObject[] item(Req r, int type, int id) {
        if (type != 2) return line(r, id);
        for (JsonObject x : mine(r, "normal"))
            for (JsonObject l : objs(x, "lines"))
                for (JsonObject e : objs(l, "additional")) if (i(e, "id") == id) return new JsonObject[]{x, e};
        throw new Fail(BAD, "订单商品不存在");
    }

    /** A refund or after-sale request that isn't revoked, refused or finished holds the line. */
    static boolean busy(int lineId) {
        return find(refunds, f -> i(f, "line") == lineId && i(f, "status") != 5 && i(f, "status") != 6) != null
                || find(afterSales, a -> i(a, "line") == lineId && i(a, "status") != 5 && i(a, "status") != 6) != null;
    }

    static JsonObject myRefund(Req r) {
        return must(find(refunds, f -> i(f, "user") == r.uid() && s(f, "id").equals(r.s("id"))), "退款申请不存在");
    }

    static JsonObject myAfterSale(Req r) {
        return must(find(afterSales, a -> i(a, "user") == r.uid() && s(a, "id").equals(r.s("id"))), "售后申请不存在");
    }

    /** The user's paid normal orders with their lines (or add-on entries) open to after-sale. */
    static Object afterSaleOrders(Req r, boolean addOns) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : filter(mine(r, "normal"), o -> i(o, "status") >= 1)) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject l : objs(x, "lines"))
                for (JsonObject e : addOns ? objs(l, "additional") : Collections.singletonList(l)) {
                    JsonObject g = goods(e);
                    items.add(o("sub_order_id", i(e, "id"), "pid", i(g, "id"), "img", s(g, "img"), "name", s(g, "name"),
                            "format", s(g, "format"), "quantity", i(e, addOns ? "num" : "quantity"), "allowRefund", busy(i(e, "id")) ? 0 : 1));
                }
            if (!items.isEmpty()) out.add(o("trade_no", s(x, "trade_no"), "date", s(x, "date"), "item", arr(items)));
        }
        return listOf(page(out, r));
    }
}
