package com.talririx.beautybest.mvp.model.entity.personal;

/**
 * A grid cell of the personal page: label and mipmap icon.
 */
public class OrderItem {

    private String text;
    private int icon;

    public OrderItem(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
