package com.talririx.beautybest.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talririx.beautybest.Backend;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.personal.activity.RefundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RefundDetailTest {

    /** An approved refund takes the return's express (three checks in order); a pending one is revoked after a confirm. */
    @Test
    public void returnExpressAndRevoke() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        String approved = Orders.refund(token, 2);
        Backend.call("POST", "merchant/refund/" + approved, token, "");
        Activity screen = open(approved);
        View root = screen.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("商家已同意，请寄回商品"), 10000));
        String[][] steps = {{"请填写物流公司", "et_express_company", "顺丰速运"}, {"请填写物流单号", "et_express_number", "SF55501"},
                {"请填写联系电话", "et_phone", "13800000001"}};
        for (String[] step : steps) {
            Screens.clickText(root, "提交");
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((EditText) screen.findViewById(screen.getResources().getIdentifier(step[1], "id", screen.getPackageName()))).setText(step[2]);
        }
        Screens.clickText(root, "提交");
        assertTrue(Screens.waitFor(screen::isFinishing, 5000));
        assertTrue(status(token, approved).contains("\"status\":3") && status(token, approved).contains("SF55501"));

        String pending = Orders.refund(token, 2);
        Activity second = open(pending);
        assertTrue(Screens.waitFor(() -> Screens.texts(second.getWindow().getDecorView()).contains("退款申请中，等待商家审核"), 10000));
        Screens.clickText(second.getWindow().getDecorView(), "撤销申请");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(second::isFinishing, 5000));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(status(token, pending).contains("\"status\":5"));
    }

    private static Activity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
    }

    private static String status(String token, String id) throws Exception {
        return Backend.call("GET", "refund/normal-detail/" + id, token, null).toString();
    }
}
