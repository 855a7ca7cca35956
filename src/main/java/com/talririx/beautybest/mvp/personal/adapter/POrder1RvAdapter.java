/*
 * Renders order shortcut entries, each with an icon and text, plus an optional numeric badge taken
 * from the QBadgeNum list by the same position. The first row, when its text contains "订单" (order)
 * or "免费领" (free to claim), gets a divider line and darker 12sp text. When there are exactly four
 * entries, each badge is resized to 18 dp and offset by an eighth of the screen width.
 * initQBadgeView separately sets up a QBadgeView on any given view; convert does not use it.
 */
package com.talririx.beautybest.mvp.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.personal.OrderItem;
import com.talririx.beautybest.utils.CommonUtils;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class POrder1RvAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {
    /**
     * Read by row position, so when non-empty it needs at least as many entries as the data; when
     * null or empty, badge visibility is left untouched.
     */
    private List<Integer> QBadgeNum;
    QBadgeView qBadgeView;

    public POrder1RvAdapter(Context context, int layoutResId, @Nullable List<OrderItem> data, List<Integer> QBadgeNum) {
        super(layoutResId, data);
        mContext = context;
        this.QBadgeNum = QBadgeNum;
    }

    /**
     * Each call replaces the previous qBadgeView and binds the new one to v, styled as 11-unit
     * text at the top-end corner with padding 5, a red background, white text and no shadow.
     */
    public void initQBadgeView(View v) {
        qBadgeView = new QBadgeView(mContext);
        qBadgeView.bindTarget(v);
        qBadgeView.setBadgeTextSize(11, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        qBadgeView.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.ea3323));
        qBadgeView.setBadgeTextColor(mContext.getResources().getColor(R.color.white));
        qBadgeView.setBadgePadding(5, true);
        qBadgeView.setShowShadow(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        // Only position 0 can get the divider, and only when its text matches one of the two
        // keywords.
        if (helper.getPosition() == 0 && (item.getText().contains("订单") || item.getText().contains("免费领"))) {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_text, mContext.getResources().getColor(R.color.ff333333));
            ((TextView) helper.getView(R.id.tv_text)).setTextSize(12);
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_text, item.getText());
        Glide.with(mContext).load(item.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_icon));
        if (QBadgeNum != null && QBadgeNum.size() > 0) {
            // A count of 0 or less hides the badge; for example, with [0, 3, 0, 0], only position
            // 1 shows "3".
            if (QBadgeNum.get(helper.getPosition()) > 0) {
                helper.getView(R.id.tv_badge).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_badge, "" + String.valueOf(QBadgeNum.get(helper.getPosition())));
            } else {
                helper.getView(R.id.tv_badge).setVisibility(View.GONE);
            }
        }
        // The size and margin are applied only when the list holds exactly four items.
        if (super.getData().size() == 4) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = CommonUtils.convertDIP2PX(mContext, 18);
            lp.height = CommonUtils.convertDIP2PX(mContext, 18);
            // The left margin is one eighth of the screen width plus 2 dp, for example 135 px plus
            // 2 dp on a 1080 px screen; the top margin is 4 dp.
            lp.setMargins(App.SCREEN_WIDTH / 8 + CommonUtils.convertDIP2PX(mContext, 2), CommonUtils.convertDIP2PX(mContext, 4), 0, 0);
            helper.getView(R.id.tv_badge).setLayoutParams(lp);
        }
    }
}
