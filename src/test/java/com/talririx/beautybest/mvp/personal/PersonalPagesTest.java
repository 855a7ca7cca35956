/*
 * Robolectric tests open each page from the personal tab's settings grid and compare what it shows
 * with the same data fetched from the backend through Backend.call. Several tests change backend
 * data first or along the way: they add favourites and a review, delete rows and claim gifts.
 * Their assertions therefore re-read the backend after each action instead of relying on fixed
 * values. list reads the data.list array of a GET, ids projects one key of each entry, open starts
 * a grid page, and pages returns a screen's tab fragments ordered by their status argument.
 */
package com.talririx.beautybest.mvp.personal;

import static com.talririx.beautybest.mvp.personal.PersonalCentreTest.personalTab;
import static com.talririx.beautybest.mvp.personal.PersonalCentreTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pages the personal centre's grid opens: favourites, reviews, card record, logistics, coupons, gifts, news. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {
    /**
     * These hold the owner credentials that most tests log in with.
     */
    private static final String O = Backend.OWNER_PHONE, OP = Backend.OWNER_PASSWORD;


    /** ButterKnife re-enables clicks on a posted runnable: run it before the looper is reset. */
    @After
    public void idle() {
        Screens.settle(50);
    }

    @Test
    public void favouritesOpenGoodsAndDeleteTheCheckedRows() throws Exception {
        String token = Backend.token(O, OP);
        // Products 2 and 3 must be favourites, so only the missing ones are posted and repeated
        // runs add no duplicates.
        List<String> have = ids(list("user/collect?limit=50", token), "p_id");
        for (String pid : new String[]{"2", "3"}) {
            if (!have.contains(pid)) {
                Backend.call("POST", "user/collect", token, "pid=" + pid);
            }
        }
        Activity page = open(personalTab(O, OP), "收藏");
        // This uses limit=10 to match the first page the screen loads, and the list order gives
        // each product's row position.
        List<String> before = ids(list("user/collect?limit=10", token), "p_id");
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == before.size(), 5000));

        // The row of product 2 is found by its index in the backend list, and tapping it must
        // start a detail with id extra 2.
        rows.findViewHolderForAdapterPosition(before.indexOf("2")).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(2, detail.getIntExtra("id", -1));

        // nothing checked: 删除 sends nothing
        page.findViewById(R.id.tv_del).performClick();
        // After settling, the backend list must still equal before, which shows that 删除 sent
        // nothing.
        Screens.settle(300);
        assertEquals(before, ids(list("user/collect?limit=10", token), "p_id"));

        // Only the checkbox of product 3's row is ticked before 删除.
        rows.findViewHolderForAdapterPosition(before.indexOf("3")).itemView.findViewById(R.id.checkbox).performClick();
        page.findViewById(R.id.tv_del).performClick();
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == before.size() - 1, 5000));
        List<String> after = ids(list("user/collect?limit=50", token), "p_id");
        assertTrue(after.contains("2") && !after.contains("3"));
        // l_no_data is shown exactly when the backend has no favourites left.
        assertEquals(after.isEmpty(), page.findViewById(R.id.l_no_data).isShown());
    }

    @Test
    public void reviewsListAndDeleteAfterConfirm() throws Exception {
        String token = Backend.token(O, OP);
        // This posts a review for od_id 122 with URL-encoded content, so the list has at least one
        // row to delete.
        Backend.call("POST", "user/evaluate", token, "od_id=122&content=%E5%A5%BD%E7%94%A8");
        List<String> before = ids(list("user/evaluate?limit=50", token), "dp_id");
        Activity page = open(personalTab(O, OP), "评论");
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // The screen shows at most 10 reviews, so with 12 in the backend it should hold 10 rows.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == Math.min(10, before.size()), 5000));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        Screens.settle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("是否删除该评论？"));
        // 取消 must leave the backend list unchanged.
        Screens.clickText(confirm.getWindow().getDecorView(), "取消");
        assertEquals(before, ids(list("user/evaluate?limit=50", token), "dp_id"));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        Screens.settle(100);
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == Math.min(10, before.size() - 1), 5000));
        // The backend list minus its head must remain, which assumes the screen's row 0 is the
        // backend's first dp_id.
        assertEquals(before.subList(1, before.size()), ids(list("user/evaluate?limit=50", token), "dp_id"));
    }

    @Test
    public void cardRecordShowsReceiverAndExpressWhoseNumberOpensTheTimeline() throws Exception {
        String token = Backend.token(O, OP);
        JsonObject record = Backend.call("GET", "coupon/record", token, null).getAsJsonObject("data");
        Activity page = open(personalTab(O, OP), "领券查询");
        assertTrue(Screens.waitFor(() -> page.findViewById(R.id.l_had_data).isShown(), 5000));
        assertFalse(page.findViewById(R.id.l_no_data).isShown());
        JsonObject receiver = record.getAsJsonObject("receiver");
        // tv_contract is expected to read "name phone" and then the address on a second line.
        assertEquals(receiver.get("name").getAsString() + " " + receiver.get("phone").getAsString() + "\n"
                + receiver.get("address").getAsString(), ((android.widget.TextView) page.findViewById(R.id.tv_contract)).getText().toString());
        String number = null;
        // When several express entries have a key containing 快递单号, the last one's value is used.
        for (JsonElement e : record.getAsJsonArray("express")) {
            if (e.getAsJsonObject().get("key").getAsString().contains("快递单号")) {
                number = e.getAsJsonObject().get("value").getAsString();
            }
        }
        RecyclerView express = page.findViewById(R.id.recycler_view);
        // The last row is scrolled into view so that clickText can reach the number's row.
        express.scrollToPosition(express.getAdapter().getItemCount() - 1);
        Screens.settle(200);
        Screens.clickText(express, number);
        Activity logistics = Screens.followStarted(page, 5000);
        // The logistics timeline is fetched straight from order/express/<number>; the screen must
        // show as many rows and the first entry's status.
        JsonArray timeline = list("order/express/" + number, token);
        RecyclerView rows = logistics.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == timeline.size(), 5000));
        assertTrue(Screens.texts(rows).contains(timeline.get(0).getAsJsonObject().get("status").getAsString()));
    }

    @Test
    public void withoutCardOrderOrAddressOrNumberTheScreensSaySo() throws Exception {
        Activity main = personalTab(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        Activity record = open(main, "领券查询");
        // The member has no card record, so the page shows l_no_data and toasts.
        assertTrue(Screens.waitFor(() -> record.findViewById(R.id.l_no_data).isShown(), 5000));
        assertEquals("暂无领券记录", ShadowToast.getTextOfLatestToast());

        // a gift of a user without an address can't be claimed
        Activity gifts = open(main, "我的赠品");
        // pages(...).get(0) is the tab with the lowest status, which here lists unclaimed gifts.
        RecyclerView rows = pages(gifts).get(0).getView().findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() > 0, 5000));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn).performClick();
        Activity sure = Screens.followStarted(gifts, 5000);
        // tv_none_tips shows because this user has no address, and the claim button then only
        // toasts.
        assertTrue(Screens.waitFor(() -> sure.findViewById(R.id.tv_none_tips).isShown(), 5000));
        sure.findViewById(R.id.tv_btn).performClick();
        assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());

        // logistics of no number or of a self pickup only toasts
        LogisticsActivity.StartActivity(sure, "");
        assertEquals("暂无单号", ShadowToast.getTextOfLatestToast());
        LogisticsActivity.StartActivity(sure, "自提");
        assertEquals("用户自提，无物流信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sure).getNextStartedActivity());
    }

    @Test
    public void cashCouponTabsShowUnusedUsedAndExpired() throws Exception {
        String token = Backend.token(O, OP);
        Activity page = open(personalTab(O, OP), "代金券");
        List<Fragment> tabs = pages(page);
        assertEquals(3, tabs.size());
        for (Fragment tab : tabs) {
            // The tab's status argument is one lower than the API's, so argument 0 queries
            // status=1.
            JsonArray coupons = list("coupon/express?limit=10&status=" + (tab.getArguments().getInt("status") + 1), token);
            RecyclerView rows = tab.getView().findViewById(R.id.recycler_view);
            assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == coupons.size(), 5000));
            // Each tab shows l_no_data exactly when its coupon list is empty.
            assertEquals(coupons.size() == 0, tab.getView().findViewById(R.id.l_no_data).getVisibility() == View.VISIBLE);
        }
        Screens.clickText(page.findViewById(R.id.tab_layout), "已过期");
        // 已过期 is the third tab, index 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void giftsClaimOfflineWithAPickedAddressPayFreightOrTrackDelivery() throws Exception {
        String token = Backend.token(O, OP);
        JsonArray open = list("user/gift?status=0&limit=10", token);
        int free = -1, paid = -1;
        for (int i = 0; i < open.size(); i++) {
            // deliver_fee is parsed as a double, so a value such as "0.00" counts as free freight.
            boolean none = Double.parseDouble(open.get(i).getAsJsonObject().get("deliver_fee").getAsString()) == 0;
            // free and paid end as the first index with zero fee and the first with a positive
            // fee.
            free = none && free < 0 ? i : free;
            paid = !none && paid < 0 ? i : paid;
        }
        assertTrue("needs the seed's unclaimed gifts (free and paid freight)", free >= 0 && paid >= 0);
        String freeId = open.get(free).getAsJsonObject().get("id").getAsString();
        Activity gifts = open(personalTab(O, OP), "我的赠品");
        RecyclerView rows = pages(gifts).get(0).getView().findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == open.size(), 5000));

        // a positive freight goes to Alipay, which answers unpaid
        rows.findViewHolderForAdapterPosition(paid).itemView.findViewById(R.id.tv_btn).performClick();
        // Tapping the paid gift's button starts the claim screen, which must show l_had_address
        // before the pay button is used.
        Activity pay = Screens.followStarted(gifts, 5000);
        assertTrue(Screens.waitFor(() -> pay.findViewById(R.id.l_had_address).isShown(), 5000));
        pay.findViewById(R.id.tv_btn).performClick();
        Screens.settle(200);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Choosing 支付宝 in the payment sheet and submitting must end in the unfinished-payment
        // toast while the page stays open.
        Screens.clickText(sheet, "支付宝");
        sheet.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.waitFor(() -> "支付未完成（支付服务替身）".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(pay.isFinishing());
        String paidId = open.get(paid).getAsJsonObject().get("id").getAsString();
        // After the failed payment the gift must still be unclaimed and absent from the claimed
        // list.
        assertTrue(ids(list("user/gift?status=0&limit=10", token), "id").contains(paidId));
        assertFalse(ids(list("user/gift?status=1&limit=50", token), "id").contains(paidId));

        // freight 0: an address picked in the address list, then claimed offline
        rows.findViewHolderForAdapterPosition(free).itemView.findViewById(R.id.tv_btn).performClick();
        Activity sure = Screens.followStarted(gifts, 5000);
        assertTrue(Screens.waitFor(() -> sure.findViewById(R.id.l_had_address).isShown(), 5000));
        // r_address opens the address list, and picking row 0 returns to the claim screen with
        // that address's contact_name.
        sure.findViewById(R.id.r_address).performClick();
        Activity addresses = Screens.followStarted(sure, 5000);
        JsonObject address = list("user/address", token).get(0).getAsJsonObject();
        RecyclerView addressRows = addresses.findViewById(R.id.rv_address);
        assertTrue(Screens.waitFor(() -> addressRows.getAdapter().getItemCount() > 0, 5000));
        addressRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(100);
        assertEquals(address.get("contact_name").getAsString(), ((android.widget.TextView) sure.findViewById(R.id.tv_name)).getText().toString());
        // With freight 0 the claim needs no payment: it toasts 领取成功, finishes the screen and moves
        // the gift to status 1.
        sure.findViewById(R.id.tv_btn).performClick();
        assertTrue(Screens.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(sure.isFinishing());
        assertTrue(ids(list("user/gift?status=1&limit=50", token), "id").contains(freeId));
        int left = list("user/gift?status=0&limit=10", token).size();
        // The unclaimed tab reloads until its row count matches the backend's remaining unclaimed
        // gifts.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == left, 5000));

        // a claimed gift's express button opens its timeline
        JsonArray claimed = list("user/gift?status=1&limit=10", token);
        // get(1) is the claimed-gift tab.
        RecyclerView done = pages(gifts).get(1).getView().findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> done.getAdapter().getItemCount() == claimed.size(), 5000));
        int shipped = 0;
        // shipped ends on the first claimed gift whose deliver_no is not empty.
        while (claimed.get(shipped).getAsJsonObject().get("deliver_no").getAsString().isEmpty()) {
            shipped++;
        }
        done.findViewHolderForAdapterPosition(shipped).itemView.findViewById(R.id.tv_btn).performClick();
        Intent logistics = shadowOf(gifts).getNextStartedActivity();
        // The started logistics intent must carry that gift's deliver_no as its "number" extra.
        assertEquals(claimed.get(shipped).getAsJsonObject().get("deliver_no").getAsString(), logistics.getStringExtra("number"));
    }

    @Test
    public void newsShowsBannerAndListAndAnItemOpensItsPage() throws Exception {
        // The news list is fetched without a token.
        JsonArray news = list("news?page=1&limit=10", null);
        Activity page = open(personalTab(O, OP), "美彩资讯");
        JsonObject first = news.get(0).getAsJsonObject();
        assertTrue(Screens.waitFor(() -> Screens.texts(page.getWindow().getDecorView()).contains(first.get("title").getAsString()), 5000));
        // Both the first and the last titles must appear on the page.
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains(news.get(news.size() - 1).getAsJsonObject().get("title").getAsString()));
        Screens.clickText(page.getWindow().getDecorView(), first.get("title").getAsString());
        Activity detail = Screens.followStarted(page, 5000);
        // The article is fetched directly from base_url plus news/<id>, asking for JSON through
        // the Accept header.
        java.net.URLConnection c = new java.net.URL(detail.getString(R.string.base_url) + "news/" + first.get("id").getAsString()).openConnection();
        c.setRequestProperty("Accept", "application/json");
        String content = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("content").getAsString();
        WebView web = detail.findViewById(R.id.web_view);
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
        // img tags are removed from the expected content, so only its other markup has to appear
        // in the data the WebView loaded.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(content.replaceAll("<img[^>]*>", "")));
    }

    /** Taps a cell of the personal tab's settings grid and builds the screen it starts. */
    private static Activity open(Activity main, String cell) {
        // The loop drains the queue so that followStarted picks up the page this tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        Screens.clickText(v(main, R.id.recycler_view1), cell);
        return Screens.followStarted(main, 5000);
    }

    private static List<Fragment> pages(Activity a) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Only fragments with arguments count as tab pages.
            if (f.getArguments() != null) {
                out.add(f);
            }
        }
        // Sorting by the status argument makes a fragment's list index equal its status.
        out.sort((x, y) -> x.getArguments().getInt("status") - y.getArguments().getInt("status"));
        return out;
    }

    private static JsonArray list(String path, String token) throws Exception {
        // Each helper call expects the response's data object to hold a list array.
        return Backend.call("GET", path, token, null).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static List<String> ids(JsonArray list, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list) {
            // Values are read as strings and keep the list's order.
            out.add(e.getAsJsonObject().get(key).getAsString());
        }
        return out;
    }
}
