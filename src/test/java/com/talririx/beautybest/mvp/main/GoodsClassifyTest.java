/*
 * Drives the product classification screen from the home menu and checks what each tab page lists.
 * Pages are read through the activity's support fragments in creation order, so page(activity, n)
 * gives tab n once that many fragments exist. names() then reads product names from the page
 * adapter's data rather than from its views. The test opens the screen twice, once from a pt menu
 * entry and once from a pc entry. It then switches tabs, refreshes a page and taps a product to
 * check the detail intent.
 */
package com.talririx.beautybest.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talririx.beautybest.R;
import com.talririx.beautybest.Screens;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.model.entity.main.ProductInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsClassifyTest {

    @Before
    public void clean() {
        Screens.clean();
    }

    @Test
    public void classifyShowsIncomingTabPagesEmptyPageAndOpensProduct() {
        Activity main = Screens.startApp();
        // The menu row exists only after home content has loaded, so the test first waits up to 10
        // s for a known label.
        assertTrue(Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.rv_main)).contains("新品上市"), 10000));
        RecyclerView menu = main.findViewById(R.id.rv_button);

        // 新品上市 is a pt category: its tab (the last) is selected and lists its products
        menu.getChildAt(3).performClick();
        Activity byType = Screens.followStarted(main, 5000);
        // page(byType, 4) stays null until five fragments exist, so the null check keeps names()
        // from running on a page that is not there yet.
        assertTrue(Screens.waitFor(() -> page(byType, 4) != null
                && names(page(byType, 4)).equals(Arrays.asList("玫瑰保湿面霜", "丝绒哑光口红")), 10000));
        // Index 4 is the fifth and last tab, which matches the selected pt category.
        assertEquals(4, ((ViewPager) byType.findViewById(R.id.vp_classify)).getCurrentItem());

        // 面部护理 is the first tab: it loads though selected from the start
        menu.getChildAt(0).performClick();
        Activity classify = Screens.followStarted(main, 5000);
        assertTrue(Screens.waitFor(() -> page(classify, 0) != null
                && names(page(classify, 0)).equals(Arrays.asList("玫瑰保湿面霜", "氨基酸洁面乳", "面霜试用装")), 10000));
        List<String> tabs = Screens.texts(classify.findViewById(R.id.tablayout));
        // This tab order is also the fragment order that page() relies on: index 3 is the category
        // with no products and index 1 is the two-product one used below.
        assertEquals(Arrays.asList("面部护理", "彩妆", "身体护理", "男士护理", "新品上市"), tabs);

        // a category without products shows its no-data view
        Screens.clickText(classify.findViewById(R.id.tablayout), "男士护理");
        // Page 3 belongs to the tab just clicked; isShown is true only if the view and all its
        // ancestors are visible.
        assertTrue(Screens.waitFor(() -> page(classify, 3).findViewById(R.id.l_no_data).isShown(), 10000));
        Screens.clickText(classify.findViewById(R.id.tablayout), "彩妆");
        assertTrue(Screens.waitFor(() -> names(page(classify, 1)).equals(Arrays.asList("丝绒哑光口红", "化妆棉")), 10000));
        assertTrue(!page(classify, 1).findViewById(R.id.l_no_data).isShown());

        // pull to refresh starts again at page 1: the same rows, once each
        RecyclerView rows = page(classify, 1).findViewById(R.id.recycler_view);
        Screens.pull(page(classify, 1).findViewById(R.id.refreshLayout));
        // The refresh is done once the list has slid back to translationY 0 and holds exactly 2
        // rows again; if the refresh appended instead of replacing, there would be 4.
        assertTrue(Screens.waitFor(() -> rows.getTranslationY() == 0 && rows.getAdapter().getItemCount() == 2, 10000));
        // Waits 300 ms more so that any later load would show up before the names are compared
        // again.
        Screens.settle(300);
        assertEquals(Arrays.asList("丝绒哑光口红", "化妆棉"), names(page(classify, 1)));

        // Scrolling to position 1 and settling gives the row a view holder;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rows.scrollToPosition(1);
        Screens.settle(100);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(classify).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 of this page must open the detail for product id 6.
        assertEquals(6, next.getIntExtra("id", -1));
    }

    /** The product names a list page holds. */
    public static List<String> names(View page) {
        List<String> out = new ArrayList<>();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        for (Object item : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            out.add(((ProductInfo.ProductList) item).getName());
        }
        return out;
    }

    /**
     * Returns null when fewer than position + 1 fragments exist (for example, 3 fragments and
     * position 4), which lets callers poll until the page is created.
     */
    private static View page(Activity activity, int position) {
        List<android.support.v4.app.Fragment> pages = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return pages.size() > position ? pages.get(position).getView() : null;
    }
}
