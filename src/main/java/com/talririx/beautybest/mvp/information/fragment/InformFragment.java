/*
 * Fragment for the artist screen that binds a RecyclerView and a refresh layout and hands them to
 * its injected presenter through the contract's getters. It loads once when set up. Each later
 * visibility change triggers another fetch, 500 ms later, until the presenter reports through
 * setGetFlag that data has arrived.
 */
package com.talririx.beautybest.mvp.information.fragment;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.mvp.information.contract.InformFragmentContract;
import com.talririx.beautybest.mvp.information.presenter.InformFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 描述：艺人
 */
public class InformFragment extends BaseFragment<InformFragmentPresenter> implements InformFragmentContract.View {

    @BindView(R.id.rv_main)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private boolean isGetData = false;

    public static InformFragment newInstance() {
        InformFragment fragment = new InformFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inform;
    }

    @Override
    protected void initEventAndData() {
        // init runs before the first getData so the presenter's setup is done before data arrives.
        mPresenter.init();
        mPresenter.getData();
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
    public void setGetFlag(boolean flag) {
        isGetData = flag;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that come before the presenter is injected. Any visibility
        // change, shown or hidden, schedules a retry while no load has succeeded.
        if (!isGetData&&mPresenter != null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getData();
                }
            },500);
        }
    }
}
