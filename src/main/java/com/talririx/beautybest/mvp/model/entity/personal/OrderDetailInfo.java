/*
 * An immutable name/value line. Its boolean showRed is set once in the constructor and read back
 * through isShowRed.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

/**
 * One name/value line of an order detail, built in code.
 */
public class OrderDetailInfo {

    private String name;
    private String value;
    private boolean showRed;

    public OrderDetailInfo(String name, String value, boolean showRed) {
        this.name = name;
        this.value = value;
        this.showRed = showRed;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowRed() {
        return showRed;
    }
}
