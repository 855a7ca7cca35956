// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout around one content view. Dragging the
// content down when it is at its top calls OnRefreshListener (a header stays open until finishRefresh);
// scrolling a RecyclerView content to its end, or dragging up when the content is at its end, calls
// OnLoadMoreListener while load-more is enabled and there is more data.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Header and footer are not views here: dispatchDraw paints one line of gray text in the gap that
 * the content's translationY opens, with no animation, so offsets jump straight to their end
 * value. Every child is laid out over the whole layout, and only child 0 is treated as the
 * content.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;
    private int mDragging;  // 1 pulling down, -1 pulling up, 0 not dragging
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (50 * density);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(13 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Automatic load-more at the end of the content works only when child 0 is a RecyclerView
        // at inflation; any other content loads more only when dragged up.
        if (content() instanceof RecyclerView) {
            ((RecyclerView) content()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content fills this layout; without an exact size, this layout takes the content's size.
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            w = Math.max(w, child.getMeasuredWidth());
            h = Math.max(h, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = content();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (mDragging == 0 && content != null && !mRefreshing && !mLoading
                        && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(e.getX() - mDownX)) {
                    if (dy > 0 && mEnableRefresh && mRefreshListener != null && !content.canScrollVertically(-1)) {
                        mDragging = 1;
                    } else if (dy < 0 && canLoadMore() && !content.canScrollVertically(1)) {
                        mDragging = -1;
                    }
                    if (mDragging != 0) {
                        // From here the drag is ours: the content gets a cancel.
                        mDownY = e.getY();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging != 0) {
                    float d = (e.getY() - mDownY) / 2;
                    setOffset(mDragging > 0 ? Math.max(0, d) : Math.min(0, d));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    boolean reached = Math.abs(mOffset) >= mHeaderHeight / 2;
                    int dragging = mDragging;
                    mDragging = 0;
                    if (dragging > 0 && reached) {
                        mRefreshing = true;
                        setOffset(mHeaderHeight);
                        mRefreshListener.onRefresh(this);
                    } else {
                        // Unlike the library's footer, which stays open while loading, the content
                        // springs back to 0 before onLoadMore runs, and nothing is shown until
                        // finishLoadMore.
                        setOffset(0);
                        if (dragging < 0 && reached) {
                            loadMore();
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && !mLoading && !mRefreshing;
    }

    private void loadMore() {
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (content() != null) {
            content().setTranslationY(offset);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset > 0) {
            String text = mRefreshing ? "正在刷新..." : mOffset >= mHeaderHeight / 2 ? "释放立即刷新" : "下拉可以刷新";
            canvas.drawText(text, getWidth() / 2f, mOffset / 2 + mPaint.getTextSize() / 3, mPaint);
        } else if (mOffset < 0) {
            String text = -mOffset >= mHeaderHeight / 2 ? "释放立即加载" : "上拉加载更多";
            canvas.drawText(text, getWidth() / 2f, getHeight() + mOffset / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header closes at once, without the library's closing animation.
        mRefreshing = false;
        if (mDragging == 0) {
            setOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // No "no more data" footer is drawn; this only blocks further load-more calls until
        // resetNoMoreData or setNoMoreData(false).
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }
}
