package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AterSaleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleDetailTest {

    /** An approved return from 售后中: its modules, a picture shown large, then the return's express (both fields). */
    @Test
    public void returnDetailPictureAndExpress() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        String img = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "img/";
        Orders.afterSale(token, Orders.create(token, 2, null), 1, img + "crack_a.png," + img + "crack_b.png");
        int id = Orders.first(token, "refund/list/1").get("id").getAsInt();

        Activity orders = Orders.fromPersonal(R.id.rv_order1, "售后");
        Activity after = Screens.followStarted(orders, 5000);
        Screens.clickText(after.findViewById(R.id.tab_layout), "售后中");
        View going = NormalOrderTest.page(after, 2);
        assertTrue(Screens.waitFor(() -> Screens.texts(going).contains("查看详情"), 10000));
        Screens.clickText(going, "查看详情");
        Activity detail = Screens.followStarted(after, 5000);
        assertTrue(detail instanceof AterSaleDetailActivity);
        View root = detail.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("瓶盖破了"), 10000));
        assertTrue(Screens.texts(root).containsAll(Arrays.asList("氨基酸洁面乳", "质量问题", "林小美", "退货", "待寄回商品")));
        assertTrue(detail.findViewById(R.id.l_goods_back_way).isShown());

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
}
