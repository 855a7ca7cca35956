/*
 * Shows the goods detail event list, view type 12, as a nested vertical RecyclerView of stringList
 * entries drawn by EventRvAdapter. Each bind builds a fresh layout manager and adapter over the
 * same shared list and installs an item click listener. A tap on an entry whose text contains 成为店主
 * posts a ToOpenShopEvent on the default EventBus and then opens MainActivity, the same path the
 * shopkeeper row takes; taps on other entries do nothing.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.ToOpenShopEvent;
import com.talririx.beautybest.mvp.goods.adapter.EventRvAdapter;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<String> stringList;
    private LinearLayoutManager layoutManager;
    private EventRvAdapter adapter;

    public EventItemProvider(Context context, List<String> stringList) {
        mContext = context;
        this.stringList = stringList;
    }

    @Override
    public int viewType() {
        return 12;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_event;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {
        initRecycler(helper.getView(R.id.recycler_view));
    }

    /**
     * The click listener reads stringList at click time, so the tapped position must still index
     * the list; if the caller shrinks it without a rebind, get throws IndexOutOfBoundsException.
     */
    public void initRecycler(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EventRvAdapter(mContext, R.layout.layout_goods_detail_event_item, stringList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (stringList.get(position).contains("成为店主")) {
                    EventBus.getDefault().post(new ToOpenShopEvent());
                    MainActivity.open(mContext);
                }
            }
        });
    }

}
