/*
 * Hosts the open shop list. After injection it registers for bus events and has the presenter
 * build the list, then loads data when its visibility hint changes and again on each
 * RefreshInfoEvent. The isGetData flag is set by the presenter once a request ends, and it stops
 * later hint changes from loading again.
 */
package com.talririx.beautybest.mvp.openshop.fragment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.mvp.openshop.contract.OpenShopFragmentContract;
import com.talririx.beautybest.mvp.openshop.presenter.OpenShopFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenShopFragment extends BaseFragment<OpenShopFragmentPresenter> implements OpenShopFragmentContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays false until the presenter reports a finished request, whether that request succeeded
     * or failed; until then each hint change posts another load.
     */
    private boolean isGetData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_shop;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        mPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    public void setGetFlag(boolean isGetData) {
        this.isGetData = isGetData;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires on any hint change, true or false. The null check covers hint calls that arrive
        // before injection, and the 500 ms delay posts the dialog-showing load on the current
        // thread's looper.
        if (!isGetData && mPresenter != null){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getOpenShopInfo(true);
            }
        }, 500);
        }
    }

    /**
     * Reloads without the dialog and is delivered on the main thread; registration in
     * initEventAndData and removal in onDestroy bound when this can fire.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
        mPresenter.getOpenShopInfo(false);
    }

}
