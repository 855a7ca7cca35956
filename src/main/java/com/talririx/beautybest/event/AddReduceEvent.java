/*
 * Immutable pair of a list index and a direction code, fixed in the constructor; type is not
 * range-checked here.
 */
package com.talririx.beautybest.event;

/**
 * 加购商品数量：type 0 减少，1 增加
 */
public class AddReduceEvent {
    private int index;
    private int type;

    public AddReduceEvent(int index, int type) {
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }
}
