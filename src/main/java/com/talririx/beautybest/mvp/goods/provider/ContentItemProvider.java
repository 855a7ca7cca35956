/*
 * Binds the main goods summary row of a detail list, view type 1: the original and current price,
 * delivery fee, title, intro and sales count come from the first GoodsDetailInfo in contentList,
 * the collect icon from the first entry of collectList, and the self-purchase saving from
 * buySelfList. Tapping the collect icon only posts a GoodsCollectEvent on the default EventBus;
 * the icon itself changes only when the caller updates collectList and the row is bound again.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.GoodsCollectEvent;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContentItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    DecimalFormat df = new DecimalFormat("0.00");

    private List<GoodsDetailInfo> contentList;
    private List<Integer> collectList;
    private List<Double> buySelfList;

    public ContentItemProvider(Context context, List<GoodsDetailInfo> contentList, List<Integer> collectList, List<Double> buySelfList) {
        mContext = context;
        this.contentList = contentList;
        this.collectList = collectList;
        this.buySelfList = buySelfList;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_content;
    }

    /**
     * The original-price paint gets its strike-through set first, because setFlags wipes the other
     * flags, and anti-aliasing is then turned back on.
     */
    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {

        ((TextView) helper.getView(R.id.tv_line_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.tv_line_price)).getPaint().setAntiAlias(true);

        // Entry 1 selects R.mipmap.sxingxing and any other value R.mipmap.xingxing; an empty list
        // leaves the current image alone.
        if (collectList.size() > 0) {
            helper.setImageResource(R.id.iv_collect, ((collectList.get(0) == 1) ? R.mipmap.sxingxing : R.mipmap.xingxing));
        }

        helper.getView(R.id.iv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GoodsCollectEvent());
            }
        });

        if (contentList.size() > 0) {
            helper.setText(R.id.tv_line_price, "原价：¥" + df.format(contentList.get(0).getPrice_original()));
            helper.setText(R.id.tv_price, "" + df.format(contentList.get(0).getPrice()));
            helper.setText(R.id.tv_freight, "运费：" + contentList.get(0).getDeliver_fee());
            helper.setText(R.id.tv_goods_title, contentList.get(0).getName());
            helper.setText(R.id.tv_intro, contentList.get(0).getIntro());
            helper.setText(R.id.tv_had_sale, "已销 " + contentList.get(0).getSales_count() + " 件");
        }

        // Logged in, numeric user type above zero and a positive saving make the view visible, so
        // 2.3 shows 自购省 ¥ 2.30; parseInt throws for a non-numeric type, and an empty list leaves
        // visibility untouched.
        if (buySelfList.size() > 0) {
            if (UserManager.getInstance().isLogin()) {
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
    }

}
