/*
 * Robolectric test of the address book. It adds, edits and deletes one address through the manager
 * and editor screens, then checks that the add row disappears once ten addresses exist.
 * Backend.call reads and writes the member's addresses directly, both to clear them and to confirm
 * what the screens sent. clearAddresses is public because FreeGetTest uses it to leave the member
 * with no address. The personal tab is reached through PersonalShopTest.personal, and its pickArea
 * drives the area picker.
 */
package com.talririx.beautybest.mvp.personal.address;

import static com.talririx.beautybest.Screens.root;
import static com.talririx.beautybest.mvp.personal.PersonalShopTest.pickArea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.PersonalShopTest;
import com.talririx.beautybest.mvp.personal.address.activity.AddressManagerActivity;
import com.talririx.beautybest.mvp.personal.address.activity.EditAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// a tall screen, so the personal tab's grid lays out all its cells
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Fetches data.list of the user's addresses. The tests read id, contact_name, location and
     * address from each entry.
     */
    private static JsonArray addresses(String token) throws Exception {
        return Backend.call("GET", "user/address", token, null).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Deletes every address of the token's user on the server. */
    public static void clearAddresses(String token) throws Exception {
        // Walks one fetched list and deletes each address by id, passed as a query parameter.
        for (JsonElement a : addresses(token)) {
            Backend.call("DELETE", "user/address?id=" + a.getAsJsonObject().get("id").getAsString(), token, null);
        }
    }

    /**
     * Returns the first address whose contact_name equals name, or null. Callers use the result
     * directly, so a missing address fails the test with a NullPointerException.
     */
    private static JsonObject byName(String token, String name) throws Exception {
        for (JsonElement a : addresses(token)) {
            if (name.equals(a.getAsJsonObject().get("contact_name").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Unlike the PersonalShopTest version, this doesn't settle after setting the text.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static Activity open(Activity main) {
        // Taps the address cell in the pager and checks that the activity it started is the
        // manager.
        Screens.clickText(main.findViewById(R.id.view_pager), "地址管理");
        Activity list = Screens.followStarted(main, 2000);
        assertTrue(list instanceof AddressManagerActivity);
        return list;
    }

    @org.junit.Before
    public void clean() {
        Screens.clean();
    }

    @Test
    public void addEditAndDeleteAnAddressThenTheAddRowHidesAtTen() throws Exception {
        String token = Backend.token(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD);
        // Starting from no addresses keeps the list to the one this test makes, so iv_edit later
        // resolves to that row.
        clearAddresses(token);
        Activity main = PersonalShopTest.personal(Backend.MEMBER_PHONE, Backend.MEMBER_PASSWORD, "地址管理");
        Activity list = open(main);
        View l = root(list);
        // Waits both for the add row and for the manager not to have finished itself.
        assertTrue(Screens.waitFor(() -> !list.isFinishing() && Screens.texts(l).contains("新增收货地址"), 10000));

        Screens.clickText(l, "新增收货地址");
        Activity add = Screens.followStarted(list, 2000);
        assertTrue(add instanceof EditAddressActivity);
        View e = root(add);
        assertTrue(Screens.texts(e).contains("添加收货地址"));
        // Saving checks name first, then area, then detail address. The phone is filled before it
        // can fail, so its rule isn't exercised here.
        Screens.clickText(e, "保存");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(e, R.id.et_contact_name, "王小彩");
        type(e, R.id.et_contact_phone, Backend.MEMBER_PHONE);
        Screens.clickText(e, "保存");
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        e.findViewById(R.id.rl_address).performClick();
        pickArea("广东省");
        pickArea("深圳市");
        pickArea("福田区");
        assertTrue(Screens.texts(e).contains("广东省深圳市福田区"));
        Screens.clickText(e, "保存");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(e, R.id.et_address, "福华路 2 号");
        Screens.clickText(e, "保存");
        // A successful save finishes the editor. The list then shows area and detail address
        // joined by a space.
        assertTrue(Screens.waitFor(add::isFinishing, 5000));
        assertTrue(Screens.waitFor(() -> Screens.texts(l).contains("广东省深圳市福田区 福华路 2 号"), 5000));
        // The server stores the area as comma-separated names, for example 广东省,深圳市,福田区, while the
        // screens join them without commas.
        assertEquals("广东省,深圳市,福田区", byName(token, "王小彩").get("location").getAsString());

        // edit: the form is filled from the address; a new name is put back
        l.findViewById(R.id.iv_edit).performClick();
        Activity edit = Screens.followStarted(list, 2000);
        View f = root(edit);
        assertTrue(Screens.waitFor(() -> Screens.texts(f).contains("福华路 2 号"), 5000));
        assertTrue(Screens.texts(f).containsAll(java.util.Arrays.asList("编辑收货地址", "王小彩", "广东省深圳市福田区")));
        type(f, R.id.et_contact_name, "王大彩");
        Screens.clickText(f, "保存");
        assertTrue(Screens.waitFor(edit::isFinishing, 5000));
        assertTrue(Screens.waitFor(() -> Screens.texts(l).contains("王大彩"), 5000));
        // The count stays at 1, so editing updated the address instead of adding another.
        assertEquals(1, addresses(token).size());
        assertEquals("福华路 2 号", byName(token, "王大彩").get("address").getAsString());

        // delete from the editor's title bar
        l.findViewById(R.id.iv_edit).performClick();
        Activity del = Screens.followStarted(list, 2000);
        assertTrue(Screens.waitFor(() -> Screens.texts(root(del)).contains("王大彩"), 5000));
        Screens.clickText(root(del), "删除");
        // Deleting finishes the editor. The list must then drop the name, and the server holds no
        // addresses.
        assertTrue(Screens.waitFor(del::isFinishing, 5000));
        assertTrue(Screens.waitFor(() -> !Screens.texts(l).contains("王大彩"), 5000));
        assertEquals(0, addresses(token).size());

        // ten addresses: the add row is hidden
        for (int i = 0; i < 10; i++) {
            // Ten addresses are created straight through the API as a form body, bypassing the
            // editor.
            Backend.call("POST", "user/address", token, "default=0&name=收件" + i
                    + "&phone=13700000000&location=北京市,北京市,朝阳区&address=建国路 " + i + " 号");
        }
        // A fresh manager is opened from the main screen, which is still alive under the others,
        // so it loads all ten addresses.
        Activity full = open(main);
        assertTrue(Screens.waitFor(() -> Screens.texts(root(full)).contains("收件0"), 10000));
        assertFalse(full.findViewById(R.id.l_add_address).isShown());
        // Removes the ten addresses so that later tests find the member without any.
        clearAddresses(token);
    }
}
