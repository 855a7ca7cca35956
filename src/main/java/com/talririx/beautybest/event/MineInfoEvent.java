package com.talririx.beautybest.event;

/**
 * 刷新我的fragment
 */
public class MineInfoEvent {
}
