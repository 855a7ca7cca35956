/*
 * Shows the shopping cart with a select-all box, a total price and one bottom button that either
 * checks out or deletes, depending on edit mode. The presenter owns the cart list and adapter.
 * This view passes its widgets through the contract getters and reads the list back to build
 * comma-separated id strings. EventBus events drive edit mode, row checks, quantity changes,
 * refreshes, logout and deletions, so registering in initEventAndData must stay paired with
 * unregistering in onDestroy. Loading starts at init when the flag argument is 1, otherwise from a
 * delayed call on a visibility change.
 */
package com.talririx.beautybest.mvp.shoppingcart.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseFragment;
import com.talririx.beautybest.event.CartAmountEvent;
import com.talririx.beautybest.event.CartCheckEvent;
import com.talririx.beautybest.event.CartEditEvent;
import com.talririx.beautybest.event.DeleteCartGoodsEvent;
import com.talririx.beautybest.event.LogoutEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.event.RefreshShopCartEvent;
import com.talririx.beautybest.mvp.goods.activity.OrderSureActivity;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.shoppingcart.contract.ShoppingcartFragmentContract;
import com.talririx.beautybest.mvp.shoppingcart.presenter.ShoppingcartFragmentPresenter;
import com.talririx.beautybest.utils.singclick.SingleClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingcartFragment extends BaseFragment<ShoppingcartFragmentPresenter> implements ShoppingcartFragmentContract.View {
    @BindView(R.id.checkbox_all)
    CheckBox checkboxAll;
    @BindView(R.id.layout_bottom)
    LinearLayout lBottom;
    @BindView(R.id.rv_main)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sum_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * True while the bottom button deletes rather than checks out; only CartEditEvent status 1
     * sets it and status 0 clears it.
     */
    private boolean isEdit = false;
    /**
     * Scratch list of the product ids (getP_id) of checked rows, rebuilt before each delete and
     * again after a delete succeeds.
     */
    private List<Integer> selectGoodsList = new ArrayList<>();
    /**
     * Scratch list of the cart row ids (getId) of checked rows, rebuilt for checkout and by
     * setPayBtn(false).
     */
    private List<Integer> selectCartIdList = new ArrayList<>();
    /**
     * The presenter sets this through setGetFlag; while it is false, every visibility change
     * schedules another load.
     */
    private boolean isGetData = false;
    private String deletePidStr = "";
    private String cartIdStr = "";
    private int flag = 0;
    /**
     * Lets only one quantity change reach the presenter at a time; see onCartAmountEvent.
     */
    private boolean lockSetCartEnable = false;

    /**
     * Any flag other than 1 leaves the first load to setUserVisibleHint.
     */
    public static ShoppingcartFragment newInstance(int flag) {
        ShoppingcartFragment fragment = new ShoppingcartFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcart;
    }

    @Override
    protected void initEventAndData() {
        // None of the subscriber methods below receive events before this call.
        EventBus.getDefault().register(this);
        mPresenter.init();
        if (getArguments() != null) {
            flag = getArguments().getInt("flag", 0);
            if (flag == 1) {
                // This call and the delayed load in setUserVisibleHint pass true; the event-driven
                // refreshes pass false.
                mPresenter.getData(true);
            }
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
    public CheckBox getCheckBoxAll() {
        return checkboxAll;
    }

    @Override
    public TextView getTvAllPrice() {
        return tvAllPrice;
    }

    @Override
    public void setGetFlag(boolean flag) {
        isGetData = flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEditEvent(CartEditEvent event) {
        // The presenter gets every status, but only 0 and 1 change isEdit and the label, with 0
        // showing the checkout text and 1 the delete text.
        mPresenter.setEditStatus(event.getStatus());
        switch (event.getStatus()) {
            case 0:
                isEdit = false;
                tvBtn.setText("去结算");
                break;
            case 1:
                isEdit = true;
                tvBtn.setText("删除");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartCheckEvent(CartCheckEvent event) {
        // Row events reach every live cart screen; only the one the user is on (resumed) answers.
        if (!isResumed()) return;
        mPresenter.oneCheck(event.isCheck(), event.getPosition());
        // Checking a row activates the button; unchecking one greys it only if no row is left
        // checked and select-all is off.
        setPayBtn(event.isCheck());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartAmountEvent(CartAmountEvent event) {
        if (!isResumed()) return;
        // Events that arrive while the gate is closed are dropped, not queued; it reopens only
        // through setLockSetCartEnable(false).
        if (!lockSetCartEnable) {
            lockSetCartEnable = true;
            mPresenter.amountEvent(event.getPosition(), event.getAmount(), event.getFormat());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
        // Both refresh events have no isResumed guard, so every registered instance reloads.
        mPresenter.getData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShopCartEvent(RefreshShopCartEvent event) {
        mPresenter.getData(false);
    }

    @SingleClick
    @OnClick({R.id.checkbox_all, R.id.tv_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox_all:
                mPresenter.checkAllEvent(checkboxAll.isChecked());
                setPayBtn(checkboxAll.isChecked());
                break;
            case R.id.tv_btn:
                // In edit mode the checked rows' product ids are sent for deletion; otherwise
                // their cart ids go to the order confirmation screen.
                if (isEdit) {
                    deletePidStr = "";
                    selectGoodsList.clear();
                    for (int l = 0; l < mPresenter.getShoppingCartInfoList().size(); l++) {
                        if (mPresenter.getShoppingCartInfoList().get(l).isCheck()) {
                            selectGoodsList.add((mPresenter.getShoppingCartInfoList().get(l).getP_id()));
                        }
                    }
                    // Each match appends a comma and the id, so checked p_ids 5 and 9 give ",5,9",
                    // and substring(1) drops the leading comma to send "5,9".
                    for (int l = 0; l < mPresenter.getShoppingCartInfoList().size(); l++) {
                        for (int i = 0; i < selectGoodsList.size(); i++) {
                            if (mPresenter.getShoppingCartInfoList().get(l).getP_id() == selectGoodsList.get(i)) {
                                deletePidStr = deletePidStr + "," + mPresenter.getShoppingCartInfoList().get(l).getP_id();
                            }
                        }
                    }
                    // With nothing checked the string stays empty and no request is made.
                    if (!TextUtils.isEmpty(deletePidStr)) {
                        mPresenter.deleteCartGoods(deletePidStr.substring(1, deletePidStr.length()));
                    }
                } else {
                    cartIdStr = "";
                    selectCartIdList.clear();
                    for (int l = 0; l < mPresenter.getShoppingCartInfoList().size(); l++) {
                        if (mPresenter.getShoppingCartInfoList().get(l).isCheck()) {
                            selectCartIdList.add((mPresenter.getShoppingCartInfoList().get(l).getId()));
                        }
                    }
                    // Same comma-join as the delete branch, over cart row ids: ids 12 and 40
                    // become "12,40".
                    for (int l = 0; l < mPresenter.getShoppingCartInfoList().size(); l++) {
                        for (int i = 0; i < selectCartIdList.size(); i++) {
                            if (mPresenter.getShoppingCartInfoList().get(l).getId() == selectCartIdList.get(i)) {
                                cartIdStr = cartIdStr + "," + mPresenter.getShoppingCartInfoList().get(l).getId();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(cartIdStr)) {
                        OrderSureActivity.StartActivity(getActivity(), cartIdStr.substring(1, cartIdStr.length()));
                    }
                }
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, shown or hidden, until setGetFlag(true); the null check
        // covers calls made before the presenter is injected.
        if (!isGetData && mPresenter != null) {
            // Defers the load by 500 ms on the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getData(true);
                }
            }, 500);
        }
    }

    @Override
    public void RequestDeleteGoodsSuccess() {
        // The deleted rows are found by their current check state, not by the id string that was
        // sent.
        selectGoodsList.clear();
        for (int l = 0; l < mPresenter.getShoppingCartInfoList().size(); l++) {
            if (mPresenter.getShoppingCartInfoList().get(l).isCheck()) {
                selectGoodsList.add((mPresenter.getShoppingCartInfoList().get(l).getP_id()));
            }
        }

        // Walks backwards so that removing row l does not shift the rows still to be visited;
        // break moves on once the row is gone.
        for (int l = mPresenter.getShoppingCartInfoList().size() - 1; l >= 0; l--) {
            for (int i = 0; i < selectGoodsList.size(); i++) {
                if (mPresenter.getShoppingCartInfoList().get(l).getP_id() == selectGoodsList.get(i)) {
                    mPresenter.getShoppingCartInfoList().remove(l);
                    mPresenter.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
        // The adapter is notified after each removal, but the total is recomputed only once, at
        // the end.
        mPresenter.calculationPrice();
    }

    @Override
    public void setLockSetCartEnable(boolean flag) {
        lockSetCartEnable = flag;
    }

    @Override
    public LinearLayout getLBottom() {
        return lBottom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // There is no isResumed guard, so every registered instance empties its list; INVISIBLE
        // hides the bottom bar but keeps its space.
        mPresenter.clearList();
        lBottom.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCartGoodsEvent(DeleteCartGoodsEvent event) {
        if (!isResumed()) return;
        // Unlike the button path, the id string arrives ready-made in the event.
        mPresenter.deleteCartGoods(event.getPid());
    }

    @Override
    public void setPayBtn(boolean enable) {
        if (enable) {
            // With an empty cart the button stays grey and select-all is unchecked, for example
            // after select-all is tapped on a list with no rows.
            if (mPresenter.getShoppingCartInfoList().size() == 0) {
                tvBtn.setTextColor(getResources().getColor(R.color.ffa9a9a9));
                tvBtn.setBackground(getResources().getDrawable(R.drawable.bg_pay_unable));
                checkboxAll.setChecked(false);
            } else {
                tvBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvBtn.setBackground(getResources().getDrawable(R.drawable.bg_pay_able));
            }

        } else {
            // Recomputes the checked cart ids, overwriting cartIdStr and selectCartIdList as it
            // does so.
            cartIdStr = "";
            selectCartIdList.clear();
            for (int l = 0; l < mPresenter.getShoppingCartInfoList().size(); l++) {
                if (mPresenter.getShoppingCartInfoList().get(l).isCheck()) {
                    selectCartIdList.add((mPresenter.getShoppingCartInfoList().get(l).getId()));
                }
            }
            for (int l = 0; l < mPresenter.getShoppingCartInfoList().size(); l++) {
                for (int i = 0; i < selectCartIdList.size(); i++) {
                    if (mPresenter.getShoppingCartInfoList().get(l).getId() == selectCartIdList.get(i)) {
                        cartIdStr = cartIdStr + "," + mPresenter.getShoppingCartInfoList().get(l).getId();
                    }
                }
            }
            // This branch only ever greys the button; while anything is still checked, the current
            // style is left as it is.
            if (TextUtils.isEmpty(cartIdStr) && !checkboxAll.isChecked()) {
                tvBtn.setTextColor(getResources().getColor(R.color.ffa9a9a9));
                tvBtn.setBackground(getResources().getDrawable(R.drawable.bg_pay_unable));
            }
        }
    }
}
