/*
 * Binds the home page top contact row from the first LeaderInfo entry. When that entry's is_show
 * flag is 1, it shows an avatar, a name line and a subtitle line and wires a call button;
 * otherwise it hides the row. A customer service button is wired on every bind. Shop fields take
 * precedence, and user fields are the fallback whenever the shop value is empty.
 */
package com.talririx.beautybest.mvp.main.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.PhoneCallEvent;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.LeaderInfo;
import com.talririx.beautybest.qiyi.UnicornManager;
import com.talririx.beautybest.utils.GlideCircleWithBorderTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HTopKFItemProvider extends BaseItemProvider<HomeMultipleEntity,BaseViewHolder> {

    private List<LeaderInfo> leaderInfoList;

    public HTopKFItemProvider(Context context, List<LeaderInfo> leaderInfoList){
        this.mContext = context;
        this.leaderInfoList = leaderInfoList;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_top_kefu;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultipleEntity data, int position) {

        // With an empty list nothing is shown or hidden here, so r_top keeps whatever visibility
        // the layout or a previous bind left.
        if (leaderInfoList.size() > 0) {
            if (leaderInfoList.get(0).getIs_show() == 1) {

                // Only the row's visibility depends on the avatar; the text and the listener below
                // are still bound when it is hidden.
                if (TextUtils.isEmpty(leaderInfoList.get(0).getUser_img())) {
                    helper.getView(R.id.r_top).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.r_top).setVisibility(View.VISIBLE);
                }

                // The avatar is center-cropped and drawn through a circle-with-border transform,
                // given a border width of 0 and the white color.
                Glide.with(mContext).load(leaderInfoList.get(0).getUser_img()).centerCrop()
                        .transform(new GlideCircleWithBorderTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                        .into(((ImageView) helper.getView(R.id.iv_avatar)));
                helper.setText(R.id.tv_name, TextUtils.isEmpty(leaderInfoList.get(0).getShop_name()) ?
                        leaderInfoList.get(0).getUser_name() : leaderInfoList.get(0).getShop_name());
                helper.setText(R.id.tv_type_name, TextUtils.isEmpty(leaderInfoList.get(0).getShop_address()) ?
                        leaderInfoList.get(0).getUser_type_name() : leaderInfoList.get(0).getShop_address());

                helper.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The phone number is chosen at tap time, not bind time, so it reflects
                        // the list's first entry when tapped. The listener only posts a
                        // PhoneCallEvent on the default EventBus and does not dial itself.
                        EventBus.getDefault().post(new PhoneCallEvent(TextUtils.isEmpty(leaderInfoList.get(0).getShop_phone()) ?
                                leaderInfoList.get(0).getUser_phone() : leaderInfoList.get(0).getShop_phone()));
                    }
                });
            } else {
                helper.getView(R.id.r_top).setVisibility(View.GONE);
            }
        }

        // This is set outside the size check, so the button works even when there is no leader
        // entry.
        helper.getView(R.id.l_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnicornManager.inToUnicorn(mContext, "首页", "首页", "客服");
            }
        });
    }
}
