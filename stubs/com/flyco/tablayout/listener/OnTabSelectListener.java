// Stand-in for FlycoTabLayout's OnTabSelectListener: a tap on a tab (onTabSelect) or on the selected tab (onTabReselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
