/*
 * End-to-end Robolectric tests of the owner's order jobs: normal, shop and free order lists, order
 * details, logistics, reviews, refunds and after-sale requests. Each test logs in as the owner,
 * seeds its own data through the static helpers at the end of the class, then drives the screens
 * with Screens. The helpers are create and pay for paid orders, ship for the merchant's shipping
 * step, refund and afterSale for requests, and address and line for ids. Results are then checked
 * on the server through first, status and line. Most tests reach their list through fromPersonal,
 * which starts the app and taps a cell of one of the personal tab's order grids; page then finds a
 * tab's fragment view inside a list screen. Every wait goes through Screens.waitFor with a
 * timeout, because the screens load their data asynchronously.
 */
package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.talririx.beautybest.Backend.OWNER_PASSWORD;
import static com.talririx.beautybest.Backend.OWNER_PHONE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.activity.ApplyRefundActivity;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.activity.MyCommentActivity;
import com.talririx.beautybest.mvp.personal.activity.NormalOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.OrderDetailActivity;
import com.talririx.beautybest.mvp.personal.activity.RefundDetailActivity;
import com.talririx.beautybest.mvp.personal.activity.ShopDetailActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AfterSaleActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.ApplyAfterSaleActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AterSaleDetailActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.RefundTypeActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetOrderActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeOrderDetailActivity;
import com.talririx.beautybest.widget.AmountView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The order, refund and after-sale jobs, each from the app's start (or its own intent), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /** From 个人中心's 待签收 cell: logistics, confirm receipt (cancel first), the other tabs, a row, 售后. */
    @Test
    public void tabsLogisticsConfirmReceiptAndRows() throws Exception {
        // Two orders are made: one stays in the status 1 list (待发货), the other moves to status 2
        // (待签收) once shipped.
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        int waiting = create(token, 2, null);
        int shipped = create(token, 2, null);
        String express = ship(token, shipped);
        // With limit 1, first answers the newest status 2 order, the one just shipped.
        String sn = first(token, "order/normal/2").get("trade_no").getAsString();

        Activity orders = fromPersonal(R.id.rv_order1, "待签收");
        assertTrue(orders instanceof NormalOrderActivity);
        // In NormalOrderActivity, index 1 is the 待签收 page, the tab the cell opened.
        View pager = page(orders, 1);
        assertTrue(Screens.waitFor(() -> Screens.texts(pager).contains(sn), 10000));

        Screens.clickText(pager, "快递查询");
        // The logistics screen is not followed; only its intent is checked, whose number extra
        // must be the express number ship returned.
        Intent logistics = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(express, logistics.getStringExtra("number"));

        // Cancelling the confirm dialog leaves the order at status 2; only the confirmed tap moves
        // it to 3 and drops its row from the 待签收 page.
        Screens.clickText(pager, "确认收货");
        Screens.clickText(dialogView(), "取消");
        assertEquals(2, status(token, "normal", shipped));
        Screens.clickText(pager, "确认收货");
        Screens.clickText(dialogView(), "确定");
        assertTrue(Screens.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(3, status(token, "normal", shipped));
        assertTrue(Screens.waitFor(() -> !Screens.texts(pager).contains(sn), 5000));

        // The tab pages are indexed 0 待发货, 1 待签收, 2 已完成; the received order must now show on page
        // 2.
        Screens.clickText(orders.findViewById(R.id.tab_layout), "已完成");
        assertTrue(Screens.waitFor(() -> Screens.texts(page(orders, 2)).contains(sn), 5000));
        Screens.clickText(orders.findViewById(R.id.tab_layout), "待发货");
        String waitingSn = first(token, "order/normal/1").get("trade_no").getAsString();
        assertTrue(Screens.waitFor(() -> Screens.texts(page(orders, 0)).contains(waitingSn), 5000));
        Screens.clickText(page(orders, 0), waitingSn);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the waiting row starts OrderDetailActivity with the order's id as a long extra.
        assertEquals(waiting, detail.getLongExtra("id", 0));

        // The 售后 tab starts AfterSaleActivity instead of showing a page, and exactly one intent is
        // started, as the null check after it shows.
        Screens.clickText(orders.findViewById(R.id.tab_layout), "售后");
        assertEquals(AfterSaleActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    /** A row of page 2 and its goods open the same order (the goods row once took the id of page 1's row). */
    @Test
    public void pageTwoRowAndGoodsOpenTheSameOrder() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        // Eleven orders fill the first load of ten rows and spill one onto a second page, so
        // position 10 is the first row of page 2.
        for (int i = 0; i < 11; i++) {
            create(token, 6, null);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalOrderActivity.class).putExtra("type", 0);
        Activity orders = Robolectric.buildActivity(NormalOrderActivity.class, intent).setup().get();
        RecyclerView list = page(orders, 0).findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        // A scroll far past the end reaches the list's bottom to trigger the next page; idling the
        // looper 500 ms lets the scroll and load callbacks run.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() > 10, 10000));
        // Position 10 is scrolled into view and given time to lay out, because findViewByPosition
        // answers only rows that are laid out.
        list.scrollToPosition(10);
        Screens.settle(100);
        View row = list.getLayoutManager().findViewByPosition(10);
        row.performClick();
        // The id the row's own click sends is the reference; the first goods item inside the same
        // row must send the same id.
        long rowId = shadowOf(orders).getNextStartedActivity().getLongExtra("id", 0);
        RecyclerView goods = row.findViewById(R.id.rv_goods);
        goods.getChildAt(0).performClick();
        assertEquals(rowId, shadowOf(orders).getNextStartedActivity().getLongExtra("id", 0));
    }

    /** The view of the order list page at the index. */
    static View page(Activity orders, int index) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<index>; a page
        // not created yet has no fragment, and this throws NullPointerException.
        return ((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    private static View dialogView() {
        // The newest dialog must be showing, so a tap meant for a confirm dialog fails here if
        // none opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return root(d);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    private static String address(String token) throws IOException {
        // The id of the first saved address; a user with no address makes get(0) throw.
        return Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A shipped order with add-ons from its list row: rows, logistics, add-on dialog, review, after-sale, confirm receipt. */
    @Test
    public void detailRowsReviewAfterSaleAndConfirm() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        // The add-on picks become the additional_json of the order's cart line, which gives the
        // detail its add-on row.
        int id = create(token, 1, "{\"5\":\"1\",\"6\":\"1\"}");
        String express = ship(token, id);
        String sn = first(token, "order/normal/2").get("trade_no").getAsString();

        Activity orders = fromPersonal(R.id.rv_order1, "待签收");
        assertTrue(Screens.waitFor(() -> Screens.texts(page(orders, 1)).contains(sn), 10000));
        Screens.clickText(page(orders, 1), sn);
        Activity detail = Screens.followStarted(orders, 5000);
        assertTrue(detail instanceof OrderDetailActivity);
        View root = root(detail);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("快递单号"), 10000));
        List<String> shown = Screens.texts(root);
        // The list of shown texts is the failure message, so a missing text can be found in the
        // report.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("已发货", "林小美", "玫瑰保湿面霜", express, sn, "实付金额")));

        Screens.clickText(root, "快递查询");
        Activity logistics = Screens.followStarted(detail, 5000);
        assertTrue(logistics instanceof LogisticsActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(root(logistics)).toString().contains("已揽收"), 10000));
        // rows rebound at another place, as when recycled: the last row as a middle one, the first as the last
        RecyclerView steps = logistics.findViewById(R.id.recycler_view);
        com.chad.library.adapter.base.BaseViewHolder last = (com.chad.library.adapter.base.BaseViewHolder) steps.findViewHolderForAdapterPosition(2);
        com.chad.library.adapter.base.BaseViewHolder top = (com.chad.library.adapter.base.BaseViewHolder) steps.findViewHolderForAdapterPosition(0);
        steps.getAdapter().bindViewHolder(last, 1);
        steps.getAdapter().bindViewHolder(top, 2);
        assertEquals(View.VISIBLE, last.getView(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, top.getView(R.id.iv_up).getVisibility());
        assertEquals(logistics.getDrawable(R.drawable.circle_gray).getConstantState(), ((ImageView) top.getView(R.id.iv)).getDrawable().getConstantState());

        // The add-on row's label opens a dialog listing the two add-ons; 关闭 closes it before the
        // next tap on the detail.
        Screens.clickText(root, "加 ¥ 9.9多得2件");
        Dialog addOns = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(root(addOns)).containsAll(java.util.Arrays.asList("面霜试用装", "化妆棉")));
        Screens.clickText(root(addOns), "关闭");

        Screens.clickText(root, "评价");
        Activity review = Screens.followStarted(detail, 5000);
        // An empty review is refused with a toast; the text then carries the order id, so it can
        // be found among the user's reviews.
        Screens.clickText(root(review), "发布评论");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        String text = "好用 " + id;
        ((EditText) review.findViewById(R.id.et_evaluation)).setText(text);
        Screens.clickText(root(review), "发布评论");
        assertTrue(Screens.waitFor(review::isFinishing, 5000));
        // The review must reach the server's evaluate list and then show in MyCommentActivity,
        // which is built directly.
        assertTrue(Backend.call("GET", "user/evaluate?page=1&limit=100", token, null).toString().contains(text));
        Activity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(root(comments)).contains(text), 10000));

        Screens.clickText(root, "申请售后");
        // 申请售后 is checked through its intent only; the detail stays on top for the confirm step.
        Intent refund = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), refund.getComponent().getClassName());

        // A confirmed receipt finishes the detail and moves the order to status 3.
        Screens.clickText(root, "确认收货");
        Screens.clickText(dialogView(), "确定");
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        assertEquals(3, status(token, "normal", id));
    }

    /** From the detail's 申请售后: the item, no reason (its toast), a reason, two pictures, submit. */
    @Test
    public void refundWithReasonAndPictures() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        // shippedDetail makes, ships and opens an order of product 3, loaded up to its express
        // row.
        Activity detail = shippedDetail(token, 3);
        Screens.clickText(root(detail), "申请售后");
        Activity refund = Screens.followStarted(detail, 5000);
        assertTrue(refund instanceof ApplyRefundActivity);
        View root = root(refund);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("丝绒哑光口红"), 10000));

        // The first submit has no reason picked and must be refused with the reason toast.
        Screens.clickText(root, "提交");
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        Screens.clickText(root, "请选择");
        Screens.clickText(dialogView(), "发错货");
        assertTrue(Screens.texts(root).contains("发错货"));
        // After two pictures the grid holds three cells, the two pictures and the add cell that
        // pick taps last.
        pick(refund, (RecyclerView) refund.findViewById(R.id.recycler_view), 2);
        assertEquals(3, ((RecyclerView) refund.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ((EditText) refund.findViewById(R.id.et_refund)).setText("颜色不对");
        Screens.clickText(root, "提交");
        assertTrue(Screens.waitFor(refund::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The newest refund is the one just submitted; its detail must carry the picked reason and
        // the typed remark.
        JsonObject made = first(token, "refund");
        assertEquals("丝绒哑光口红", made.get("product_name").getAsString());
        String detailOf = Backend.call("GET", "refund/normal-detail/" + made.get("id").getAsString(), token, null).toString();
        assertTrue(detailOf, detailOf.contains("发错货") && detailOf.contains("颜色不对"));
    }

    /** An approved refund takes the return's express (three checks in order); a pending one is revoked after a confirm. */
    @Test
    public void returnExpressAndRevoke() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        // refund makes, ships and requests a refund of product 2; the merchant call then approves
        // it, so the screen asks for the return's express.
        String approved = refund(token, 2);
        Backend.call("POST", "merchant/refund/" + approved, token, "");
        Activity screen = open(approved);
        View root = root(screen);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("商家已同意，请寄回商品"), 10000));
        // Each row holds the expected toast, the id name of the field and the value to type; every
        // submit is refused on the first empty field in that order, which the loop then fills.
        String[][] steps = {{"请填写物流公司", "et_express_company", "顺丰速运"}, {"请填写物流单号", "et_express_number", "SF55501"},
                {"请填写联系电话", "et_phone", "13800000001"}};
        for (String[] step : steps) {
            Screens.clickText(root, "提交");
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((EditText) screen.findViewById(screen.getResources().getIdentifier(step[1], "id", screen.getPackageName()))).setText(step[2]);
        }
        Screens.clickText(root, "提交");
        assertTrue(Screens.waitFor(screen::isFinishing, 5000));
        // Once the express is sent, the refund detail holds status 3 and the express number.
        assertTrue(status(token, approved).contains("\"status\":3") && status(token, approved).contains("SF55501"));

        // A second, unapproved refund is revoked after the confirm dialog, which finishes the
        // screen and leaves status 5.
        String pending = refund(token, 2);
        Activity second = open(pending);
        assertTrue(Screens.waitFor(() -> Screens.texts(root(second)).contains("退款申请中，等待商家审核"), 10000));
        Screens.clickText(root(second), "撤销申请");
        Screens.clickText(dialogView(), "确定");
        assertTrue(Screens.waitFor(second::isFinishing, 5000));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(status(token, pending).contains("\"status\":5"));
    }

    private static Activity open(String id) {
        // RefundDetailActivity is built directly, with the refund id as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
    }

    /**
     * Unlike the int status, this answers the whole refund detail as JSON text for contains
     * checks.
     */
    private static String status(String token, String id) throws Exception {
        return Backend.call("GET", "refund/normal-detail/" + id, token, null).toString();
    }

    /** 售后 from 个人中心: normal and add-on items open RefundTypeActivity (a busy item doesn't); in-progress rows open the detail. */
    @Test
    public void fourTabs() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        // One order has add-ons; the other, newer one gets an after-sale request at once, which
        // makes it busy.
        int withAddOns = create(token, 1, "{\"5\":\"1\",\"6\":\"1\"}");
        int busy = create(token, 2, null);
        afterSale(token, busy, 1, "");
        // The busy order was made last, so it is the newest in the status 1 list.
        String busySn = first(token, "order/normal/1").get("trade_no").getAsString();

        Activity orders = fromPersonal(R.id.rv_order1, "售后");
        Activity after = Screens.followStarted(orders, 5000);
        assertTrue(after instanceof AfterSaleActivity);
        View normal = page(after, 0);
        assertTrue(Screens.waitFor(() -> Screens.texts(normal).contains(busySn), 10000));
        // The busy order heads the page, so its 申请售后 tap starts nothing.
        Screens.clickText(normal, "申请售后");
        assertNull(shadowOf(after).getNextStartedActivity());
        RecyclerView rows = normal.findViewById(R.id.recycler_view);
        // Row 1 is the order with add-ons; its tap starts RefundTypeActivity with the order's
        // first line id and type 1.
        Screens.clickText(rows.getChildAt(1), "申请售后");
        Intent type = shadowOf(after).getNextStartedActivity();
        assertEquals(RefundTypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(line(token, withAddOns), "" + type.getIntExtra("id", 0));
        assertEquals(1, type.getIntExtra("type", 0));

        // On the add-on page the item's 申请售后 sends type 2 and the sub_order_id of the newest
        // additional refund item.
        Screens.clickText(after.findViewById(R.id.tab_layout), "加钱多得");
        View addOns = page(after, 1);
        assertTrue(Screens.waitFor(() -> Screens.texts(addOns).contains("面霜试用装"), 10000));
        Screens.clickText(addOns, "申请售后");
        type = shadowOf(after).getNextStartedActivity();
        assertEquals(2, type.getIntExtra("type", 0));
        assertEquals(first(token, "refund/additional").getAsJsonArray("item").get(0).getAsJsonObject().get("sub_order_id").getAsInt(),
                type.getIntExtra("id", 0));

        // In the 售后中 tab, 查看详情 sends the id of the newest refund in refund/list/1.
        Screens.clickText(after.findViewById(R.id.tab_layout), "售后中");
        View going = page(after, 2);
        assertTrue(Screens.waitFor(() -> Screens.texts(going).contains("待寄回商品"), 10000));
        Screens.clickText(going, "查看详情");
        Intent detail = shadowOf(after).getNextStartedActivity();
        assertEquals(AterSaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first(token, "refund/list/1").get("id").getAsInt(), detail.getIntExtra("id", 0));

        Screens.clickText(after.findViewById(R.id.tab_layout), "已结束");
        // The 已结束 page is checked against the server's first ten ended requests: the adapter count
        // must match, and when there are none the empty text must show.
        int ended = Backend.call("GET", "refund/list/2?page=1&limit=10", token, null).getAsJsonObject("data").getAsJsonArray("list").size();
        RecyclerView endedRows = page(after, 3).findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> endedRows.getAdapter().getItemCount() == ended
                && (ended > 0 || Screens.texts(page(after, 3)).contains("暂无已完成的售后订单")), 10000));
    }

    /** 申请售后 of a new order: the kind, the amount within the count, the four checks, five pictures in two batches; then 售后中. */
    @Test
    public void returnAndRefundWithPictures() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        // Two pieces in one line, so the amount starts at 2, + cannot go past the count and -
        // lowers it to 1.
        create(token, 2, 2, null);
        String sn = first(token, "order/normal/1").get("trade_no").getAsString();
        Activity orders = fromPersonal(R.id.rv_order1, "售后");
        Activity after = Screens.followStarted(orders, 5000);
        View normal = page(after, 0);
        // The new order's number must be the first text of the page, so the first 申请售后 found is
        // that order's.
        assertTrue(Screens.waitFor(() -> Screens.texts(normal).indexOf(sn) == 0, 10000));
        Screens.clickText(normal, "申请售后");
        Activity kinds = Screens.followStarted(after, 5000);
        assertTrue(kinds instanceof RefundTypeActivity);
        View kindsRoot = root(kinds);
        assertTrue(Screens.waitFor(() -> Screens.texts(kindsRoot).contains("氨基酸洁面乳"), 10000));
        // 联系客服 only shows a toast here; it starts nothing.
        Screens.clickText(kindsRoot, "联系客服");
        assertEquals("客服不可用", ShadowToast.getTextOfLatestToast());
        Screens.clickText(kindsRoot, "退货退款");
        Activity apply = Screens.followStarted(kinds, 5000);
        assertTrue(apply instanceof ApplyAfterSaleActivity);
        View root = root(apply);
        // The 退货退款 kind shows both the goods-return and the money-back sections.
        assertTrue(apply.findViewById(R.id.l_goods_back).isShown() && apply.findViewById(R.id.l_pay_back).isShown());
        AmountView amount = apply.findViewById(R.id.amount_view);
        assertEquals("2", amount.getEtAmount().getText().toString());
        Screens.clickText(amount, "+");
        assertEquals("2", amount.getEtAmount().getText().toString());
        Screens.clickText(amount, "-");
        assertEquals("1", amount.getEtAmount().getText().toString());

        // Rows pair each refusal toast with the field to fill next; null means the reason, picked
        // from a dialog, and et_phone gets a phone number while other fields get text.
        String[][] checks = {{"请选择退货原因", null}, {"请描述申请售后服务的具体原因", "et_remark"}, {"请输入联系人姓名", "et_name"},
                {"请输入联系电话", "et_phone"}};
        for (String[] check : checks) {
            Screens.clickText(root, "提交");
            assertEquals(check[0], ShadowToast.getTextOfLatestToast());
            if (check[1] == null) {
                Screens.clickText(root, "请选择");
                Screens.clickText(dialogView(), "少件或漏发");
            } else {
                ((EditText) apply.findViewById(apply.getResources().getIdentifier(check[1], "id", apply.getPackageName())))
                        .setText(check[1].equals("et_phone") ? "13800000001" : "少了一瓶");
            }
        }
        // Five pictures are picked in one reply, and the counter shows 5 of the limit 6.
        pick(apply, (RecyclerView) apply.findViewById(R.id.recycler_view), 5);
        assertTrue(Screens.texts(root).contains("5/6"));
        Screens.clickText(root, "提交");
        assertTrue(Screens.waitFor(apply::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the kind screen as well as the form.
        assertTrue(kinds.isFinishing());

        // The server's newest in-progress request must hold the kind, one piece, the five pictures
        // and the picked reason.
        JsonObject made = first(token, "refund/list/1");
        assertEquals("退货退款", made.get("type_text").getAsString());
        assertEquals(1, made.get("num").getAsInt());
        JsonObject detail = Backend.call("GET", "refund/detail/" + made.get("id").getAsString(), token, null).getAsJsonObject("data");
        assertEquals(5, detail.getAsJsonObject("refund_reason_module").getAsJsonArray("imgs").size());
        assertEquals("少件或漏发", detail.getAsJsonObject("refund_reason_module").get("reason").getAsString());
        assertTrue(Screens.waitFor(() -> Screens.texts(page(after, 2)).contains("退货退款"), 5000));
    }

    /** An approved return from 售后中: its modules, a picture shown large, then the return's express (both fields). */
    @Test
    public void returnDetailPictureAndExpress() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        // Two picture URLs under the app's base_url, joined by a comma, become the request's imgs.
        String img = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "img/";
        afterSale(token, create(token, 2, null), 1, img + "crack_a.png," + img + "crack_b.png");
        // The newest in-progress request is the one just made, and its id is read back after the
        // submit.
        int id = first(token, "refund/list/1").get("id").getAsInt();

        Activity orders = fromPersonal(R.id.rv_order1, "售后");
        Activity after = Screens.followStarted(orders, 5000);
        Screens.clickText(after.findViewById(R.id.tab_layout), "售后中");
        View going = page(after, 2);
        assertTrue(Screens.waitFor(() -> Screens.texts(going).contains("查看详情"), 10000));
        Screens.clickText(going, "查看详情");
        Activity detail = Screens.followStarted(after, 5000);
        assertTrue(detail instanceof AterSaleDetailActivity);
        View root = root(detail);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("瓶盖破了"), 10000));
        assertTrue(Screens.texts(root).containsAll(Arrays.asList("氨基酸洁面乳", "质量问题", "林小美", "退货", "待寄回商品")));
        assertTrue(detail.findViewById(R.id.l_goods_back_way).isShown());

        // Two pictures are listed; tapping the second shows the image watcher, and tapping the
        // watcher follows before the form.
        RecyclerView images = detail.findViewById(R.id.rv_image);
        assertEquals(2, images.getAdapter().getItemCount());
        View watcher = ((ViewGroup) detail.findViewById(R.id.v_image_watcher)).getChildAt(0);
        assertFalse(watcher.isShown());
        images.getChildAt(1).findViewById(R.id.iv_image).performClick();
        assertTrue(watcher.isShown());
        watcher.performClick();

        ((EditText) detail.findViewById(R.id.et_express_name)).setText("中通快递");
        Screens.clickText(root, "提交");
        assertEquals("请完善回寄的快递信息", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_express_number)).setText("ZT2024");
        Screens.clickText(root, "提交");
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        JsonObject held = Backend.call("GET", "refund/detail/" + id, token, null).getAsJsonObject("data");
        assertEquals(2, held.get("status").getAsInt());
        assertEquals("ZT2024", held.getAsJsonObject("user_express_module").get("num").getAsString());
    }

    /** 开店订单 待付款: a voucher from the gallery, cancel (first declined); 待签收: logistics, confirm receipt. */
    @Test
    public void voucherCancelLogisticsConfirm() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        String aid = address(token);
        // An offline-paid shop order stays unpaid in order/shop/0; the next, paid through pay, is
        // shipped and lands in order/shop/1.
        Backend.call("POST", "pay/shop", token, "pid=2&address_id=" + aid + "&pay_type=offline");
        JsonObject unpaid = first(token, "order/shop/0");
        pay(token, "pay/shop", "pid=1&address_id=" + aid + "&pay_type=ali");
        JsonObject shipped = first(token, "order/shop/1");
        String express = ship(token, shipped.get("id").getAsInt());
        // Storage and camera permissions are granted up front, so the voucher picker can start
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity orders = fromPersonal(R.id.rv_order2, "待付款");
        assertTrue(orders instanceof OpenOrderActivity);
        View waiting = page(orders, 0);
        String sn = unpaid.get("trade_no").getAsString();
        assertTrue(Screens.waitFor(() -> Screens.texts(waiting).contains(sn), 10000));
        // The first row of the 待付款 page must be the unpaid order, since its 付款确认 is tapped.
        View row = ((android.support.v7.widget.RecyclerView) waiting.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(Screens.texts(row).contains(sn));
        Screens.clickText(row, "付款确认");
        Activity detail = Screens.followStarted(orders, 5000);
        assertTrue(detail instanceof ShopDetailActivity);
        View root = root(detail);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("旗舰店主开店礼包"), 10000));

        assertTrue(Screens.texts(root).contains("银行转账信息"));
        ImageView voucher = detail.findViewById(R.id.iv_upload);
        // The drawable is kept by reference, so a different object after the upload shows the view
        // was reloaded.
        android.graphics.drawable.Drawable before = voucher.getDrawable();
        Screens.clickText(root, "上传付款凭证");
        Screens.clickText(dialogView(), "从相册选择");
        // 从相册选择 starts an ACTION_PICK for a result, which is answered with a 20 by 20 PNG written
        // to the cache.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = new File(detail.getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The newest unpaid order's pay_img must then point under /upload/.
        assertTrue(first(token, "order/shop/0").get("pay_img").getAsString().contains("/upload/"));
        assertTrue(Screens.waitFor(() -> voucher.getDrawable() != before, 10000));

        // A cancelled cancel leaves the order at 0; a confirmed one finishes the detail and moves
        // it to -1.
        Screens.clickText(root, "取消订单");
        Screens.clickText(dialogView(), "取消");
        assertEquals(0, status(token, "shop", unpaid.get("id").getAsInt()));
        Screens.clickText(root, "取消订单");
        Screens.clickText(dialogView(), "确定");
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        assertEquals(-1, status(token, "shop", unpaid.get("id").getAsInt()));

        // In OpenOrderActivity, 待签收 is page 2.
        Screens.clickText(orders.findViewById(R.id.tab_layout), "待签收");
        View sent = page(orders, 2);
        assertTrue(Screens.waitFor(() -> Screens.texts(sent).contains(shipped.get("trade_no").getAsString()), 10000));
        Screens.clickText(sent, shipped.get("trade_no").getAsString());
        Activity second = Screens.followStarted(orders, 5000);
        assertTrue(Screens.waitFor(() -> Screens.texts(root(second)).contains(express), 10000));
        Screens.clickText(root(second), "快递查询");
        Intent logistics = shadowOf(second).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(express, logistics.getStringExtra("number"));
        Screens.clickText(root(second), "确认收货");
        Screens.clickText(dialogView(), "确定");
        assertTrue(Screens.waitFor(second::isFinishing, 5000));
        assertEquals(3, status(token, "shop", shipped.get("id").getAsInt()));
    }

    /** 免费领 待签收: the tabs hold their own orders; a shipped order's detail shows its express number, logistics, confirm receipt. */
    @Test
    public void tabsDetailExpressAndConfirm() throws Exception {
        String token = Backend.logInApp(OWNER_PHONE, OWNER_PASSWORD);
        String aid = address(token);
        // The first free order is shipped before the second is made, so the newest status 1 order
        // is the second, still waiting.
        pay(token, "pay/free", "pid=1&aid=" + aid);
        JsonObject shipped = first(token, "order/free/1");
        String express = ship(token, shipped.get("id").getAsInt());
        pay(token, "pay/free", "pid=2&aid=" + aid);
        String waitingSn = first(token, "order/free/1").get("trade_no").getAsString();
        String sn = shipped.get("trade_no").getAsString();

        Activity orders = fromPersonal(R.id.rv_free, "待签收");
        assertTrue(orders instanceof FreeGetOrderActivity);
        View sent = page(orders, 1);
        assertTrue(Screens.waitFor(() -> Screens.texts(sent).contains(sn), 10000));
        // Each tab holds only its own status: the shipped order is not on the waiting page, and
        // the waiting one is not on the 待签收 page.
        assertFalse(Screens.texts(sent).contains(waitingSn));
        Screens.clickText(orders.findViewById(R.id.tab_layout), "待发货");
        assertTrue(Screens.waitFor(() -> Screens.texts(page(orders, 0)).contains(waitingSn), 10000));
        assertFalse(Screens.texts(page(orders, 0)).contains(sn));

        Screens.clickText(orders.findViewById(R.id.tab_layout), "待签收");
        // sent was taken before switching tabs; the page view is reused after switching back.
        Screens.clickText(sent, sn);
        Activity detail = Screens.followStarted(orders, 5000);
        assertTrue(detail instanceof FreeOrderDetailActivity);
        View root = root(detail);
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains(express), 10000));
        Screens.clickText(root, "快递查询");
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(express, logistics.getStringExtra("number"));

        // Cancelling leaves the free order at 2; confirming finishes the detail and sets 3.
        Screens.clickText(root, "确认收货");
        Screens.clickText(dialogView(), "取消");
        assertEquals(2, status(token, "free", shipped.get("id").getAsInt()));
        Screens.clickText(root, "确认收货");
        Screens.clickText(dialogView(), "确定");
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        assertEquals(3, status(token, "free", shipped.get("id").getAsInt()));
    }

    /** Starts the app, opens 个人中心 and taps the cell of an order grid (rv_order1, rv_order2, rv_free); the screen it opens. */
    static Activity fromPersonal(int grid, String cell) {
        // A fresh app is started for each call, and the grid's cell is waited for up to 10 s
        // because the personal tab loads it asynchronously.
        Activity main = Screens.startApp();
        Screens.clickText(main.findViewById(R.id.tab_layout), "个人中心");
        View cells = main.findViewById(grid);
        assertTrue(Screens.waitFor(() -> Screens.texts(cells).contains(cell), 10000));
        Screens.clickText(cells, cell);
        return Screens.followStarted(main, 5000);
    }

    /** A new shipped normal order of product pid opened from 个人中心's 待签收 list: its OrderDetailActivity, loaded. */
    static Activity shippedDetail(String token, int pid) throws IOException {
        // The order is shipped before the list opens, so it sits on the 待签收 page, found by its
        // number.
        int id = create(token, pid, null);
        ship(token, id);
        String sn = first(token, "order/normal/2").get("trade_no").getAsString();
        Activity orders = fromPersonal(R.id.rv_order1, "待签收");
        assertTrue(Screens.waitFor(() -> Screens.texts(page(orders, 1)).contains(sn), 10000));
        Screens.clickText(page(orders, 1), sn);
        Activity detail = Screens.followStarted(orders, 5000);
        // The detail counts as loaded once its express row (快递单号) shows.
        assertTrue(Screens.waitFor(() -> Screens.texts(root(detail)).contains("快递单号"), 10000));
        return detail;
    }

    /** Taps the add cell of a picture grid and answers the pick intent with n new PNG files. */
    static void pick(Activity activity, RecyclerView grid, int n) throws IOException {
        // The last cell of the grid is the add cell.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The ClipData is made with the first file and grows by addItem; with n of 0 it stays null
        // and the reply carries no pictures.
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // A clock-based name gives each picture its own file.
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
        // The result is handled on the main looper, so the grid is given time to rebind before
        // callers count its cells.
        Screens.settle(100);
    }

    /** A new paid normal order of product pid (its add-on picks as additional_json of the cart line, or null); its id. */
    static int create(String token, int pid, String addOns) throws IOException {
        // One piece per order.
        return create(token, pid, 1, addOns);
    }

    static int create(String token, int pid, int number, String addOns) throws IOException {
        // The cart line of pid is set to number pieces with type=cover, and its cart_id names the
        // line in the payment form.
        String cart = Backend.call("PUT", "user/cart", token, "pid=" + pid + "&number=" + number + "&type=cover")
                .getAsJsonObject("data").get("cart_id").getAsString();
        String aid = address(token);
        // With cart 42 and add-ons {"5":"1"}, the form gains additional_json={"42":{"5":"1"}};
        // null add-ons add nothing.
        pay(token, "pay/normal", "carts=" + cart + "&address_id=" + aid
                + (addOns == null ? "" : "&additional_json={\"" + cart + "\":" + addOns + "}"));
        // The paid order is the newest in the status 1 list, so its id is answered.
        return first(token, "order/normal/1").get("id").getAsInt();
    }

    /** Pays on a pay/* path as the app does, the payment service confirming it. */
    static void pay(String token, String path, String form) throws IOException {
        // The pay call's result string is handed to Backend.confirmPayment, which stands for the
        // payment's confirmation.
        Backend.confirmPayment(Backend.call("POST", path, token, form).getAsJsonObject("data").get("result").getAsString());
    }

    /** A refund request (refund/normal) for the first line of a new shipped order of product pid; its id. */
    static String refund(String token, int pid) throws IOException {
        int id = create(token, pid, null);
        ship(token, id);
        // The request uses select_id 1 and an empty explain, then answers the id of the newest
        // refund.
        Backend.call("POST", "refund/normal", token, "od_id=" + line(token, id) + "&select_id=1&explain=");
        return first(token, "refund").get("id").getAsString();
    }

    /** The id of the first line of a normal order. */
    static String line(String token, int id) throws IOException {
        // The first entry of the order detail's detail array, as a string.
        return Backend.call("GET", "order/detail-normal/" + id, token, null).getAsJsonObject("data")
                .getAsJsonArray("detail").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** An after-sale request (POST refund) of a kind (1 退货 .. 4 换货) for the first line of a normal order. */
    static void afterSale(String token, int id, int kind, String imgs) throws IOException {
        // The form uses fixed reason text, detail and contact, one piece and pid 0; imgs is a
        // comma-separated list of URLs, or empty.
        Backend.call("POST", "refund", token, "order_type=1&order_item_id=" + line(token, id) + "&pid=0&refund_type=" + kind
                + "&refund_quantity=1&reason_value=质量问题&reason_detail=瓶盖破了&contact_name=林小美&contact_phone=13800000001&imgs=" + imgs);
    }

    /** The merchant ships the order; answers its express number. */
    static String ship(String token, int id) throws IOException {
        // The merchant's ship call answers the deliver_no that the screens later show as the
        // express number.
        return Backend.call("POST", "merchant/ship/" + id, token, "").getAsJsonObject("data").get("deliver_no").getAsString();
    }

    /** The newest entry of a list path. */
    static JsonObject first(String token, String path) throws IOException {
        // Page 1 with limit 1 answers the list's first entry; an empty list makes get(0) throw.
        return Backend.call("GET", path + "?page=1&limit=1", token, null).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** The status list (order/{type}/{status}) that holds the user's order. */
    static int status(String token, String type, int id) throws IOException {
        // Lists -1 to 3 are searched in turn, five requests of up to 100 orders each, and the
        // first that holds the id wins.
        for (int s = -1; s <= 3; s++) {
            String list = Backend.call("GET", "order/" + type + "/" + s + "?page=1&limit=100", token, null)
                    .getAsJsonObject("data").getAsJsonArray("list").toString();
            // The trailing comma keeps id 12 from matching "id":123, for example.
            if (list.contains("\"id\":" + id + ",")) {
                return s;
            }
        }
        // -9 means no status list holds the order.
        return -9;
    }
}
