/*
 * Binds the comment section of a goods detail list, view type 6. convert wires the more-comments
 * icon to post a MoreEvaluateEvent on the default EventBus, writes the total count from the first
 * entry of commentNumList into the heading, and fills the nested R.id.rv_comment list with a
 * CommentRvAdapter over commentList. Both lists are the caller's own references rather than
 * copies, so entries the caller adds before a rebind show up on the next convert.
 */
package com.talririx.beautybest.mvp.goods.provider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talririx.beautybest.R;
import com.talririx.beautybest.event.MoreEvaluateEvent;
import com.talririx.beautybest.mvp.goods.adapter.CommentRvAdapter;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentItemProvider extends BaseItemProvider<GoodsMultipleEntity, BaseViewHolder> {

    private List<GoodsDetailInfo.Evaluate.EvaluateList> commentList;
    private List<Integer> commentNumList;
    private LinearLayoutManager layoutManager;
    private CommentRvAdapter adapter;

    public CommentItemProvider(Context context, List<GoodsDetailInfo.Evaluate.EvaluateList> commentList, List<Integer> commentNumList) {
        mContext = context;
        this.commentList = commentList;
        this.commentNumList = commentNumList;
    }

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.layout_goods_detail_comment;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsMultipleEntity data, int position) {

        helper.getView(R.id.iv_more_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MoreEvaluateEvent());
            }
        });

        // An empty count list leaves the heading as the layout or a recycled view had it; a count
        // of 12 gives 全部评论（12）.
        if (commentNumList.size() > 0) {
            helper.setText(R.id.tv_comment_num, "全部评论（" + String.valueOf(commentNumList.get(0)) + "）");
        }

        initRecyclerView(helper.getView(R.id.rv_comment));
    }

    /**
     * Runs on every bind and replaces the layout manager and adapter each time, so the two fields
     * only hold the most recent pair.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentRvAdapter(mContext, R.layout.layout_goods_detail_comment_item, commentList);
        recyclerView.setAdapter(adapter);
    }

}
