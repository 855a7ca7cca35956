// Stand-in for jdaddressselector's Selector: a level-by-level picker (e.g. province, city, district).
// It lists the current level from the DataProvider; a tap on an item goes one level down, and after the
// last level the SelectedListener gets the picks. The header shows the picks so far (a tap on one goes
// back to that level) and a close view with the app's id iv_close. Views are built in code.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talririx.beautybest.R;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Context context;
    private final int deep;
    private final View view;
    private final LinearLayout tabs;
    private final ArrayAdapter<String> adapter;
    private final List<ISelectAble> items = new ArrayList<>();
    private final ArrayList<ISelectAble> picks = new ArrayList<>();
    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private int level;

    public Selector(Context context, int deep) {
        this.context = context;
        this.deep = deep;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        tabs = new LinearLayout(context);
        header.addView(tabs, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setId(R.id.iv_close);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        header.addView(close);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pick(items.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        view = root;
    }

    public View getView() {
        return view;
    }

    /** Setting the provider asks it for the first level. */
    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        goTo(0);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    private void pick(ISelectAble item) {
        while (picks.size() > level) picks.remove(picks.size() - 1);
        picks.add(item);
        if (picks.size() < deep) {
            goTo(picks.size());
        } else {
            showTabs();
            if (selectedListener != null) selectedListener.onAddressSelected(new ArrayList<>(picks));
        }
    }

    private void goTo(final int newLevel) {
        level = newLevel;
        while (picks.size() > level) picks.remove(picks.size() - 1);
        showTabs();
        showItems(null);
        if (dataProvider == null) return;
        long preId = level == 0 ? 0 : picks.get(level - 1).getId();
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(List<ISelectAble> data) {
                // An answer for a level the user has already left is dropped.
                if (level == newLevel) showItems(data);
            }
        });
    }

    private void showItems(List<ISelectAble> data) {
        items.clear();
        if (data != null) items.addAll(data);
        adapter.clear();
        for (ISelectAble item : items) adapter.add(item.getName());
    }

    private void showTabs() {
        tabs.removeAllViews();
        for (int i = 0; i <= level && i < deep; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(context);
            tab.setPadding(24, 24, 24, 24);
            if (i < picks.size()) {
                tab.setText(picks.get(i).getName());
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTo(tabLevel);
                    }
                });
            } else {
                tab.setText("请选择");
                tab.setTextColor(Color.RED);
            }
            tabs.addView(tab);
        }
    }
}
