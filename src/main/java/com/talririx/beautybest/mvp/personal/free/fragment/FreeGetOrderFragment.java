/*
 * One page of the tabbed order list, bound to a layout with a list, a pull-to-refresh layout and
 * an empty-state block. Arguments set in newInstance give its tab position and the tab the screen
 * opens on. On setup it registers with EventBus, picks the empty-state text for its tab,
 * initialises the presenter, and loads data at once only if it is the opening tab. Other tabs load
 * when their visibility hint changes, until the presenter marks data as fetched through setFlag. A
 * refresh event makes the presenter refresh the other pages.
 */
package com.talririx.beautybest.mvp.personal.free.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.mvp.personal.free.contract.FreeGetOrderFragmentContract;
import com.talririx.beautybest.mvp.personal.free.presenter.FreeGetOrderFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeGetOrderFragment extends BaseFragment<FreeGetOrderFragmentPresenter> implements FreeGetOrderFragmentContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_none_tips)
    TextView tvNoneTips;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;

    /**
     * Tab index 0 to 2, read from the arguments; it stays -1 until initEventAndData runs.
     */
    private int position = -1;
    private int select = -1;
    /**
     * Set through setFlag; while it is false, a visibility hint change triggers a fetch.
     */
    private boolean isGet = false;

    public static FreeGetOrderFragment newInstance(int position,int select) {
        FreeGetOrderFragment fragment = new FreeGetOrderFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("select", select);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_free_get_order;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroy, so the refresh event handler does not
        // stay attached after the page is gone.
        EventBus.getDefault().register(this);
        position = getArguments().getInt("position", -1);
        select = getArguments().getInt("select", -1);
        switch (position){
            case 0:
                tvNoneTips.setText("暂无待发货订单");
                break;
            case 1:
                tvNoneTips.setText("暂无待签收订单");
                break;
            case 2:
                tvNoneTips.setText("暂无已完成订单");
                break;
            default:
                break;
        }
        mPresenter.init();
        // Only the tab the screen opened on loads immediately. For example, with select 1, the
        // page at position 1 fetches now, while pages 0 and 2 wait for a visibility hint.
        if (position == select)
            mPresenter.getData(position,true);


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
    public TextView getTvNone() {
        return tvNoneTips;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setFlag(boolean isDataGet) {
        isGet = isDataGet;
    }

    @Override
    public LinearLayout getLNoData() {
        return lNoData;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
        if (!isGet && mPresenter!=null) {
            mPresenter.getData(position,true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        mPresenter.refreshOther();
    }
}
