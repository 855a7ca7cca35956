/*
 * UI tests for product screens against the running backend: product detail, the sold-out detail,
 * the goods list search and the comment list. Every test starts from Screens.clean(). Screens
 * drives the UI: it starts the app, taps, lets the looper run, and reads texts. Backend reads and
 * sets server state directly. On the detail screen, the cart badge is read by reflection and
 * compared with the server's cart total. EventBus delivers RefreshShopCartEvent to this test
 * instance once it is registered.
 */
package com.talririx.beautybest.mvp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonElement;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.event.RefreshShopCartEvent;
import com.talririx.beautybest.mvp.goods.activity.CommentActivity;
import com.talririx.beautybest.mvp.goods.activity.GoodsActivity;
import com.talririx.beautybest.mvp.goods.activity.OrderSureActivity;
import com.talririx.beautybest.mvp.goods.activity.ShoppingCartActivity;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.youth.banner.Banner;

import cn.jzvd.Jzvd;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Counts RefreshShopCartEvent deliveries; JUnit makes a new instance for each test, so it
     * starts at 0.
     */
    private int cartEvents;

    @Before
    public void clean() {
        Screens.clean();
    }

    @Subscribe
    public void onRefreshShopCartEvent(RefreshShopCartEvent event) {
        cartEvents++;
    }

    @Test
    public void detailShowsProductAndItsButtonsWork() throws Exception {
        String token = Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        // Removes cart entry 1 before counting; cartLineId later requires product 1's line to hold
        // exactly 2.
        Backend.call("DELETE", "user/cart/1", token, null);
        // inCart is the sum of quantities across all lines, not the number of lines, and it
        // matches what the badge shows.
        int inCart = cartCount(token);
        Activity main = home();
        // the first banner is product 1
        ViewPager banner = Screens.first(main.findViewById(R.id.rv_main), ViewPager.class);
        banner.getChildAt(0).performClick();
        Activity detail = Screens.followStarted(main, 5000);
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        // Detail rows load asynchronously, so this polls until the name, price and shipping texts
        // are all bound.
        assertTrue(Screens.waitFor(() -> Screens.texts(rows).containsAll(Arrays.asList("玫瑰保湿面霜", "89.00", "运费：6.00")), 10000));
        assertTrue(Screens.first(rows, Banner.class).isShown());
        assertEquals(inCart, badge(detail));
        assertTrue(detail.findViewById(R.id.l_two_btn).isShown());
        assertFalse(detail.findViewById(R.id.btn_no_stock).isShown());

        // the header fades in with the scroll
        rows.scrollBy(0, 30);
        int alpha = ((ColorDrawable) detail.findViewById(R.id.l_top).getBackground()).getAlpha();
        assertTrue(alpha > 0 && alpha < 255);
        assertFalse(detail.findViewById(R.id.l_top).findViewById(R.id.tv_title).isShown());

        // add two to the cart: the badge and the server count go up by two, the cart is told
        EventBus.getDefault().register(this);
        click(detail, R.id.btn_add_cart);
        View spec = Screens.dialogWith("购买数量");
        // The quantity in the spec dialog starts at 1, and one "+" makes it 2. That is why both
        // the badge and the server total must rise by exactly 2.
        Screens.clickText(spec, "+");
        Screens.clickText(spec, "确定");
        assertTrue(Screens.waitFor(() -> badge(detail) == inCart + 2, 10000));
        assertEquals(inCart + 2, cartCount(token));
        // Exactly one event for one add.
        assertEquals(1, cartEvents);

        // buy now: the same dialog (still at 2), the line set to 2, then the order confirmation of it
        click(detail, R.id.btn_buy_now);
        // The dialog keeps the quantity of 2 from the add, so only confirming is needed.
        Screens.clickText(Screens.dialogWith("购买数量"), "确定");
        Intent[] sure = new Intent[1];
        assertTrue(Screens.waitFor(() -> (sure[0] = shadowOf(detail).getNextStartedActivity()) != null, 10000));
        assertEquals(OrderSureActivity.class.getName(), sure[0].getComponent().getClassName());
        // The order confirmation receives the cart line's id as the string extra "id"; cartLineId
        // also checks that line's quantity and spec.
        assertEquals(cartLineId(token, 1), sure[0].getStringExtra("id"));

        click(detail, R.id.btn_cart);
        // The OrderSure intent was already taken off the queue above, so the next intent is the
        // one from this tap.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.btn_kf);
        assertEquals("客服不可用", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.iv_share);
        Screens.dialogWith("微信").findViewById(R.id.l_wechat).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // further down: the events, the HTML detail; "成为店主" switches home to the open-shop tab
        rows.scrollToPosition(5);
        Screens.settle(200);
        RecyclerView events = null;
        // Looks through each attached row for a nested RecyclerView and stops at the first one
        // found.
        for (int i = 0; events == null && i < rows.getChildCount(); i++) {
            events = Screens.first(rows.getChildAt(i), RecyclerView.class);
        }
        assertTrue(Screens.texts(events).containsAll(Arrays.asList("满199元包邮", "成为店主，自购更省钱")));
        WebView html = Screens.first(rows, WebView.class);
        // The shadow records the last loadDataWithBaseURL call, which holds the product's HTML
        // description.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<h3>玫瑰保湿面霜</h3>"));
        // The third event entry switches home's pager to index 1 and brings MainActivity back; the
        // home button then sets index 0.
        events.getChildAt(2).performClick();
        Screens.settle(100);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.btn_home);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soldOutProductShowsItsButtonAndShareNeedsLogin() {
        Activity main = home();
        // the fourth cell of the first product group is product 4, out of stock
        RecyclerView cells = main.findViewById(R.id.rv_main).findViewById(R.id.rv);
        // Child index 3 is the fourth cell.
        cells.getChildAt(3).performClick();
        Activity detail = Screens.followStarted(main, 5000);
        assertTrue(Screens.waitFor(() -> detail.findViewById(R.id.btn_no_stock).isShown(), 10000));
        assertFalse(detail.findViewById(R.id.l_two_btn).isShown());
        // product 4 has a video: the pager shows it, then the image
        assertPagesShow(detail.findViewById(R.id.recycler_view), "https://media.example.com/lotion.mp4");
        // ShadowDialog.reset clears the record of dialogs, so a null latest dialog proves that the
        // share tap opened none. No login takes place in this test.
        ShadowDialog.reset();
        click(detail, R.id.iv_share);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodsListSearchesByKeywordOnly() {
        // The list is opened with the extra "pc" set to "1", and exactly three products are
        // expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("pc", "1");
        Activity goods = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        RecyclerView list = goods.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> names(goods).equals(Arrays.asList("玫瑰保湿面霜", "氨基酸洁面乳", "面霜试用装")), 10000));

        // an empty keyword does nothing
        EditText search = goods.findViewById(R.id.et_search);
        // A blank keyword of two spaces must leave all 3 rows in place, even after a 300 ms
        // settle.
        search.setText("  ");
        goods.findViewById(R.id.iv_search).performClick();
        Screens.settle(300);
        assertEquals(3, list.getAdapter().getItemCount());

        search.setText("口红");
        // The keyboard's search action triggers a search just as the icon tap does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitFor(() -> names(goods).equals(Arrays.asList("丝绒哑光口红")), 10000));
        search.setText("没有这种");
        goods.findViewById(R.id.iv_search).performClick();
        // A keyword with no match shows the l_no_data view.
        assertTrue(Screens.waitFor(() -> goods.findViewById(R.id.l_no_data).isShown(), 10000));
    }

    @Test
    public void commentsListTheProductsReviews() throws Exception {
        // The expected count comes from the server itself, with no token and up to 100 reviews.
        int count = Backend.call("GET", "product/evaluate/1?page=1&limit=100", null, null)
                .getAsJsonObject("data").getAsJsonArray("list").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("num", count).putExtra("id", 1);
        Activity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        assertTrue(Screens.texts(comments.findViewById(R.id.tv_sum)).contains("全部评论（" + count + "）"));
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        // The list shows at most one page of 10: 13 reviews give 10 rows, 4 give 4.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == Math.min(count, 10), 10000));
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("很滋润，味道也好闻。", "王小彩")));
    }

    /** The header pager of a product with a video: page 1 plays that video, page 2 loads the first image. */
    public static void assertPagesShow(View rows, String video) {
        assertTrue(Screens.waitFor(() -> Screens.first(rows, ViewPager.class) != null, 10000));
        // getItem(1) holds the video player and getItem(2) the image; both fragments need their
        // views already created for getView() to work.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) Screens.first(rows, ViewPager.class).getAdapter();
        Jzvd player = pages.getItem(1).getView().findViewById(R.id.videoplayer);
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        ImageView image = pages.getItem(2).getView().findViewById(R.id.iv_image);
        // Glide loads asynchronously, so this polls until the ImageView holds a GlideDrawable.
        assertTrue(Screens.waitFor(() -> image.getDrawable() instanceof GlideDrawable, 10000));
    }

    /** A tap, then the looper runs: ButterKnife takes the next tap only after that. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.settle(50);
    }

    private static java.util.List<String> names(Activity goods) {
        // Delegates to GoodsClassifyTest.names on the whole decor view.
        return com.talririx.beautybest.mvp.main.GoodsClassifyTest.names(goods.getWindow().getDecorView());
    }

    private static Activity home() {
        Activity main = Screens.startApp();
        // The "面部护理" group appearing in rv_main shows that home's data has loaded.
        assertTrue(Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.rv_main)).contains("面部护理"), 10000));
        return main;
    }

    private static int badge(Activity detail) {
        // Reads the private fields qBadgeView and mBadgeNumber, so renaming either of them breaks
        // this helper.
        Object view = ReflectionHelpers.getField(detail, "qBadgeView");
        return (Integer) ReflectionHelpers.getField(view, "mBadgeNumber");
    }

    private static int cartCount(String token) throws Exception {
        int n = 0;
        // Sums p_quantity over every cart line; an empty cart gives 0.
        for (JsonElement c : Backend.call("GET", "user/cart", token, null).getAsJsonObject("data").getAsJsonArray("list")) {
            n += c.getAsJsonObject().get("p_quantity").getAsInt();
        }
        return n;
    }

    /**
     * Returns the id, as a string, of the line for product pid after checking its quantity and
     * spec; it returns null if there is no such line.
     */
    private static String cartLineId(String token, int pid) throws Exception {
        for (JsonElement c : Backend.call("GET", "user/cart", token, null).getAsJsonObject("data").getAsJsonArray("list")) {
            if (c.getAsJsonObject().get("p_id").getAsInt() == pid) {
                assertEquals(2, c.getAsJsonObject().get("p_quantity").getAsInt());
                // the spec reaches the server as it is, "+" and all
                assertEquals("50ml+10ml", c.getAsJsonObject().get("p_format").getAsString());
                return c.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }
}
