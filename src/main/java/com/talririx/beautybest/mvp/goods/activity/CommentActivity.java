/*
 * Shows the full comment list for one item. A caller starts it with a comment count and an item id
 * as intent extras, and `initEventAndData` reads them back and writes the count into the header
 * text. It then calls `init` on the presenter, which pulls the refresh layout, the list, the count
 * and the id back through this View's getters.
 */
package com.talririx.beautybest.mvp.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.mvp.goods.contract.CommentActivityContract;
import com.talririx.beautybest.mvp.goods.presenter.CommentActivityPresenter;
import com.talririx.beautybest.utils.IntentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentActivity extends BaseActivity<CommentActivityPresenter> implements CommentActivityContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sum)
    TextView tvSum;

    /**
     * Starts the screen with no extras, so `num` falls back to 0 and `id` to -1 in
     * `initEventAndData`.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, CommentActivity.class);
    }

    /**
     * The extra keys "num" and "id" must match the keys read in `initEventAndData`; the `sum`
     * argument is stored under "num".
     */
    public static void StartActivity(Activity activity, int sum, int id) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("num", sum);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * These defaults equal the `getIntExtra` fallbacks, so the getters give 0 and -1 whether or
     * not the intent carried extras.
     */
    private int num = 0;
    private int id = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initEventAndData() {
        num = getIntent().getIntExtra("num", 0);
        id = getIntent().getIntExtra("id", -1);
        // The header shows the count that was passed in, for example 12 gives "全部评论（12）". It is
        // not recounted from the loaded list.
        tvSum.setText("全部评论（" + num + "）");
        // Runs after both fields are read, so `getSum` and `getId` already return the intent
        // values when the presenter asks for them.
        mPresenter.init();
    }


    @Override
    protected void initInject() {
        // Fills `mPresenter`, which `initEventAndData` dereferences.
        getActivityComponent().inject(this);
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
    public int getSum() {
        return num;
    }

    @Override
    public int getId() {
        return id;
    }
}
