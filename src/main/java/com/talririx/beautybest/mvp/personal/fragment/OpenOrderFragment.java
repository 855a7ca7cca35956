/*
 * Shows one tab of a second order list, covering tab indices 0 to 3. The tab index and the
 * initially selected index come from the arguments; setup sets the empty-state tip and exposes the
 * views to the injected presenter through the View getters. Loading starts at setup for the
 * selected tab, or on visibility changes until the presenter calls setFlag(true). Every instance
 * refreshes on RefreshOrderEvent, whatever its tab.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.mvp.personal.contract.OpenOrderFragmentContract;
import com.talririx.beautybest.mvp.personal.presenter.OpenOrderFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenOrderFragment extends BaseFragment<OpenOrderFragmentPresenter> implements OpenOrderFragmentContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;
    /**
     * Holds -1 until initEventAndData reads the argument, and also when no argument was stored.
     */
    private int position = -1;
    private int select = -1;
    /**
     * Set only by the presenter through setFlag; it gates repeated loads in setUserVisibleHint.
     */
    private boolean isGet = false;

    public static OpenOrderFragment newInstance(int position, int select) {
        OpenOrderFragment fragment = new OpenOrderFragment();
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putInt("select", select);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_order;
    }

    @Override
    protected void initEventAndData() {
        // This registration and the unregister in onDestroy bracket the time during which
        // onRefreshOrderEvent can be delivered.
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position", -1);
        select = getArguments().getInt("select", -1);
        // Tips exist for positions 0 to 3; any other index keeps the layout's text.
        switch (position) {
            case 0:
                tvNoneTips.setText("暂无待付款订单");
                break;
            case 1:
                tvNoneTips.setText("暂无待发货订单");
                break;
            case 2:
                tvNoneTips.setText("暂无待签收订单");
                break;
            case 3:
                tvNoneTips.setText("暂无已完成订单");
                break;
        }
        mPresenter.init();
        // Only the preselected tab fetches during setup, for example newInstance(0, 0) but not
        // newInstance(1, 0).
        if (position == select) {
            mPresenter.getData(position, true);
        }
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
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public TextView getTvNone() {
        return tvNoneTips;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setFlag(boolean flag) {
        this.isGet = flag;
    }

    @Override
    public LinearLayout getLNoData() {
        return lNoData;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips hints that arrive before the presenter exists; after that, each hint change calls
        // getData until setFlag(true) is received.
        if (!isGet && mPresenter != null) {
            mPresenter.getData(position, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        // Unlike the other order fragment, this one does not filter by position, so every open tab
        // refreshes.
        mPresenter.refreshOther();
    }

}
