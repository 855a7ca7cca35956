/*
 * Robolectric tests of the shopping-cart screens against a running Backend, judged both by what
 * the views show and by what the server's user/cart holds. Each test first resets the account's
 * cart with fill, starts the app with Screens.startApp and opens the cart tab with openCartTab. It
 * then taps rows found through views and checks the server through cart and line. Answers from the
 * server arrive asynchronously, so checks on them wait with Screens.waitFor for up to 5000 ms,
 * while purely local taps are followed by a short Screens.settle. Screens.clean runs before each
 * test.
 */
package com.talririx.beautybest.mvp.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.event.CartEditEvent;
import com.talririx.beautybest.event.LogoutEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.event.RefreshShopCartEvent;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.goods.activity.OrderSureActivity;
import com.talririx.beautybest.mvp.goods.activity.ShoppingCartActivity;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.shoppingcart.fragment.ShoppingcartFragment;
import com.talririx.beautybest.widget.AmountView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void clean() {
        Screens.clean();
    }

    @Test
    public void cartTabListsChecksChangesDeletesAndChecksOut() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // The cart starts with product 2 (one unit at 49.00) and product 3 (two units at 129.00);
        // every sum below is built from these prices.
        fill(token, "pid=2&number=1", "pid=3&number=2");
        Activity main = Screens.startApp();
        View cart = openCartTab(main).getView();
        // The wait covers both the tab's delayed load and the server round trip before the first
        // cart line's name shows.
        assertTrue(Screens.waitFor(() -> Screens.texts(cart).contains("丝绒哑光口红"), 5000));
        // recommendations: product/normal without the cart's products
        assertTrue(Screens.waitFor(() -> Screens.texts(cart).contains("玫瑰保湿面霜"), 5000));
        List<String> texts = Screens.texts(cart);
        // indexOf equals lastIndexOf only when the cleanser's name occurs at most once in the tab,
        // so the recommendations do not list a product already in the cart again.
        assertEquals(texts.indexOf("氨基酸洁面乳"), texts.lastIndexOf("氨基酸洁面乳"));
        TextView btn = cart.findViewById(R.id.tv_btn);
        TextView sum = cart.findViewById(R.id.tv_sum_price);

        // nothing checked: checkout does nothing
        btn.performClick();
        Screens.settle(100);
        // A null next started activity shows that the tap opened no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // one line: 49.00 + 6.00 freight; the button turns active
        views(cart, R.id.checkbox).get(0).performClick();
        Screens.settle(100);
        assertEquals("¥55.00", sum.getText().toString());
        // The active state is checked through the button's text colour switching to color_ffffff.
        assertEquals(main.getResources().getColor(R.color.color_ffffff), btn.getCurrentTextColor());
        // all: + 2 x 129.00
        cart.findViewById(R.id.checkbox_all).performClick();
        Screens.settle(100);
        // 55.00 + 2 × 129.00 = 313.00, so the 6.00 freight is counted once, not once per line.
        assertEquals("¥313.00", sum.getText().toString());

        // + on the lipstick line: PUT user/cart, the server holds 3
        plus(views(cart, R.id.amount_view).get(1));
        // 313.00 + 129.00 = 442.00 once the quantity is 3; the wait allows for the PUT's round
        // trip.
        assertTrue(Screens.waitFor(() -> "¥442.00".equals(sum.getText().toString()), 5000));
        assertEquals(3, line(token, 3).get("p_quantity").getAsInt());

        // the cleanser's delete icon: DELETE user/cart/2
        views(cart, R.id.iv_delete).get(0).performClick();
        // The line has to disappear from the screen before the server and the sum are checked.
        assertTrue(Screens.waitFor(() -> !Screens.texts(cart).contains("氨基酸洁面乳"), 5000));
        assertNull(line(token, 2));
        // 387.00 is exactly 3 × 129.00, so neither the cleanser's 49.00 nor the 6.00 freight is
        // left in the sum.
        assertEquals("¥387.00", sum.getText().toString());

        // checkout: OrderSureActivity with the checked line's id
        btn.performClick();
        Screens.settle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), next.getComponent().getClassName());
        // The extra "id" is the server's cart-line id (its "id" field), not the product id 3.
        assertEquals(line(token, 3).get("id").getAsString(), next.getStringExtra("id"));
    }

    @Test
    public void loggedOutEmptyLoginReloadsGoShoppingGoesHomeLogoutClears() throws Exception {
        // Only a token is fetched, so the app starts with no user: the tab shows no lines and
        // hides its bottom bar until the token is handed to UserManager below.
        String token = Backend.token(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        // With no lines given, fill only empties the cart.
        fill(token);
        Activity main = Screens.startApp();
        View cart = openCartTab(main).getView();
        // Half a second lets the tab's delayed load run before its logged-out state is checked.
        Screens.settle(500);
        assertFalse(cart.findViewById(R.id.layout_bottom).isShown());
        assertTrue(views(cart, R.id.amount_view).isEmpty());

        // logging in posts RefreshInfoEvent: the tab loads, the bottom bar shows, the empty cart's tip
        UserManager.getInstance().setUserToken(token);
        EventBus.getDefault().post(new RefreshInfoEvent());
        // With the cart empty, the only product names are recommendations, so this one appearing
        // shows that the reload after RefreshInfoEvent has finished.
        assertTrue(Screens.waitFor(() -> Screens.texts(cart).contains("玫瑰保湿面霜"), 5000));
        assertTrue(cart.findViewById(R.id.layout_bottom).isShown());
        // Earlier start requests are dropped so that the next getNextStartedActivity returns only
        // what "去逛逛" opened.
        shadowOf(main).clearNextStartedActivities();
        Screens.clickText(cart, "去逛逛");
        // The one tap both moves the view pager to its first page and starts MainActivity.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // goods detail added a line: RefreshShopCartEvent reloads
        Backend.call("PUT", "user/cart", token, "pid=5&number=1");
        EventBus.getDefault().post(new RefreshShopCartEvent());
        // Requiring exactly one amount view proves that a cart line was listed, not just that the
        // name appeared somewhere.
        assertTrue(Screens.waitFor(() -> Screens.texts(cart).contains("面霜试用装") && views(cart, R.id.amount_view).size() == 1, 5000));

        // logging out clears the lists and hides the bottom bar
        EventBus.getDefault().post(new LogoutEvent());
        Screens.settle(200);
        // The product 5 name leaves the tab together with the lists.
        assertFalse(Screens.texts(cart).contains("面霜试用装"));
        assertFalse(cart.findViewById(R.id.layout_bottom).isShown());
    }

    /** The cart tab stays loaded behind (paused, as Android runs it): one change in ShoppingCartActivity reaches the server once. */
    @Test
    public void recommendationOpensGoodsDetailWhoseCartButtonOpensTheCartLoadedAtOnce() throws Exception {
        String token = Backend.logInApp(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        // The cart holds only product 6 (three units); product 5 then shows among the
        // recommendations and is the one tapped below.
        fill(token, "pid=6&number=3");
        Activity main = Screens.startApp();
        View cart = openCartTab(main).getView();
        assertTrue(Screens.waitFor(() -> Screens.texts(cart).contains("面霜试用装"), 5000));
        shadowOf(main).clearNextStartedActivities();
        Screens.clickText(cart, "面霜试用装");
        Activity detail = Screens.followStarted(main, 2000);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Prefixing "" turns the extra into a string whatever boxed type the page stored, so it
        // compares with "5" for product 5.
        assertEquals("5", "" + detail.getIntent().getExtras().get("id"));
        // The detail page gets 1.5 s to load before its cart button is tapped.
        Screens.settle(1500);
        detail.findViewById(R.id.btn_cart).performClick();
        Activity shop = Screens.followStarted(detail, 2000);
        assertTrue(shop instanceof ShoppingCartActivity);
        // "化妆棉" is the product 6 line, listed by ShoppingCartActivity itself.
        assertTrue(Screens.waitFor(() -> Screens.texts(shop.getWindow().getDecorView()).contains("化妆棉"), 5000));
        assertTrue(shop.findViewById(R.id.layout_bottom).isShown());

        ((ViewGroup) views(shop.getWindow().getDecorView(), R.id.amount_view).get(0)).getChildAt(0).performClick();
        Screens.settle(1500);
        // The tap on child 0 of the AmountView (plus uses child 2) takes 3 to 2, so exactly one
        // decrement reached the server.
        assertEquals(2, line(token, 6).get("p_quantity").getAsInt());
    }

    @Test
    public void quantityChangesOneAtATimeARefusalShowsTheServersMessageEditModeDeletesAllChecked() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // The stock is read from the public product/normal/3 answer so that the cart can be filled
        // right up to it.
        int stock = Backend.call("GET", "product/normal/3", null, null).getAsJsonObject("data").get("stock").getAsInt();
        // Product 3 goes in with type=cover at its full stock, so any further + on it exceeds the
        // stock.
        fill(token, "pid=2&number=1", "pid=3&type=cover&number=" + stock);
        Activity main = Screens.startApp();
        View cart = openCartTab(main).getView();
        assertTrue(Screens.waitFor(() -> views(cart, R.id.amount_view).size() == 2, 5000));

        // Checking every line makes both lines count in the sum and both be removed by 删除 at the
        // end.
        cart.findViewById(R.id.checkbox_all).performClick();
        Screens.settle(100);
        // two taps before the server answers: only the first goes out
        AmountView first = (AmountView) views(cart, R.id.amount_view).get(0);
        // The second tap comes before the first answer returns.
        plus(first);
        plus(first);
        // With a stock of 10, for example, this is 2 × 49 + 6 + 129.0 × 10 = 1394, giving
        // "¥1394.00"; the cleanser's 2 is 1 plus the one tap that went out.
        String sum = String.format("¥%.2f", 2 * 49 + 6 + 129.0 * stock);
        assertTrue(Screens.waitFor(() -> sum.equals(((TextView) cart.findViewById(R.id.tv_sum_price)).getText().toString()), 5000));
        // A server quantity of 2, not 3, shows that the second tap was dropped.
        assertEquals(2, line(token, 2).get("p_quantity").getAsInt());

        // beyond the stock: the server's message, the quantity goes back
        AmountView second = (AmountView) views(cart, R.id.amount_view).get(1);
        // This is the product 3 line, already at the stock.
        plus(second);
        assertTrue(Screens.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused PUT leaves the server quantity at the stock.
        assertEquals(stock, line(token, 3).get("p_quantity").getAsInt());
        Screens.settle(200);
        // The view is looked up again after the settle, and its text field must show the stock
        // again.
        assertEquals("" + stock, ((AmountView) views(cart, R.id.amount_view).get(1)).getEtAmount().getText().toString());

        // edit mode (what the hidden title-bar edit button posts): 删除 removes every checked line
        EventBus.getDefault().post(new CartEditEvent(1));
        Screens.clickText(cart, "删除");
        // The lines must be gone both on screen and on the server (size 0).
        assertTrue(Screens.waitFor(() -> views(cart, R.id.amount_view).isEmpty(), 5000));
        assertEquals(0, cart(token).size());
    }

    /**
     * Taps the 购物车 tab and runs the main looper 600 ms, which is 100 ms past the load delay. It
     * then returns the first ShoppingcartFragment among the activity's support fragments; if none
     * is attached, the AssertionError ends the test.
     */
    public static Fragment openCartTab(Activity main) {
        Screens.clickText(main.findViewById(R.id.tab_layout), "购物车");
        later(600);
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingcartFragment) {
                return f;
            }
        }
        throw new AssertionError("no cart tab");
    }

    /** Runs the main looper for ms of its clock (the fragment loads 500 ms after it is shown). */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps the third child of the AmountView, which these tests treat as its + control; a view
     * that is no ViewGroup or has fewer than three children fails with a ClassCastException or
     * NullPointerException.
     */
    public static void plus(View amountView) {
        ((ViewGroup) amountView).getChildAt(2).performClick();
    }

    /**
     * Collects matches depth-first in tree order, the root included, so get(0) is the first
     * matching row in layout order; isShown also requires every ancestor to be visible, so views
     * inside hidden parts never count, and no match gives an empty list.
     */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.isShown() && root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * The server's current cart lines for the token, taken from data.list of GET user/cart.
     */
    public static JsonArray cart(String token) throws Exception {
        return Backend.call("GET", "user/cart", token, null).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The cart line of the product ("id", "p_quantity"...), null when there is none. */
    public static JsonObject line(String token, int pid) throws Exception {
        // p_id is compared as an int and the first matching line wins.
        for (JsonElement line : cart(token)) {
            if (line.getAsJsonObject().get("p_id").getAsInt() == pid) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    /** Empties the user's cart, then puts the given "pid=N&number=M" lines in it. */
    public static void fill(String token, String... lines) throws Exception {
        // Each existing line is deleted through its product id (p_id), which is what the DELETE
        // path takes here.
        for (JsonElement line : cart(token)) {
            Backend.call("DELETE", "user/cart/" + line.getAsJsonObject().get("p_id").getAsString(), token, null);
        }
        // Each string goes to Backend.call as it is, so extra fields such as type=cover in one
        // test reach the PUT as well.
        for (String line : lines) {
            Backend.call("PUT", "user/cart", token, line);
        }
    }
}
