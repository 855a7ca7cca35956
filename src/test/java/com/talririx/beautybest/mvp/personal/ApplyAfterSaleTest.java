package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talririx.beautybest.Backend;
import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.aftersale.activity.ApplyAfterSaleActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.RefundTypeActivity;
import com.talririx.beautybest.widget.AmountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyAfterSaleTest {

    /** 申请售后 of a new order: the kind, the amount within the count, the four checks, five pictures in two batches; then 售后中. */
    @Test
    public void returnAndRefundWithPictures() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        Orders.create(token, 2, 2, null);
        String sn = Orders.first(token, "order/normal/1").get("trade_no").getAsString();
        Activity orders = Orders.fromPersonal(R.id.rv_order1, "售后");
        Activity after = Screens.followStarted(orders, 5000);
        View normal = NormalOrderTest.page(after, 0);
        assertTrue(Screens.waitFor(() -> Screens.texts(normal).indexOf(sn) == 0, 10000));
        Screens.clickText(normal, "申请售后");
        Activity kinds = Screens.followStarted(after, 5000);
        assertTrue(kinds instanceof RefundTypeActivity);
        View kindsRoot = kinds.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(kindsRoot).contains("氨基酸洁面乳"), 10000));
        Screens.clickText(kindsRoot, "联系客服");
        assertEquals("客服不可用", ShadowToast.getTextOfLatestToast());
        Screens.clickText(kindsRoot, "退货退款");
        Activity apply = Screens.followStarted(kinds, 5000);
        assertTrue(apply instanceof ApplyAfterSaleActivity);
        View root = apply.getWindow().getDecorView();
        assertTrue(apply.findViewById(R.id.l_goods_back).isShown() && apply.findViewById(R.id.l_pay_back).isShown());
        AmountView amount = apply.findViewById(R.id.amount_view);
        assertEquals("2", amount.getEtAmount().getText().toString());
        Screens.clickText(amount, "+");
        assertEquals("2", amount.getEtAmount().getText().toString());
        Screens.clickText(amount, "-");
        assertEquals("1", amount.getEtAmount().getText().toString());

        String[][] checks = {{"请选择退货原因", null}, {"请描述申请售后服务的具体原因", "et_remark"}, {"请输入联系人姓名", "et_name"},
                {"请输入联系电话", "et_phone"}};
        for (String[] check : checks) {
            Screens.clickText(root, "提交");
            assertEquals(check[0], ShadowToast.getTextOfLatestToast());
            if (check[1] == null) {
                Screens.clickText(root, "请选择");
                Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "少件或漏发");
            } else {
                ((EditText) apply.findViewById(apply.getResources().getIdentifier(check[1], "id", apply.getPackageName())))
                        .setText(check[1].equals("et_phone") ? "13800000001" : "少了一瓶");
            }
        }
        Orders.pick(apply, (RecyclerView) apply.findViewById(R.id.recycler_view), 5);
        assertTrue(Screens.texts(root).contains("5/6"));
        Screens.clickText(root, "提交");
        assertTrue(Screens.waitFor(apply::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(kinds.isFinishing());

        JsonObject made = Orders.first(token, "refund/list/1");
        assertEquals("退货退款", made.get("type_text").getAsString());
        assertEquals(1, made.get("num").getAsInt());
        JsonObject detail = Backend.call("GET", "refund/detail/" + made.get("id").getAsString(), token, null).getAsJsonObject("data");
        assertEquals(5, detail.getAsJsonObject("refund_reason_module").getAsJsonArray("imgs").size());
        assertEquals("少件或漏发", detail.getAsJsonObject("refund_reason_module").get("reason").getAsString());
        assertTrue(Screens.waitFor(() -> Screens.texts(NormalOrderTest.page(after, 2)).contains("退货退款"), 5000));
    }
}
