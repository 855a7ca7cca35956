/*
 * Home page fragment that exposes its list and refresh layout to its presenter and also handles
 * customer-service calls. initEventAndData subscribes it to the default EventBus before starting
 * the presenter, and onDestroy unsubscribes it. Logout and refresh-info events reload the main
 * data. A phone-call event goes through the permissions dispatcher, which either calls callKefu at
 * once or first runs the CALL_PHONE request with its rationale, denied and never-ask handlers.
 * Video playback is released whenever the fragment pauses.
 */
package com.talririx.beautybest.mvp.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.LogoutEvent;
import com.talririx.beautybest.event.PhoneCallEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.mvp.main.contract.MainFragmentContract;
import com.talririx.beautybest.mvp.main.presenter.MainFragmentPresenter;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.LogUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainFragment extends BaseFragment<MainFragmentPresenter> implements MainFragmentContract.View {
    @BindView(R.id.rv_main)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initEventAndData() {
        // EventBus rejects a registered class with no @Subscribe methods; the three handlers below
        // satisfy that. This registration must stay paired with the unregister in onDestroy, or
        // the default bus keeps a reference to the destroyed fragment.
        EventBus.getDefault().register(this);
        mPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onPause keeps the handlers active while the page
        // is in the background.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any video player on this page, so playback does not carry on after the user
        // leaves it.
        Jzvd.releaseAllVideos();
    }

    /**
     * Delivered on the main thread because this path can open dialogs. The dispatcher decides
     * whether to call callKefu directly or to ask for CALL_PHONE first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneCallEvent(PhoneCallEvent event) {
        MainFragmentPermissionsDispatcher.callKefuWithCheck(this, event.getPhone());
    }

    /**
     * Reached only when CALL_PHONE is held: either directly from the dispatcher, or from its
     * pending request after a grant. It shows a confirm dialog containing the number, and the left
     * button does nothing.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    public void callKefu(final String phone) {
        AppDialog.textDoubleButton(mContext, "提示",
                "确定拨打电话：" + phone + "吗？"
                , "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        // The permission is checked again at tap time because it can be revoked
                        // while the dialog is open, and ACTION_CALL without it throws a
                        // SecurityException. When the permission is missing, the tap is simply
                        // ignored.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                }).show();
    }

    /**
     * The dispatcher calls this when Android says a rationale should be shown, which happens after
     * an earlier denial. The dialog's buttons then proceed with or cancel the pending request.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForGalary(final PermissionRequest request) {
        showRationaleDialog(AppUtils.getAppName(mContext) + "正在请求电话权限", request);
    }

    /**
     * Runs when a request is denied but may be asked again, and also when the rationale dialog is
     * declined; it only shows a toast and logs.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showDeniedForWRITE_EXTERNAL_STORAGE() {
        ToastUitl.showShort("将无法拨打客服电话");
        LogUtil.d("用户拒绝权限");
    }

    /**
     * Runs when a denial arrives and Android no longer offers a rationale, which is how a
     * don't-ask-again denial shows up. The toast points the user to the system settings.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void showNeverAskForWRITE_EXTERNAL_STORAGE() {
        ToastUitl.showShort("请前往“设置-应用-权限管理”开启权限");
        LogUtil.d("用户选择不再提醒");
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Non-cancelable, so the dialog can only close through one of its two buttons, and each button
     * settles the pending request.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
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
     * Logout and refresh-info events both reload the home data with the same false argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        mPresenter.getMainData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
        mPresenter.getMainData(false);
    }

}
