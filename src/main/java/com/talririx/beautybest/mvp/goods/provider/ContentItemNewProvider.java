/*
 * Fills the price block of a goods detail list, view type 10, from the first GoodsDetailInfo in
 * contentList: the current and struck-through original price, name, intro, sales count, spec and
 * delivery fee. A self-purchase saving from buySelfList is shown only to a logged-in user whose
 * numeric user type is above zero, and a tap on R.id.l_share posts a NormalGoodsShareEvent on the
 * default EventBus. Values come from the shared lists, not from the bound entity.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.NormalGoodsShareEvent;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContentItemNewProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    /**
     * Always prints two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private List<GoodsDetailInfo> contentList;
    private List<Double> buySelfList;

    public ContentItemNewProvider(Context context, List<GoodsDetailInfo> contentList, List<Double> buySelfList) {
        mContext = context;
        this.contentList = contentList;
        this.buySelfList = buySelfList;
    }

    @Override
    public int viewType() {
        return 10;
    }

    @Override
    public int layout() {
        return R.layout.layout_normal_shop_content_item;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {

        // setFlags replaces every paint flag with the strike-through flag and so clears
        // anti-aliasing, which is why setAntiAlias(true) has to follow it.
        if (contentList.size() > 0) {
            ((TextView) helper.getView(R.id.tv_org_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) helper.getView(R.id.tv_org_price)).getPaint().setAntiAlias(true);

            helper.setText(R.id.tv_price, df.format(contentList.get(0).getPrice()));
            helper.setText(R.id.tv_org_price, "¥ " + df.format(contentList.get(0).getPrice_original()));
            helper.setText(R.id.tv_title, contentList.get(0).getName());
            helper.setText(R.id.tv_dic, contentList.get(0).getIntro());
            helper.setText(R.id.tv_had_sale, "已销 " + contentList.get(0).getSales_count() + " 件");
            helper.setText(R.id.tv_spec, "规格：" + contentList.get(0).getFormat());
            helper.setText(R.id.tv_freight, "运费：" + contentList.get(0).getDeliver_fee());
        }

        // With an empty buySelfList the saving view keeps whatever visibility the layout or a
        // recycled holder left it with.
        if (buySelfList.size() > 0) {
            if (UserManager.getInstance().isLogin()) {
                // getUserType must hold a parseable integer or parseInt throws
                // NumberFormatException; user type 1 with a saving of 4.5 shows 自购省 ¥ 4.50, while
                // type 0 or a saving of 0 hides the view.
                if (Integer.parseInt(UserManager.getInstance().getUserType()) > 0 && buySelfList.get(0) > 0) {
                    helper.getView(R.id.tv_buy_self).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_buy_self, "自购省 ¥ " + df.format(buySelfList.get(0)));
                } else {
                    helper.getView(R.id.tv_buy_self).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.tv_buy_self).setVisibility(View.GONE);
            }
        }

        helper.getView(R.id.l_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NormalGoodsShareEvent());
            }
        });
    }

}
