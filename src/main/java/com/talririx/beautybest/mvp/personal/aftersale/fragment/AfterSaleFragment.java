/*
 * Shows one tab of after-sale orders. newInstance stores a tab position and the initially selected
 * tab in the arguments; initEventAndData reads them, sets the empty-state text, and loads data at
 * once only on the selected tab. Other tabs load when setUserVisibleHint fires while the isGet
 * flag, set by the presenter through setFlag, is still false. The fragment listens on EventBus
 * between initEventAndData and onDestroy, and asks the presenter to refresh when an order event
 * arrives.
 */
package com.talririx.beautybest.mvp.personal.aftersale.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.mvp.personal.aftersale.contract.AfterSaleFragmentContract;
import com.talririx.beautybest.mvp.personal.aftersale.presenter.AfterSaleFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterSaleFragment extends BaseFragment<AfterSaleFragmentPresenter> implements AfterSaleFragmentContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;

    private int position = -1;
    private int select = -1;
    /**
     * Stays false until setFlag is called; while it is false, visibility changes trigger loads.
     */
    private boolean isGet = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_after_sale;
    }

    @Override
    protected void initEventAndData() {
        //注册事件总线
        EventBus.getDefault().register(this);
        // Missing keys give -1, which leaves the tip text unchanged in the switch below.
        position = getArguments().getInt("position",-1);
        select = getArguments().getInt("select",-1);
        switch (position){
            case 0:
                tvNoneTips.setText("暂无普通售后订单");
                break;
            case 1:
                tvNoneTips.setText("暂无加钱多得订单");
                break;
            case 2:
                tvNoneTips.setText("暂无售后中的订单");
                break;
            case 3:
                tvNoneTips.setText("暂无已完成的售后订单");
                break;
            default:
                break;
        }
        mPresenter.init();
        //如果当前页面是选中的 直接加载数据
        if (position==select){
            mPresenter.getData(position,true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initEventAndData so the bus drops this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public static AfterSaleFragment newInstance(int position,int select) {
        AfterSaleFragment fragment = new AfterSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putInt("select",select);
        fragment.setArguments(bundle);
        return fragment;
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
    public void setFlag(boolean isget) {
        isGet = isget;
    }

    @Override
    public LinearLayout getLNoData() {
        return lNoData;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果当前页面没有加载过数据 加载数据
        if (!isGet&&mPresenter!=null){
            mPresenter.getData(position,true);
        }
    }


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }
    /**
     * 刷新数据
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event){
        mPresenter.refreshOther();
    }
}
