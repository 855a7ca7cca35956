/*
 * Shows one tab of an order list, chosen by a tab index passed in through the arguments together
 * with the index of the initially selected tab. Setup reads both values, sets the empty-state tip
 * for the tab and hands the fragment's views to the injected presenter through the View getters.
 * Data is requested at setup when this tab is the selected one, and on every visibility change
 * until the presenter calls setFlag(true). EventBus events trigger presenter refreshes: position 4
 * reacts only to RefreshNormalOrderEvent, and every other position reacts only to
 * RefreshOrderEvent.
 */
package com.talririx.beautybest.mvp.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.RefreshNormalOrderEvent;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.mvp.personal.contract.NormalOrderFragmentContract;
import com.talririx.beautybest.mvp.personal.presenter.NormalOrderFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalOrderFragment extends BaseFragment<NormalOrderFragmentPresenter> implements NormalOrderFragmentContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;
    /**
     * Tab index, which is -1 until initEventAndData reads it; -1 is also the fallback when the
     * argument is missing.
     */
    private int position = -1;
    private int select = -1;
    /**
     * Written only by the presenter through setFlag; while it stays false, setUserVisibleHint
     * keeps requesting data.
     */
    private boolean isGet = false;

    /**
     * The values go into the arguments Bundle rather than into fields, so they are still there
     * when the framework recreates the fragment.
     */
    public static NormalOrderFragment newInstance(int position, int select) {
        NormalOrderFragment fragment = new NormalOrderFragment();
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putInt("select", select);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normal_order;
    }

    @Override
    protected void initEventAndData() {
        // Registration here is paired with unregister in onDestroy, so both @Subscribe handlers
        // fire only between setup and destruction.
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position", -1);
        select = getArguments().getInt("select", -1);
        // Only positions 1 to 4 get a tip for the empty list; any other index keeps whatever text
        // the layout defines.
        switch (position) {
            case 1:
                tvNoneTips.setText("暂无待发货订单");
                break;
            case 2:
                tvNoneTips.setText("暂无待签收订单");
                break;
            case 3:
                tvNoneTips.setText("暂无已完成订单");
                break;
            case 4:
                tvNoneTips.setText("暂无售后订单");
                break;
        }
        // init is called before any getData, and only the preselected tab loads here:
        // newInstance(2, 2) loads at once, while newInstance(3, 2) waits for setUserVisibleHint.
        mPresenter.init();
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
        // The null check covers hints that arrive before the presenter is injected; otherwise any
        // change, whether shown or hidden, reloads with true until the flag is set.
        if (!isGet && mPresenter != null) {
            mPresenter.getData(position, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNormalOrderEvent(RefreshNormalOrderEvent event) {
        // Only tab 4 answers this event, which keeps it apart from the RefreshOrderEvent handler
        // below.
        if (position == 4) {
            mPresenter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        if (position != 4) {
            mPresenter.refreshOther();
        }
    }

}
