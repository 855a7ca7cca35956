/*
 * Immutable carrier of the item position, fixed once in the constructor.
 */
package com.talririx.beautybest.event;

/**
 * 订单详情：显示第 pos 件商品的加购弹窗
 */
public class ShowDetailAddDialogEvent {
    private int pos;

    public ShowDetailAddDialogEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
