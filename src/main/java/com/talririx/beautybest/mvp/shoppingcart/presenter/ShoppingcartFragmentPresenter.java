/*
 * Drives the shopping-cart screen: it loads the cart items, then a page of recommended products
 * that leaves those items out, and feeds both into one RecyclerView adapter along with an
 * edit-mode flag. The view supplies the refresh layout, checkboxes, total-price label and buttons,
 * and the network callbacks write back into them. Selection, quantity changes and deletions change
 * shoppingCartInfoList in place, after which calculationPrice rebuilds the total. init must run
 * before getData, since getData and every callback call the adapter that initRecyclerView creates.
 */
package com.talririx.beautybest.mvp.shoppingcart.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.goods.AddCartInfo;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.CartMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.shoppingcart.adapter.CartMultipleItemRvAdapter;
import com.talririx.beautybest.mvp.shoppingcart.contract.ShoppingcartFragmentContract;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShoppingcartFragmentPresenter extends RxPresenter<ShoppingcartFragmentContract.View> implements ShoppingcartFragmentContract.Presenter {

    /**
     * Holds exactly one value, the current edit mode; getData resets it to 0 and setEditStatus
     * replaces it.
     */
    private List<Integer> editStatus = new ArrayList<>();
    private List<ShoppingCartInfoRealease.CartList> shoppingCartInfoList = new ArrayList<>();
    private List<ProductInfo.ProductList> cartRecommendInfoList = new ArrayList<>();
    /**
     * These four lists are handed to the adapter when it is built and are afterwards only cleared
     * and refilled, never reassigned.
     */
    private List<CartMultipleEntity> mData = new ArrayList<>();
    private CartMultipleItemRvAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Next recommendation page to request; getGoodsList advances it after each page it receives,
     * and a pull-to-refresh sets it back to 1.
     */
    private int page = 1;
    private int limit = 10;

    /**
     * These flags mark a refresh or load-more in progress, so the first callback to finish stops
     * the spinner and then clears the flag.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Comma-prefixed list of cart product ids, such as ",5,9" for products 5 and 9; getGoodsList
     * drops the first character before sending it.
     */
    private String strCartId = "";
    private String format;//商品的规格

    @Inject
    public ShoppingcartFragmentPresenter() {
        super();
    }

    @Override
    public void init() {
        initSmartRefreshLayout();
        initRecyclerView(mView.getRecyclerView());
    }

    @Override
    public List<ShoppingCartInfoRealease.CartList> getShoppingCartInfoList() {
        return shoppingCartInfoList;
    }

    @Override
    public CartMultipleItemRvAdapter getAdapter() {
        return adapter;
    }

    /**
     * 购物车刷新、加载更多
     */
    public void initSmartRefreshLayout() {
        mView.getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero delay still defers the reload to a later pass of the main message queue,
                // after the listener has returned.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the id list and page first keeps the reload from appending ids
                        // onto the old list or starting the recommendations past page 1.
                        strCartId = "";
                        isRefresh = true;
                        page = 1;
                        mView.getSmartRefreshLayout().resetNoMoreData();
                        getData(false);
                    }
                }, 0);
            }
        });

        mView.getSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load more only fetches the next recommendation page; the cart itself is not
                // reloaded.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        getGoodsList(strCartId);
                    }
                }, 500);
            }
        });
    }

    /**
     * 初始化RecyclerView
     * 1. 设置RecyclerView的管理器
     * 2. 设置适配器
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        // Must run before getData, which calls notifyDataSetChanged on the adapter created here.
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CartMultipleItemRvAdapter(mContext, mData,
                editStatus, shoppingCartInfoList, cartRecommendInfoList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    public void getData(boolean isDialog) {
        if (isDialog) {
            mView.showProgressDialog("");
        }
        // Everything is emptied and the adapter redrawn before the request, so stale rows
        // disappear while it runs; editStatus returns to 0 and mData is seeded with two entities
        // built with 2 and 1.
        mData.clear();
        cartRecommendInfoList.clear();
        shoppingCartInfoList.clear();
        editStatus.clear();
        editStatus.add(0);
        mData.add(new CartMultipleEntity(2));
        mData.add(new CartMultipleEntity(1));
        adapter.notifyDataSetChanged();

        NetClient.getInstance(mContext)
                .getNetApi2()
                .getShopCartInfo()
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<ShoppingCartInfoRealease>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShoppingCartInfoRealease list) {
                        mView.getLBottom().setVisibility(View.VISIBLE);
                        mView.setGetFlag(true);

                        // Each cart product id is appended to strCartId, which then asks for
                        // recommendations without these products; getData does not reset strCartId
                        // or page itself, so a caller wanting the first page must reset them, as
                        // the refresh listener does.
                        for (ShoppingCartInfoRealease.CartList infoRealease : list.getList()) {
                            shoppingCartInfoList.add(infoRealease);
                            strCartId = strCartId + "," + infoRealease.getP_id();
                        }
                        getGoodsList(strCartId);
                        adapter.notifyDataSetChanged();

                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.getSmartRefreshLayout().setNoMoreData(false);//也可以在触发刷新时调用，而不要在结束时调用
                            isRefresh = false;
                        }
                        mView.dimissProgressDialog();
                        // Applying the select-all checkbox state to the freshly loaded items also
                        // recomputes the total; the pay button then follows that same checkbox
                        // state.
                        checkAllEvent(((ShoppingcartFragmentContract.View) mView).getCheckBoxAll().isChecked());
                        ((ShoppingcartFragmentContract.View) mView).setPayBtn(((ShoppingcartFragmentContract.View) mView).getCheckBoxAll().isChecked());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.setGetFlag(true);
                        // finishRefresh may already have run in onNext; clearing the flag there
                        // keeps it from running twice.
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.getSmartRefreshLayout().setNoMoreData(false);//也可以在触发刷新时调用，而不要在结束时调用
                            isRefresh = false;
                        }
                        mView.dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.getSmartRefreshLayout().setNoMoreData(false);//也可以在触发刷新时调用，而不要在结束时调用
                            isRefresh = false;
                        }
                        mView.dimissProgressDialog();
                    }
                });
    }

    /**
     * 设置编辑状态
     */
    public void setEditStatus(int status) {
        // Replacing the single value rather than adding to it keeps the list at one element.
        editStatus.clear();
        editStatus.add(status);
        adapter.notifyDataSetChanged();
    }

    /**
     * 全选/反选事件
     */
    public void checkAllEvent(boolean isCheck) {

        // Every item gets the same state, then the total is recalculated from the new selection.
        for (int i = 0; i < shoppingCartInfoList.size(); i++) {
            shoppingCartInfoList.get(i).setCheck(isCheck);
        }

        adapter.notifyDataSetChanged();
        calculationPrice();
    }

    /**
     * 单个选择或取消
     */
    public void oneCheck(boolean isCheck, int position) {
        shoppingCartInfoList.get(position).setCheck(isCheck);

        // Unchecking any item clears select-all; checking one sets select-all only when every item
        // is now checked, for example 3 of 3.
        if (!isCheck) {
            ((ShoppingcartFragmentContract.View) mView).getCheckBoxAll().setChecked(false);
        }

        if (isCheck) {
            int times = 0;
            for (int i = 0; i < shoppingCartInfoList.size(); i++) {
                if (shoppingCartInfoList.get(i).isCheck()) {
                    times++;
                }
            }

            if (times == shoppingCartInfoList.size()) {
                ((ShoppingcartFragmentContract.View) mView).getCheckBoxAll().setChecked(true);
            }
        }
        calculationPrice();
    }

    /**
     * 添加或减少数量
     */
    public void amountEvent(int position, int amount, String format) {
        // The item's current quantity is passed as tempNum, so setCartAmount can send the
        // difference and restore the old value on failure.
        setCartAmount(shoppingCartInfoList.get(position).getP_id(),
                amount,
                position,
                shoppingCartInfoList.get(position).
                        getP_quantity(), format);
    }

    /**
     * 计算价格
     */
    public void calculationPrice() {
        // Sums quantity times unit price plus delivery fee over checked items only: quantity 2 at
        // 10.5 with fee 3 gives 24.0, shown as "¥24.00". With nothing checked the label shows
        // "¥0.00".
        Double price = 0.0;
        for (int i = 0; i < shoppingCartInfoList.size(); i++) {
            if (shoppingCartInfoList.get(i).isCheck()) {
                price = shoppingCartInfoList.get(i).getP_quantity() * shoppingCartInfoList.get(i).getP_price() + shoppingCartInfoList.get(i).getP_deliver_fee() + price;
            }
        }
        ((ShoppingcartFragmentContract.View) mView).getTvAllPrice().setText("¥" + String.format("%.2f", price));
    }

    /**
     * 购物车数量增加或减少
     */
    public void setCartAmount(int pid, int num, int position, int tempNum, String format) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pid", "" + pid);
        // The server receives the change, not the new total: going from 1 to 3 sends number=2, and
        // from 3 to 2 sends -1.
        hashMap.put("number", "" + (num - tempNum));//传递数量的变化值
        hashMap.put("format", format);
        StringBuffer data = new StringBuffer();
        // The map always holds three entries, so the loop writes three key=value& pairs and the
        // character trimmed afterwards is always the trailing ampersand; pair order follows
        // HashMap iteration, not insertion order.
        if (hashMap != null && hashMap.size() > 0) {//所有键值对拼接成表单参数
            for (Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                data.append(key).append("=").append(val).append("&");
            }
        }
        String jso = data.substring(0, data.length() - 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);

        NetClient.getInstance(mContext).getNetApi2()
                .getSetCartNum(requestBody)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse<AddCartInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<AddCartInfo> baseResponse) {
                        // On success the local quantity becomes num and the total is recomputed;
                        // the adapter is not notified here.
                        if (baseResponse.getCode() == 200) {
                            shoppingCartInfoList.get(position).setP_quantity(num);
                            calculationPrice();
                        } else {
                            //修改失败 还原数量
                            if (num > 1) {
                                // Rollback to tempNum happens only when the requested num is above
                                // 1; the server message is shown either way, and the set-cart lock
                                // is released after success or failure.
                                shoppingCartInfoList.get(position).setP_quantity(tempNum);
                                adapter.notifyDataSetChanged();
                            }
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                        ((ShoppingcartFragmentContract.View) mView).setLockSetCartEnable(false);
                    }
                });
    }

    //删除购物车的商品
    public void deleteCartGoods(String pid) {
        NetClient.getInstance(mContext).getNetApi2()
                .deleteCartGoods(pid)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // Walking from the end means removing an element never shifts an index
                            // still to be visited.
                            for (int i = getShoppingCartInfoList().size() - 1; i >= 0; i--) {
                                // pid is one product id or several joined by commas.
                                if (Arrays.asList(pid.split(",")).contains("" + getShoppingCartInfoList().get(i).getP_id())) {
                                    getShoppingCartInfoList().remove(i);
                                    getAdapter().notifyDataSetChanged();
                                }
                            }
                            // After removal the total covers only the remaining checked items, and
                            // the pay button is set from the select-all checkbox state.
                            calculationPrice();
                            ((ShoppingcartFragmentContract.View) mView).setPayBtn(((ShoppingcartFragmentContract.View) mView).getCheckBoxAll().isChecked());
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取推荐商品列表，排除购物车中已有的商品
     */
    public void getGoodsList(String without) {
        // The leading comma is dropped, so ",5,9" becomes "5,9"; an empty string is sent as is.
        NetClient.getInstance(mContext).getNetApi()
                .getRecommendList(TextUtils.isEmpty(without) ? ""
                                : without.substring(1, without.length()),
                        page,
                        limit)
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<ProductInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductInfo productInfos) {
                        //添加数据源到适配器
                        for (ProductInfo.ProductList productInfo : productInfos.getList()) {
                            cartRecommendInfoList.add(productInfo);
                        }
                        adapter.notifyDataSetChanged();

                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }

                        // A page shorter than limit marks the end: with limit 10, a page of 7
                        // stops further load-more requests, though page still advances.
                        if (productInfos.getList().size() < limit) {
                            mView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                        page++;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Same once-only guard as in getData, so the load-more spinner stops even
                        // when no page arrives.
                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isLoadMore) {
                            mView.getSmartRefreshLayout().finishLoadMore();
                            isLoadMore = false;
                        }
                    }
                });
    }

    /**
     * 数据清空
     */
    public void clearList() {
        // editStatus, page and strCartId are left unchanged here.
        mData.clear();
        cartRecommendInfoList.clear();
        shoppingCartInfoList.clear();
        adapter.notifyDataSetChanged();
    }
}
