// Stand-in for FlycoTabLayout's CustomTabEntity: one tab of a CommonTabLayout (title, selected and unselected icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
