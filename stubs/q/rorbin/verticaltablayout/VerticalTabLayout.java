// Stand-in for VerticalTabLayout: a scrollable column of title tabs bound to a ViewPager (one tab per page
// title). A tap selects the page, moving the pager moves the selection; the selected tab is white with a
// red bar on its left.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class VerticalTabLayout extends ScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#FE4D59");

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;
    private ViewPager mViewPager;
    private int mSelected;
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        // Attributes only reach the ScrollView, so this stub fixes a 3 dp red bar on the left and
        // 50 dp tabs, while the library reads the indicator colour, width and gravity and the tab
        // height from XML.
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setVerticalScrollBarEnabled(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(14);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * mDensity)));
        }
        viewPager.addOnPageChangeListener(mPageListener);
        updateTabs(viewPager.getCurrentItem());
    }

    public void setTabSelected(int position) {
        updateTabs(position);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    private void updateTabs(int position) {
        mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setBackgroundColor(i == position ? Color.WHITE : Color.parseColor("#F2F2F2"));
            tab.setTextColor(i == position ? SELECTED_COLOR : Color.parseColor("#333333"));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabStrip.getChildAt(mSelected);
        if (tab != null) {
            canvas.drawRect(0, tab.getTop(), 3 * mDensity, tab.getBottom(), mIndicatorPaint);
        }
    }
}
