/*
 * Renders a tips row for view type 9 as a nested vertical list. Each bind gives the row's
 * RecyclerView a new LinearLayoutManager and a new FGTipsRvAdapter over the tips list from the
 * constructor, with one line layout per tip.
 */
package com.talririx.beautybest.mvp.personal.free.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetialMultipleEntity;
import com.talririx.beautybest.mvp.personal.free.adapter.FGTipsRvAdapter;

import java.util.List;

public class FGTipsItemProvider extends BaseItemProvider<FreeGetDetialMultipleEntity, BaseViewHolder> {

    private List<String> tipsList;
    /**
     * Both this field and the adapter are replaced on every bind, so they hold only the objects
     * made for the last RecyclerView bound.
     */
    private LinearLayoutManager layoutManager;
    private FGTipsRvAdapter adapter;

    public FGTipsItemProvider(Context context, List<String> tipsList) {
        this.mContext = context;
        this.tipsList = tipsList;
    }

    @Override
    public int viewType() {
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.layout_free_get_tips_item;
    }

    @Override
    public void convert(BaseViewHolder helper, FreeGetDetialMultipleEntity data, int position) {
        // The entity is not read, so every tips row shows the same list.
        initRecyclerView((RecyclerView)helper.getView(R.id.recycler_view));
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FGTipsRvAdapter(mContext, R.layout.layout_free_get_tips_line_item, tipsList);
        recyclerView.setAdapter(adapter);
    }

}
