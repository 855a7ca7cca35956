/*
 * Binds each OrderInfo to an order card: a nested list of goods lines, a rounded thumbnail, an
 * optional tips line, text fields with two-decimal prices, and two action buttons whose labels and
 * taps depend on the order status. For status 2, the buttons look up logistics by delivery number
 * and report confirm-receipt through SureOrderListener with the row position. For status 3, they
 * show a toast or open the order detail screen. mContext is cast to Activity before any screen is
 * launched, so the constructor must receive an Activity.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.NormalOrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderInfo;
import com.talririx.beautybest.mvp.personal.activity.LogisticsActivity;
import com.talririx.beautybest.mvp.personal.activity.OrderDetailActivity;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.ToastUitl;

import java.util.List;

public class OrderRvAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    /**
     * Both this field and the next are replaced on every initRv call, so they only ever hold the
     * manager and nested adapter of the most recently bound row.
     */
    private LinearLayoutManager layoutManager;
    private NormalOrderGoodsRvAdapter adapter;
    /**
     * When this is null, confirm-receipt taps do nothing.
     */
    private SureOrderListener sureOrderListener;

    /**
     * Stores the context in the base adapter's mContext, which Glide, resource lookups and the
     * Activity casts in the click handlers all use.
     */
    public OrderRvAdapter(Context context, int layoutResId, @Nullable List<OrderInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // A new nested list is built on every bind; tapping a goods line opens the detail screen
        // with the order's main id and status.
        initRv(helper.getView(R.id.rv_goods), item.getDetailList(), item.getStatus(), item.getMainId());
        // The corner radius is 5 dp, converted to pixels for the current screen density.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getThumb()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into((ImageView) helper.getView(R.id.iv_thum));
        // Both branches set visibility because recycled rows would otherwise keep the tips state
        // of a previous order.
        if (!TextUtils.isEmpty(item.getActivityTips())) {
            helper.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tips, item.getActivityTips());
        } else {
            helper.getView(R.id.tv_tips).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_order_sn, item.getOrderSn());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_spec, item.getSpec());
        // For example, a price of 12.5 is shown as "¥ 12.50"; String.format uses the default
        // locale.
        helper.setText(R.id.tv_price, "¥ " + String.format("%.2f", item.getPrice()));
        helper.setText(R.id.tv_sum, "x" + item.getSum());
        // Builds a label of the form "共 3 件商品，合计" (3 items in total, sum), with the amount in the
        // separate tv_all_price view.
        helper.setText(R.id.tv_all_sum, "共 " + item.getAllSum() + " 件商品，合计");
        helper.setText(R.id.tv_all_price, " ¥ " + String.format("%.2f", item.getAllPrice()));
        // The listeners are re-created on every bind and capture this item, but the status is read
        // only when the button is tapped.
        helper.getView(R.id.tv_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getStatus()) {
                    case 2://快递
                        // The delivery number is read from getData() at the holder's current
                        // position rather than from the captured item.
                        LogisticsActivity.StartActivity((Activity) mContext, getData().get(helper.getPosition()).getOrder_deliver_no());
                        break;
                    case 3://售后
                        // For status 3, this button only shows a short toast.
                        ToastUitl.showShort("申请售后");
                        break;
                }
            }
        });
        helper.getView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getStatus()) {
                    case 2://确认收货
                        // Passes the holder's adapter position; the host uses it to decide which
                        // order to confirm.
                        if (sureOrderListener != null)
                            sureOrderListener.OnSureOrder(helper.getPosition());
                        break;
                    case 3://评价
                        // Unlike the goods-line taps in initRv, which pass getMainId(), this opens
                        // the detail screen with item.getId().
                        OrderDetailActivity.StartActivity((Activity) mContext, item.getId(), item.getStatus());
                        break;
                }
            }
        });
        // The button bar is shown only for status 2; statuses 1, 3 and 4 hide it, and any other
        // status leaves the recycled view's visibility unchanged.
        switch (item.getStatus()) {
            case 1:
                helper.getView(R.id.l_btn).setVisibility(View.GONE);
                break;
            case 2://待收货
                helper.getView(R.id.l_btn).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_logistics, "快递查询");
                helper.setText(R.id.tv_sure, "确认收货");
                break;
            case 3://待评价
                helper.getView(R.id.l_btn).setVisibility(View.GONE);
                helper.setText(R.id.tv_logistics, "申请售后");
                helper.setText(R.id.tv_sure, "评价");
                break;
            case 4:
                helper.getView(R.id.l_btn).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public SureOrderListener getSureOrderListener() {
        return sureOrderListener;
    }

    public void setSureOrderListener(SureOrderListener sureOrderListener) {
        this.sureOrderListener = sureOrderListener;
    }

    /**
     * Creates a fresh LinearLayoutManager and NormalOrderGoodsRvAdapter for the given
     * RecyclerView; id and status are captured here for that row's detail taps.
     */
    public void initRv(RecyclerView recyclerView, List<NormalOrderInfo.OrderList.Detail> detailList, int status, long id) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NormalOrderGoodsRvAdapter(mContext, R.layout.layout_normal_order_detail_goods_item, detailList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailActivity.StartActivity((Activity) mContext, id, status);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Implemented by the host to handle confirm-receipt taps; position is the row's adapter
     * position.
     */
    public interface SureOrderListener {
        void OnSureOrder(int position);
    }
}
