/*
 * Turns one row of the outer multi-type list into a nested vertical list of open-shop goods. Each
 * bind builds a fresh layout manager and OGoodsRvAdapter over the shared goods list. Tapping a
 * goods item checks login first: logged-out users get a short toast and the login screen, while
 * logged-in users open the detail screen for that item's id.
 */
package com.talririx.beautybest.mvp.openshop.provider;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.openshop.OpenShopInfo;
import com.talririx.beautybest.mvp.openshop.activity.OpenShopDetailActivity;
import com.talririx.beautybest.mvp.openshop.adapter.OGoodsRvAdapter;
import com.talririx.beautybest.mvp.user.activity.LoginActivity;
import com.talririx.beautybest.utils.ToastUitl;

import java.util.List;

public class OGoodsItemProvider extends BaseItemProvider<OpenMultipleEntity, BaseViewHolder> {

    /**
     * Same list object the caller passed in; the nested adapter and the click handler both read
     * it, so positions in one match the other.
     */
    private List<OpenShopInfo.OpenShopList> goodsList;
    private LinearLayoutManager linearLayoutManager;

    public OGoodsItemProvider(Context context, List<OpenShopInfo.OpenShopList> list) {
        goodsList = list;
        mContext = context;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_image;
    }

    @Override
    public void convert(BaseViewHolder helper, OpenMultipleEntity data, int position) {
        initRecyclerView(helper.getView(R.id.recycler_view));
    }

    /**
     * Replaces both layout manager and adapter on every call, so rebinding a recycled row discards
     * the previous nested adapter.
     */
    public void initRecyclerView(RecyclerView recyclerView){
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter adapter = new OGoodsRvAdapter(mContext,R.layout.layout_open_goods_item,goodsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserManager.getInstance().isLogin()){
                    ToastUitl.showShort("请登陆");
                    LoginActivity.open(mContext);
                    return;
                }

                // The context is cast to Activity here, so this provider must be built with an
                // Activity context or the tap throws ClassCastException.
                OpenShopDetailActivity.StartAcitivity((Activity) mContext,goodsList.get(position).getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
