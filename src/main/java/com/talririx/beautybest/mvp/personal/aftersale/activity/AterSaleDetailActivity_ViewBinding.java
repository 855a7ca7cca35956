/*
 * Connects the activity's @BindView fields to views under a given root and routes tv_submit clicks
 * to the activity's Onclick. The constructor looks up each view by id, casts it to the field's
 * type and assigns it. unbind reverses this by clearing every field, removing the click listener
 * and dropping the target. unbind may run only once per binding, and a second call throws.
 */
package com.talririx.beautybest.mvp.personal.aftersale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.talririx.beautybest.R;

public class AterSaleDetailActivity_ViewBinding<T extends AterSaleDetailActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the click listener even after target.tvSubmit has been
     * cleared.
     */
    private View tvSubmitView;

    @UiThread
    public AterSaleDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing from source
        // or the view has a different type, so the layout must contain every one of these ids.
        target.ivThum = Utils.findRequiredViewAsType(source, R.id.iv_thum, "field 'ivThum'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
        target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.lGoodsBack = Utils.findRequiredViewAsType(source, R.id.l_goods_back, "field 'lGoodsBack'", LinearLayout.class);
        target.lPayBack = Utils.findRequiredViewAsType(source, R.id.l_pay_back, "field 'lPayBack'", LinearLayout.class);
        target.lGoodsBackWay = Utils.findRequiredViewAsType(source, R.id.l_goods_back_way, "field 'lGoodsBackWay'", LinearLayout.class);
        target.lExpressBack = Utils.findRequiredViewAsType(source, R.id.l_express_back, "field 'lExpressBack'", LinearLayout.class);
        target.rvKeyValue = Utils.findRequiredViewAsType(source, R.id.rv_key_value, "field 'rvKeyValue'", RecyclerView.class);
        target.rvImgae = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImgae'", RecyclerView.class);
        target.vImageWatcher = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'vImageWatcher'", ImageWatcher.class);
        target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
        target.tvReceivePhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'tvReceivePhone'", TextView.class);
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        target.etExpressName = Utils.findRequiredViewAsType(source, R.id.et_express_name, "field 'etExpressName'", EditText.class);
        target.etExpressNumber = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'etExpressNumber'", EditText.class);

        View view;
        // tv_submit is looked up once and serves both as the tvSubmit field and as the click
        // source, which is why the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'Onclick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, which keeps a
        // double tap from sending the express submission twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been cleared at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field means the activity holds no references to the views after
        // unbinding.
        target.ivThum = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvSum = null;
        target.tvRefundNum = null;
        target.tvReason = null;
        target.tvRemark = null;
        target.tvContractName = null;
        target.tvPhone = null;
        target.lGoodsBack = null;
        target.lPayBack = null;
        target.lGoodsBackWay = null;
        target.lExpressBack = null;
        target.rvKeyValue = null;
        target.rvImgae = null;
        target.vImageWatcher = null;
        target.tvReceiveName = null;
        target.tvReceivePhone = null;
        target.tvReceiveAddress = null;
        target.etExpressName = null;
        target.etExpressNumber = null;
        target.tvSubmit = null;

        // Removing the listener drops the view's path back to target through the anonymous
        // listener.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;

        this.target = null;
    }
}
