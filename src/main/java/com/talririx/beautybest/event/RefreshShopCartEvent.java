package com.talririx.beautybest.event;

/**
 * 刷新购物车
 */
public class RefreshShopCartEvent {
}
