/*
 * Holds a title, two int indexes and an int maximum as one mutable value, each with a plain getter
 * and setter.
 */
package com.talririx.beautybest.event;

/**
 * 显示下单dialog
 */
public class ShowAddDialogEvent {
    private String title;
    private int bigIndex;
    private int maxNum;
    private int smallIndex;

    /**
     * Values are stored without checks, so a null title or negative numbers pass through. The
     * parameter order puts maxNum between bigIndex and smallIndex, so callers must not swap them.
     */
    public ShowAddDialogEvent(String title, int bigIndex, int maxNum, int smallIndex) {
        this.title = title;
        this.bigIndex = bigIndex;
        this.maxNum = maxNum;
        this.smallIndex = smallIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBigIndex() {
        return bigIndex;
    }

    public void setBigIndex(int bigIndex) {
        this.bigIndex = bigIndex;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getSmallIndex() {
        return smallIndex;
    }

    public void setSmallIndex(int smallIndex) {
        this.smallIndex = smallIndex;
    }
}
