/*
 * One pager page of a goods category, identified by the pc and pt strings passed in through
 * newInstance. initEventAndData reads both strings back from the arguments, starts the presenter,
 * then replays the current visible hint. From then on, each time the page becomes visible it
 * empties the presenter's list and requests goods for pc and pt, until setFlag(true) switches that
 * off. The getters expose the widgets and values to the presenter through the contract.
 */
package com.talririx.beautybest.mvp.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.mvp.main.contract.GoodsClassifyFragmentContract;
import com.talririx.beautybest.mvp.main.presenter.GoodsClassifyFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsClassifyFragment extends BaseFragment<GoodsClassifyFragmentPresenter> implements GoodsClassifyFragmentContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;

    private String pc = null;
    private String pt = null;

    /**
     * Set through setFlag; while false, every hint that the page is visible triggers a fresh load.
     */
    private boolean isGet = false;

    /**
     * Arguments are the only way pc and pt reach the fragment, so pages must be built here;
     * Android restores the arguments bundle when it recreates the fragment.
     */
    public static GoodsClassifyFragment newInstance(String pc, String pt) {
        GoodsClassifyFragment fragment = new GoodsClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pc", pc);
        bundle.putString("pt", pt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_classify;
    }

    @Override
    protected void initEventAndData() {
        // Precondition: the fragment was built by newInstance, otherwise there are no arguments to
        // read.
        pc = getArguments().getString("pc");
        pt = getArguments().getString("pt");
        mPresenter.init();
        // the page shown first got its visible hint before its view existed
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while isGet is false and the page is showing. For example, swiping to this
        // page with isGet false empties the list and fetches again, while after setFlag(true) the
        // same swipe does nothing.
        if (!isGet && isVisibleToUser) {
            // The pager can call this before the fragment is injected, when mPresenter is still
            // null; initEventAndData repeats the call later.
            if (mPresenter != null) {
                // The list is emptied before the request, so the page starts from no rows.
                mPresenter.getList().clear();
                mPresenter.getGoodsList(pc, pt, null, true);
            }
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void setFlag(boolean flag) {
        isGet = flag;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public String getPc() {
        return pc;
    }

    @Override
    public String getPt() {
        return pt;
    }

    @Override
    public LinearLayout getLNoData() {
        return lNoData;
    }

}
