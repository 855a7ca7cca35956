/*
 * Robolectric tests of the free-product feature for a member and for a shop owner. The member only
 * gets a prompt, whose button switches the main pager to another tab. The member's confirm screen,
 * started here directly by intent, refuses to pay without an address. The owner goes from list to
 * detail to confirm, picks an address in the manager, and attempts a payment that doesn't
 * complete, so the free-order count must not change. The owner test creates an address under a
 * generated name and deletes it at the end.
 */
package com.talririx.beautybest.mvp.personal.free;

import static com.talririx.beautybest.Screens.dialogWith;
import static com.talririx.beautybest.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonElement;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.personal.PersonalShopTest;
import com.talririx.beautybest.mvp.personal.address.AddressTest;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetDetailActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetSureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// a tall screen, so the detail list lays out its tips row
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class FreeGetTest {

    @org.junit.Before
    public void clean() {
        Screens.clean();
    }

    @Test
    public void memberGetsTheTipsWhichLeadToTheOpenShopTab() throws Exception {
        Activity main = PersonalShopTest.personal(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD, "ID:100002");
        main.findViewById(R.id.iv_free_get).performClick();
        Screens.settle(100);
        Screens.clickText(dialogWith("成为店主后即可免费领取商品"), "去开店");
        // The prompt's button changes the pager to item 1 in place, and the next line confirms
        // that no activity was started.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // the confirm screen without an address (opened by its own intent: no screen leads a member there)
        AddressTest.clearAddresses(Backend.token(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD));
        // With the extra id 1, the screen is expected to show the same product the owner test taps
        // in the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeGetSureActivity.class).putExtra("id", 1);
        Activity sure = Robolectric.buildActivity(FreeGetSureActivity.class, intent).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(root(sure)).contains("店主专享保湿小样"), 10000));
        // The addresses were cleared just above, so paying is refused with the set-address toast.
        Screens.clickText(root(sure), "立即支付");
        assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerListsFreeProductsAndClaimsOneWithAChosenAddress() throws Exception {
        String token = Backend.token(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        // nanoTime modulo 100000 gives a suffix from 0 to 99999, making a clash with addresses
        // left by other runs unlikely. The name identifies this address both in the manager and
        // during cleanup.
        String name = "领取人" + System.nanoTime() % 100000;
        Backend.call("POST", "user/address", token, "default=0&name=" + name
                + "&phone=13700000000&location=北京市,北京市,朝阳区&address=建国路 1 号");
        // Free orders in status 1 are counted first, because an unfinished payment must leave this
        // count unchanged.
        int before = Backend.call("GET", "order/free/1", token, null).getAsJsonObject("data").getAsJsonArray("list").size();

        Activity main = PersonalShopTest.personal(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD, "ID:100001");
        main.findViewById(R.id.iv_free_get).performClick();
        Activity list = Screens.followStarted(main, 2000);
        assertTrue(list instanceof FreeGetActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(root(list)).contains("店主专享化妆刷"), 10000));
        Screens.clickText(root(list), "店主专享保湿小样");
        Activity detail = Screens.followStarted(list, 2000);
        assertTrue(detail instanceof FreeGetDetailActivity);
        View d = root(detail);
        assertTrue(Screens.waitFor(() -> Screens.texts(d).contains("每月限领一次"), 10000));
        assertTrue(Screens.texts(d).contains("店主每月可免费领取一份。"));

        Screens.clickText(d, "客服");
        assertEquals("客服不可用", ShadowToast.getTextOfLatestToast());
        Screens.clickText(d, "首页");
        // Only the target of the started intent is checked. The detail screen stays current, so
        // the next click still reaches its buttons.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Screens.clickText(d, "免费领取");
        Activity sure = Screens.followStarted(detail, 2000);
        assertTrue(sure instanceof FreeGetSureActivity);
        View s = root(sure);
        // The confirm screen first shows the owner's existing address, not the newly created one.
        assertTrue(Screens.waitFor(() -> Screens.texts(s).contains("林小美"), 10000));
        assertTrue(Screens.texts(s).containsAll(java.util.Arrays.asList("免单抵扣", "¥ 8.00")));

        // Tapping the address row opens the manager. Tapping an entry finishes the manager, and
        // the confirm screen then shows location and detail joined.
        s.findViewById(R.id.r_address).performClick();
        Activity addresses = Screens.followStarted(sure, 2000);
        assertTrue(addresses instanceof AddressManagerActivity);
        assertTrue(Screens.waitFor(() -> Screens.texts(root(addresses)).contains(name), 10000));
        Screens.clickText(root(addresses), name);
        assertTrue(addresses.isFinishing());
        assertTrue(Screens.texts(s).contains("北京市北京市朝阳区建国路 1 号"));

        Screens.clickText(s, "立即支付");
        View pay = dialogWith("确认支付");
        Screens.clickText(pay, "支付宝");
        Screens.clickText(pay, "确认支付");
        assertTrue(Screens.waitFor(() -> "支付未完成（支付服务替身）".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The unfinished payment must leave the count of free orders exactly as it was.
        assertEquals(before, Backend.call("GET", "order/free/1", token, null).getAsJsonObject("data").getAsJsonArray("list").size());

        // The back icon finishes the detail screen.
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        // Deletes every address carrying the generated name, not just the first one.
        for (JsonElement a : Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list")) {
            if (name.equals(a.getAsJsonObject().get("contact_name").getAsString())) {
                Backend.call("DELETE", "user/address?id=" + a.getAsJsonObject().get("id").getAsString(), token, null);
            }
        }
    }
}
