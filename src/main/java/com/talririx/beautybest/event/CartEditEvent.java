/*
 * Holds one status code; values other than 0 and 1 are not rejected.
 */
package com.talririx.beautybest.event;

/**
 * 购物车编辑状态：0 结算，1 删除
 */
public class CartEditEvent {
    private int status;

    public CartEditEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
