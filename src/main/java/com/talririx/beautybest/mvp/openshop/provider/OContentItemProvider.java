/*
 * Binds the product text block of a shop goods page from the first entry of the injected detail
 * list, ignoring the bound item and position. The original price is struck through next to the
 * current price, and the share area posts an OpenShopGoodsShareEvent on the default EventBus for
 * whoever is subscribed to handle sharing.
 */
package com.talririx.beautybest.mvp.openshop.provider;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.OpenShopGoodsShareEvent;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenGoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.openshop.ShopGoodsMultipleEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OContentItemProvider extends BaseItemProvider<ShopGoodsMultipleEntity, BaseViewHolder> {

    /**
     * Shared reference to the caller's list; only index 0 is ever read, so changes made to it
     * before a rebind show up on the next bind.
     */
    private List<OpenGoodsDetailInfo> contentList;

    public OContentItemProvider(Context context, List<OpenGoodsDetailInfo> list) {
        mContext = context;
        contentList = list;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_open_shop_content_item;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopGoodsMultipleEntity data, int position) {

        // With an empty list the texts keep their layout defaults, but the share listener below is
        // still attached. Paint.setFlags replaces every flag with the strike-through flag, which
        // clears anti-aliasing, so the following line turns it back on.
        if (contentList.size() > 0) {
            ((TextView) helper.getView(R.id.tv_org_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) helper.getView(R.id.tv_org_price)).getPaint().setAntiAlias(true);

            // Current price is shown as given; the original price gets a "¥ " prefix, so a value
            // of 99 displays as "¥ 99".
            helper.setText(R.id.tv_price,contentList.get(0).getPrice());
            helper.setText(R.id.tv_org_price,"¥ "+contentList.get(0).getPrice_original());
            helper.setText(R.id.tv_title,contentList.get(0).getName());
            helper.setText(R.id.tv_dic,contentList.get(0).getIntro());
        }
        // A new listener is set on every bind, replacing the one a recycled view held.
        helper.getView(R.id.l_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OpenShopGoodsShareEvent());
            }
        });
    }
}
