/*
 * Builds the home page navigation block from two button groups. convert fills a grid RecyclerView
 * from the first top group and a horizontal RecyclerView from the first bottom group. Each init
 * method clears its display list, copies names (and images, for the grid) from the group's
 * buttons, then attaches a fresh layout manager and adapter and registers a click listener. The
 * listeners look up the tapped button again in the source group by position and open
 * GoodsClassifyActivity with its id as a class or type filter.
 */
package com.talririx.beautybest.mvp.main.provider;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.main.activity.GoodsClassifyActivity;
import com.talririx.beautybest.mvp.main.adapter.HNavBottomRvAdapter;
import com.talririx.beautybest.mvp.main.adapter.HNavTopRvAdapter;
import com.talririx.beautybest.mvp.model.entity.main.HomeMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;
import com.talririx.beautybest.mvp.model.entity.main.NavInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航
 */

public class HNavItemProvider extends BaseItemProvider<HomeMultipleEntity,BaseViewHolder> {

    /**
     * Display rows for the grid. The list is shared with its adapter and cleared on every bind, so
     * rebinding does not append duplicates.
     */
    private List<NavInfo> navTopList = new ArrayList<>();
    /**
     * Holds only names for the horizontal strip and is rebuilt the same way on each bind.
     */
    private List<String> navBottomList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private List<MainInfo.Menu.ButtonClass> navTempTopList;
    private List<MainInfo.Menu.ButtonClass> navTempBottomList;


    /**
     * Both groups are kept by reference and read again at each bind and each click, and only their
     * first element is ever used.
     */
    public HNavItemProvider(Context context, List<MainInfo.Menu.ButtonClass> navInfo, List<MainInfo.Menu.ButtonClass> navTempBottomList){
        this.mContext = context;
        this.navTempTopList = navInfo;
        this.navTempBottomList = navTempBottomList;
    }

    @Override
    public int viewType() {
        // Entities of view type 1 are routed to this provider.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_home_nav;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultipleEntity data, int position) {
        initRecyclerView((RecyclerView) helper.getView(R.id.rv_button));
        initBottomRvView((RecyclerView) helper.getView(R.id.rv_bottom));
    }

    /**
     * 初始化第一部分
     */
    public void initRecyclerView(RecyclerView recyclerView){
        // If the top group is empty, the list is still cleared, but the RecyclerView gets no new
        // manager or adapter.
        navTopList.clear();

        if(navTempTopList.size() > 0){
            // The first group's width becomes the column count, and GridLayoutManager rejects a
            // count below 1.
            gridLayoutManager = new GridLayoutManager(mContext, navTempTopList.get(0).getWidth());

            for (MainInfo.Menu.ButtonClass.ButtonList list : navTempTopList.get(0).getList()){
                NavInfo navInfo = new NavInfo(list.getName(),list.getImg());
                navTopList.add(navInfo);
            }

            recyclerView.setLayoutManager(gridLayoutManager);
            BaseQuickAdapter quickAdapter = new HNavTopRvAdapter(mContext,R.layout.adapter_gv_button,navTopList);
            quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The position maps straight back to the source button because navTopList was
                    // built in the same order, one entry per button. An empty type makes the tap
                    // do nothing. A type of "pc" sets productClass, "pt" sets productType, and any
                    // other type opens the activity with both left null.
                    if (!TextUtils.isEmpty(navTempTopList.get(0).getList().get(position).getType())){
                        String productClass = null ;
                        String productType = null;
                        if (navTempTopList.get(0).getList().get(position).getType().equals("pc"))
                            productClass = navTempTopList.get(0).getList().get(position).getId();
                        if (navTempTopList.get(0).getList().get(position).getType().equals("pt"))
                            productType = navTempTopList.get(0).getList().get(position).getId();

                        // The cast requires that the provider was built with an Activity context.
                        GoodsClassifyActivity.StartActivity((Activity) mContext,productClass,productType);
                    }
                }
            });
            recyclerView.setAdapter(quickAdapter);
        }
    }

    /**
     * 初始化第二部分
     */
    public void initBottomRvView(RecyclerView recyclerView){
        navBottomList.clear();

        // The same empty-group rule as the grid applies: nothing is attached.
        if(navTempBottomList.size() > 0){

            for (MainInfo.Menu.ButtonClass.ButtonList list : navTempBottomList.get(0).getList()){
                navBottomList.add(list.getName());
            }

            // A new manager is created on each bind, scrolling horizontally in normal order.
            linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            BaseQuickAdapter adapter = new HNavBottomRvAdapter(mContext,R.layout.layout_home_nav_bottom_item,navBottomList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Uses the same type dispatch as the top grid, indexed into the bottom group
                    // instead.
                    if (!TextUtils.isEmpty(navTempBottomList.get(0).getList().get(position).getType())){
                        String productClass = null ;
                        String productType = null;
                        if (navTempBottomList.get(0).getList().get(position).getType().equals("pc"))
                            productClass = navTempBottomList.get(0).getList().get(position).getId();
                        if (navTempBottomList.get(0).getList().get(position).getType().equals("pt"))
                            productType = navTempBottomList.get(0).getList().get(position).getId();

                        GoodsClassifyActivity.StartActivity((Activity) mContext,productClass,productType);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

    }

}
