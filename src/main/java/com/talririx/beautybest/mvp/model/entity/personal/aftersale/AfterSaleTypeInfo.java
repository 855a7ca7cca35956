/*
 * An immutable row whose int icon, text and tips are set once in the constructor and exposed only
 * by getters, so a row can't change after it is made.
 */
package com.talririx.beautybest.mvp.model.entity.personal.aftersale;

/**
 * One after-sale kind row (icon, text, tips), built in RefundTypeActivity.
 */
public class AfterSaleTypeInfo {

    private int icon;
    private String text;
    private String tips;

    public AfterSaleTypeInfo(int icon, String text, String tips) {
        this.icon = icon;
        this.text = text;
        this.tips = tips;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getTips() {
        return tips;
    }
}
