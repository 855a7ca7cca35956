/*
 * Immutable carrier of one list position, fixed in the constructor and never changed.
 */
package com.talririx.beautybest.event;

/**
 * 刷新普通订单售后列表
 */
public class RefreshNormalOrderEvent {
    private int position;

    public RefreshNormalOrderEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
