/*
 * Renders the artist row (view type 1) of the information list as a nested vertical list over the
 * artist items that the presenter fills. Each bind builds a new layout manager and
 * IArtistRvAdapter around the same shared list. So whenever the outer adapter is notified, the
 * nested list is rebuilt with the current items. Tapping an item opens InfoWebViewActivity with
 * that item's id, title and date.
 */
package com.talririx.beautybest.mvp.information.provider;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.information.activity.InfoWebViewActivity;
import com.talririx.beautybest.mvp.information.adapter.IArtistRvAdapter;
import com.talririx.beautybest.mvp.model.entity.info.ArtistList;
import com.talririx.beautybest.mvp.model.entity.info.InfoMultipleEntity;

import java.util.List;

public class IArtistItemProvider extends BaseItemProvider<InfoMultipleEntity, BaseViewHolder> {

    private LinearLayoutManager linearLayoutManager;
    private List<ArtistList.AList> artistList;

    public IArtistItemProvider(Context context, List<ArtistList.AList> artistList){
        this.artistList = artistList;
        this.mContext = context;
    }

    @Override
    public int viewType() {
        // Must match the argument of the InfoMultipleEntity(1) row that the presenter adds.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_info_artist;
    }

    @Override
    public void convert(BaseViewHolder helper, InfoMultipleEntity data, int position) {
        // The row's data and position are not used; the content comes entirely from artistList.
        initRecyclerView((RecyclerView) helper.getView(R.id.recycler_view));
    }

    public void initRecyclerView(RecyclerView recyclerView){
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        BaseQuickAdapter adapter = new IArtistRvAdapter(mContext, R.layout.layout_info_artist_item, artistList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mContext must be an Activity or this cast throws. position indexes artistList
                // directly because the nested adapter was built on that list.
                InfoWebViewActivity.startactivity((Activity) mContext, artistList.get(position).getId(),
                        artistList.get(position).getTitle(), artistList.get(position).getDate());
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
