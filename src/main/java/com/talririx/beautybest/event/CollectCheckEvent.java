/*
 * Immutable pair of the new checked state and the position of the collected item it applies to.
 */
package com.talririx.beautybest.event;

/**
 * 收藏商品选中状态
 */
public class CollectCheckEvent {
    private boolean check;
    private int position;

    public CollectCheckEvent(boolean check, int position) {
        this.check = check;
        this.position = position;
    }

    public boolean isCheck() {
        return check;
    }

    public int getPosition() {
        return position;
    }
}
