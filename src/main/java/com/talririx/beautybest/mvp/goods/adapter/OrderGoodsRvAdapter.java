/*
 * Binds each cart item of an order confirmation list. Each row shows a thumbnail with rounded
 * corners, the title, the price and the quantity. An item that has add-ons gets its own nested
 * list, and choosing an add-on there posts a ShowAddDialogEvent on the default EventBus. The event
 * carries the outer row position so that a subscriber can tell which cart item it belongs to. The
 * layoutManager and adapter fields are overwritten on every bind that has add-ons, so afterwards
 * they point at the most recently bound nested list.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.ShowAddDialogEvent;
import com.talririx.beautybest.mvp.model.entity.goods.NormalOrderSureInfo;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfo;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderGoodsRvAdapter extends BaseQuickAdapter<ShoppingCartInfo, BaseViewHolder> {
    private LinearLayoutManager layoutManager;
    private AdditionalRvAdapter adapter;
    private List<NormalOrderSureInfo.Product.Additional> additionalList = new ArrayList<>();

    public OrderGoodsRvAdapter(Context context, int layoutResId, @Nullable List<ShoppingCartInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartInfo item) {
        // The transform's corner radius is 10dp, converted to pixels.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 10));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext)
                .load(item.getThum())
                .asBitmap()
                .placeholder(R.drawable.zwt120)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform)
                .into((ImageView) helper.getView(R.id.iv_thum));
        helper.setText(R.id.tv_title, item.getTitle());
        // String.format with "%.2f" uses the default locale and always gives two decimals, so 9.5
        // shows as "9.50".
        helper.setText(R.id.tv_price, "¥ " + String.format("%.2f", item.getPrice()));
        helper.setText(R.id.tv_num, "" + item.getSum());
        // getAdditionalList() must not be null. When the list is empty, the nested list is hidden
        // with INVISIBLE, so its space stays reserved.
        if (item.getAdditionalList().size() > 0) {
            // The outer position is captured now. A row moved later without being rebound would
            // still report this value.
            initRecyclerView((RecyclerView) helper.getView(R.id.rv_additional), item.getAdditionalList(), helper.getPosition(), "" + item.getCartId());
            helper.getView(R.id.rv_additional).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rv_additional).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call builds a fresh layout manager and AdditionalRvAdapter for the given RecyclerView,
     * replacing whatever the recycled row had before.
     */
    public void initRecyclerView(RecyclerView recyclerView, List<NormalOrderSureInfo.Product.Additional> additionalList,int i,String cid) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdditionalRvAdapter(mContext, R.layout.layout_additional, additionalList);
        adapter.setAdditionalCheck(new AdditionalRvAdapter.AdditionalCheck() {
            @Override
            public void check(String aid, String isCheck, boolean isAdd,int isSmallIndex) {
            }
        });
        // Only selection leads to any action. The add-on id, the outer row index i, the checked
        // count and the inner index are forwarded in the event.
        adapter.setAddSelect(new AdditionalRvAdapter.AddSelect() {
            @Override
            public void select(String aid, int isCheckNum,int isSelect,int isSmallIndex) {
                EventBus.getDefault().post(new ShowAddDialogEvent(aid,i,isCheckNum,isSmallIndex));
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
