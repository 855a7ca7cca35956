/*
 * Binds each live session into a card showing the title, status, host name, time, a round avatar,
 * a cover image and a nested horizontal list of products. Tapping any product asks the user before
 * opening the WeChat mini-program page at the session's url. Tapping share opens a bottom sheet
 * whose WeChat option shares that session. The share sheet and the session picked for sharing live
 * in fields of the adapter. Every bind rebuilds the sheet, and every share tap overwrites title,
 * imageUrl and path just before showing it.
 */
package com.talririx.beautybest.mvp.living.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mob.ShareUtil;
import com.talririx.beautybest.mvp.model.entity.living.LivingInfo;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.GlideCircleWithBorderTransform;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.List;

public class LivingRvAdapter extends BaseQuickAdapter<LivingInfo.Living, BaseViewHolder> {

    /**
     * Both the nested adapter and its layout manager are replaced on each bind, so these hold only
     * the most recently bound row's objects.
     */
    private LivingGoodsRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Title, imageUrl and path are written by a card's share click and read by the sheet's WeChat
     * click, so they describe the last card whose share button was tapped.
     */
    private String title;
    private String imageUrl;
    private BottomSheetDialog dialogShare;
    private String path;

    public LivingRvAdapter(Context context, int layoutResId, @Nullable List<LivingInfo.Living> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LivingInfo.Living item) {
        // The sheet is built before the share listener is set, so dialogShare is never null when
        // that listener runs.
        initBottomDialogShare();
        initRv((RecyclerView) helper.getView(R.id.rv_goods), item.getProducts(), item.getUrl());
        helper.setText(R.id.tv_title, item.getLive_name());
        helper.setText(R.id.tv_status, item.getLive_status_text());
        helper.setText(R.id.tv_name, item.getAnchor_name());
        helper.setText(R.id.tv_time, item.getDate());

        Glide.with(mContext).load(item.getAnchor_img()).
                centerCrop().
                transform(new GlideCircleWithBorderTransform(mContext, 0,
                        mContext.getResources().getColor(R.color.white))).
                into((ImageView) helper.getView(R.id.iv_avatar));
        // A recycled row's cover view may still have a pending load from an earlier item. Clearing
        // the target stored under the view's tag stops that bitmap from landing on the new item,
        // and the new target is then stored under the same tag.
        Object coverTarget = helper.getView(R.id.iv_big).getTag(R.id.iv_big);
        if (coverTarget instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) coverTarget);
        }
        helper.getView(R.id.iv_big).setTag(R.id.iv_big, Glide.with(mContext).load(item.getCover_img()).
                asBitmap().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The cover fills the screen width minus 40 dp and keeps the bitmap's
                        // aspect ratio (the two 0.1 factors cancel). For example, a 1080 px screen
                        // at density 3 gives 1080 − 120 = 960 px; a 480×270 bitmap then gives scY
                        // 2.0 and a height of 540 px.
                        int imageWidth = App.SCREEN_WIDTH - CommonUtils.convertDIP2PX(mContext, 40);// 屏幕宽度 -  2* 20
                        float scY = (float) (imageWidth * 0.1) /
                                (float) (resource.getWidth() * 0.1);
                        int imageHeight = (int) (resource.getHeight() * scY);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                        layoutParams.setMargins(CommonUtils.convertDIP2PX(mContext, 0),
                                CommonUtils.convertDIP2PX(mContext, 10), 0, 0);
                        helper.getView(R.id.iv_big).setLayoutParams(layoutParams);
                        ((ImageView) helper.getView(R.id.iv_big)).setImageBitmap(resource);
                    }
                }));
        // The click captures this row's item, so the fields are set to the tapped card's values at
        // tap time, not at bind time.
        helper.getView(R.id.l_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = item.getLive_name();
                imageUrl = item.getCover_img();
                path = item.getUrl();
                dialogShare.show();
            }
        });
    }

    /**
     * Gives the row's list a new horizontal layout manager and a new product adapter over the
     * row's product list.
     */
    public void initRv(RecyclerView recyclerView, final List<LivingInfo.Living.Product> productList, final String url) {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LivingGoodsRvAdapter(mContext,
                R.layout.layout_living_goods_rv_item,
                productList);
        // The tapped position is ignored: every product in a row opens the same mini-program path,
        // namely the session url passed in.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳小程序
                showMiniDialog("gh_xxxxxxxxxxxx",
                        url, mContext);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Checks that WeChat is installed by its package name and shows a short message if it is
     * missing. Otherwise it shows a two-button confirmation dialog. Cancel does nothing; Allow
     * sends the launch request.
     */
    public static void showMiniDialog(final String id, final String path, final Context mContext) {
        if (!(AppUtils.isHaveApp(mContext, "com.tencent.mm"))) {
            ToastUitl.showShort("请先安装微信");
            return;
        }
        AppDialog.textDoubleButton(mContext, "即将打开“示例商城”小程序", ""
                , "取消", "允许",
                new AppDialog.DoubleButtonOnClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // The request targets the release build of the mini-program, using id as
                        // its user name and path as the page to open. It is sent through the
                        // app-wide WeChat API instance.
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = id; // 填小程序原始id
                        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        App.api.sendReq(req);
                    }
                }).show();
    }

    /**
     * Inflates the share layout into a bottom sheet. Its WeChat option shares whatever title,
     * imageUrl and path were last set by a card's share click.
     */
    public void initBottomDialogShare() {
        dialogShare = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.
                layout_bottom_share_dialog_wechat, null, false);
        dialogShare.setCancelable(false);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.setContentView(view);
        LinearLayout linearLayoutWechat = (LinearLayout) view.findViewById(R.id.l_wechat);
        linearLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(AppUtils.isHaveApp(mContext, "com.tencent.mm"))) {
                    ToastUitl.showShort("请先安装微信");
                    return;
                }
                // Sharing needs the mini-program page path, so an empty or null url stops here
                // with a message and the sheet stays open.
                if(TextUtils.isEmpty(path)){
                    ToastUitl.showShort("路径缺失");
                    return;
                }
                // The cover url is passed as both image arguments, and the sheet is dismissed only
                // after the share call returns.
                ShareUtil.showShareToMini(Wechat.NAME,mContext, title, null, imageUrl, imageUrl, path);
                dialogShare.dismiss();
            }
        });
    }

}
