/*
 * Immutable carrier of one product id string; null is not rejected.
 */
package com.talririx.beautybest.event;

/**
 * 删除购物车商品
 */
public class DeleteCartGoodsEvent {
    private String pid;

    public DeleteCartGoodsEvent(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }
}
