/*
 * Shows the user's profile page: avatar, name, ID, a banner and several lists, which the injected
 * presenter fills through the getter methods of the view contract. initEventAndData registers this
 * fragment on EventBus, shows a guest state when nobody is logged in, starts the presenter, and
 * then builds the share and free-gift bottom dialogs; onDestroy unregisters it. Events posted
 * elsewhere drive quiet refreshes, open the share dialog with an image URL kept in shareImageUrl,
 * and reset the page on logout. Saving a shared image goes through
 * PersonalFragmentPermissionsDispatcher, which makes sure storage write permission is held before
 * DownLoadImage runs.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.LogoutEvent;
import com.talririx.beautybest.event.MineInfoEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.event.ShareEvent;
import com.talririx.beautybest.event.ToOpenShopEvent;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mob.ShareUtil;
import com.talririx.beautybest.mvp.model.entity.UserInfo;
import com.talririx.beautybest.mvp.personal.contract.PersonalFragmentContract;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetActivity;
import com.talririx.beautybest.mvp.personal.presenter.PersonalFragmentPresenter;
import com.talririx.beautybest.mvp.user.activity.LoginActivity;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.DownLoadImage;
import com.talririx.beautybest.utils.GlideCircleWithBorderTransform;
import com.talririx.beautybest.utils.LogUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.BottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission-annotated methods further down are the callbacks that
 * PersonalFragmentPermissionsDispatcher calls on this fragment, so their names and signatures have
 * to stay in step with that class.
 */
