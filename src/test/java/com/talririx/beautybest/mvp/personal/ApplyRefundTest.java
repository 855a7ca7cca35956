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
import com.talririx.beautybest.mvp.personal.activity.ApplyRefundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundTest {

    /** From the detail's 申请售后: the item, no reason (its toast), a reason, two pictures, submit. */
    @Test
    public void refundWithReasonAndPictures() throws Exception {
        String token = Backend.logInApp(Backend.OWNER_PHONE, Backend.OWNER_PASSWORD);
        Activity detail = Orders.shippedDetail(token, 3);
        Screens.clickText(detail.getWindow().getDecorView(), "申请售后");
        Activity refund = Screens.followStarted(detail, 5000);
        assertTrue(refund instanceof ApplyRefundActivity);
        View root = refund.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Screens.texts(root).contains("丝绒哑光口红"), 10000));

        Screens.clickText(root, "提交");
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        Screens.clickText(root, "请选择");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发错货");
        assertTrue(Screens.texts(root).contains("发错货"));
        Orders.pick(refund, (RecyclerView) refund.findViewById(R.id.recycler_view), 2);
        assertEquals(3, ((RecyclerView) refund.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ((EditText) refund.findViewById(R.id.et_refund)).setText("颜色不对");
        Screens.clickText(root, "提交");
        assertTrue(Screens.waitFor(refund::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject made = Orders.first(token, "refund");
        assertEquals("丝绒哑光口红", made.get("product_name").getAsString());
        String detailOf = Backend.call("GET", "refund/normal-detail/" + made.get("id").getAsString(), token, null).toString();
        assertTrue(detailOf, detailOf.contains("发错货") && detailOf.contains("颜色不对"));
    }
}
