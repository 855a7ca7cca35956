package com.talririx.beautybest.mvp.model.entity.main;

/**
 * A home menu button: its name and icon URL.
 */
public class NavInfo {

    private String title;
    private String icon;

    public NavInfo(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