@RuntimePermissions
public class PersonalFragment extends BaseFragment<PersonalFragmentPresenter> implements PersonalFragmentContract.View {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.rv_order1)
    RecyclerView rvOrder1;

    @BindView(R.id.rv_order2)
    RecyclerView rvOrder2;

    /**
     * Controls whether setUserVisibleHint reloads user info. It starts true, and only setFlag,
     * which the presenter calls through the contract, changes it.
     */
    private boolean flag = true;
    @BindView(R.id.l_view)
    LinearLayout lView;

    @BindView(R.id.l_get_free)
    LinearLayout lGetFree;
    @BindView(R.id.iv_free_get)
    ImageView ivFreeGet;
    @BindView(R.id.rv_free)
    RecyclerView recyclerViewFree;

    /**
     * Set by each ShareEvent and read at click time by all four share buttons. It is null until
     * the first event arrives.
     */
    private String shareImageUrl;
    private BottomSheetDialog dialogShare;
    private BottomDialog dialogFreeTips;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initEventAndData() {
        // The subscriber methods below receive events only between this registration and the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // Guest state: shows the log-in prompt text and the default round avatar. UpdateUi
        // replaces both once the presenter loads a user.
        if (!UserManager.getInstance().isLogin()) {
            tv_name.setText("请登陆");
            Glide.with(mContext)
                    .load(R.mipmap.display)
                    .centerCrop()
                    .transform(new GlideCircleWithBorderTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                    .into(ivAvatar);
        }
        mPresenter.init();

        // Both dialogs must exist before showFree or onShareEvent runs, because those methods call
        // show() on them directly.
        initBottomDialogShare();
        initBottomDialogFree();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }


    @Override
    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    @Override
    public RecyclerView getRvOrder1() {
        return rvOrder1;
    }

    @Override
    public RecyclerView getRvOrder2() {
        return rvOrder2;
    }


    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RecyclerView getRecyclerView1() {
        return recyclerView1;
    }

    /**
     * Replaces the avatar only when the image URL is non-empty, so otherwise the current or
     * default avatar stays. The ID row appears only for a positive id, and it shows random_id
     * rather than id: id 12 with random_id 8801 displays "ID:8801". The name is always
     * overwritten.
     */
    @Override
    public void UpdateUi(UserInfo info) {
        if (!TextUtils.isEmpty(info.getImg())) {
            ivAvatar.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(info.getImg())
                    .centerCrop()
                    .transform(new GlideCircleWithBorderTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                    .into(ivAvatar);
        }
        if (info.getId() > 0) {
            tv_id.setVisibility(View.VISIBLE);
            tv_id.setText("ID:" + info.getRandom_id());
        }
        tv_name.setText(info.getName());
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public LinearLayout getLView() {
        return lView;
    }

    @Override
    public LinearLayout getLFreeGetView() {
        return lGetFree;
    }

    @Override
    public ImageView getIvFreeGet() {
        return ivFreeGet;
    }

    @Override
    public RecyclerView getRvFree() {
        return recyclerViewFree;
    }

    @Override
    public Banner getBanner() {
        return banner;
    }

    /**
     * Does nothing when logged out. For a logged-in user the type string is parsed: "2" opens
     * FreeGetActivity, while "0" or any negative value shows the tips dialog.
     */
    @Override
    public void showFree() {
        if (UserManager.getInstance().isLogin()) {
            if (Integer.parseInt(UserManager.getInstance().getUserType()) > 0) {
                FreeGetActivity.open(mContext);
            } else {
                dialogFreeTips.show();
            }

        }
    }

    /**
     * Tapping the avatar or the name opens login only for a logged-out user; for a logged-in user
     * these taps do nothing.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.iv_free_get})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:

                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.open(mContext);
                }
                break;
            case R.id.iv_free_get:
                showFree();
                break;
        }
    }

    /**
     * The host can call this before injection and for both visibility changes, so the presenter is
     * null-checked and a reload with a loading indicator (argument true) runs whenever flag is
     * set, whichever value isVisibleToUser has.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (flag && mPresenter != null) {
            mPresenter.getUserInfo(true);
        }
    }

    /**
     * Both info events reload the user without the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onRefreshInfoEvent(RefreshInfoEvent event) {

        mPresenter.getUserInfoWithoutLoading();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMineInfoEvent(MineInfoEvent event) {
        mPresenter.getUserInfoWithoutLoading();
    }


    /**
     * The URL is stored first so the button that is tapped later shares this event's image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        shareImageUrl = event.getUrl();
        dialogShare.show();
    }

    /**
     * Built once and reused for every ShareEvent. Tapping outside the dialog closes it.
     */
    public void initBottomDialogShare() {
        dialogShare = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_share_dialog, null, false);
        dialogShare.setCancelable(false);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.setContentView(view);
        LinearLayout linearLayoutDownload = view.findViewById(R.id.l_download);
        LinearLayout linearLayoutWechat = view.findViewById(R.id.l_wechat);
        LinearLayout linearLayoutQQ = view.findViewById(R.id.l_qq);
        LinearLayout linearLayoutSina = view.findViewById(R.id.l_sina);
        // Each app button first checks by package name that the target app is installed. If it is
        // not, a toast appears and the dialog stays open.
        linearLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isHaveApp(getContext(), "com.tencent.mm")) {
                    ToastUitl.showShort("请先安装微信");
                } else {
                    // Glide decodes the image at full size in the background, and the share
                    // happens in onResourceReady after the dialog has already been dismissed. Only
                    // onResourceReady is overridden, so a failed load shares nothing.
                    Glide.with(mContext).load(shareImageUrl).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap glideBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareUtil.showShareImage(Wechat.NAME, getContext(), shareImageUrl, glideBitmap);
                        }
                    });

                    dialogShare.dismiss();
                }
            }
        });
        // An empty URL is skipped without any message, yet the dialog closes either way. The
        // download is routed through the dispatcher so the permission check comes first.
        linearLayoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shareImageUrl)) {
                    PersonalFragmentPermissionsDispatcher.DownLoadImageWithCheck(PersonalFragment.this, shareImageUrl);
                }
                dialogShare.dismiss();

            }
        });
        linearLayoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isHaveApp(getContext(), "com.tencent.mobileqq")) {
                    ToastUitl.showShort("请先安装QQ");
                } else {
                    // Passes the URL together with fixed title and summary texts, with no bitmap
                    // preload as in the first share path.
                    ShareUtil.shareToQQ(getContext(), shareImageUrl, "美彩优品-品牌直供", "极致品质·利他事业");
                    dialogShare.dismiss();
                }
            }
        });
        linearLayoutSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isHaveApp(getContext(), "com.sina.weibo")) {
                    ToastUitl.showShort("请先安装新浪微博");
                } else {
                    ShareUtil.shareToSina(getContext(), shareImageUrl, "美彩优品-品牌直供\n极致品质·利他事业");
                    dialogShare.dismiss();
                }
            }
        });
    }

    /**
     * Confirming closes the dialog and posts ToOpenShopEvent so another subscriber can act on it;
     * close and cancel only dismiss.
     */
    public void initBottomDialogFree() {
        dialogFreeTips = new BottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_free_get_tips, null, false);
        dialogFreeTips.setCancelable(false);
        dialogFreeTips.setCanceledOnTouchOutside(true);
        dialogFreeTips.setContentView(view);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFreeTips.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFreeTips.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFreeTips.dismiss();

                EventBus.getDefault().post(new ToOpenShopEvent());

            }
        });
    }

    /**
     * Runs only while the permission is held, either straight from the dispatcher or later through
     * the pending request's grant().
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void DownLoadImage(String url) {
        DownLoadImage downImage = new DownLoadImage(getActivity(), url);
        downImage.download();
    }

    /**
     * Called when the system reports that an explanation should be shown. The user's choice in the
     * dialog calls proceed() or cancel() on the request.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForGalary(final PermissionRequest request) {
        showRationaleDialog("美彩优品正在请求访问设备上的文件权限", request);
    }

    /**
     * Reached after a plain denial, either from the system result or from the rationale dialog's
     * refuse button.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForWRITE_EXTERNAL_STORAGE() {
        ToastUitl.showShort("将无法保存图片至相册");
        LogUtil.d("用户拒绝权限");
    }

    /**
     * Reached when a denial comes with no rationale flag, meaning the system will no longer show
     * the prompt, so the toast points the user to the settings screen.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForWRITE_EXTERNAL_STORAGE() {
        ToastUitl.showShort("请前往“设置-应用-权限管理”开启权限");
        LogUtil.d("用户选择不再提醒");
    }

    /**
     * Forwarding the result to the dispatcher is what resumes or rejects the pending download;
     * without it the request is never completed.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PersonalFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //权限提示弹窗
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * Resets to the guest state: the presenter clears its lists, the ID row and lView are hidden,
     * and the default avatar is restored. flag is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        mPresenter.clearList();
        tv_name.setText("请登陆");
        tv_id.setText("");
        tv_id.setVisibility(View.GONE);
        lView.setVisibility(View.GONE);
        Glide.with(mContext)
                .load(R.mipmap.display)
                .centerCrop()
                .transform(new GlideCircleWithBorderTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                .into(ivAvatar);
    }
}
