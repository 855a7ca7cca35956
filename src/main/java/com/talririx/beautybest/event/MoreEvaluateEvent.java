package com.talririx.beautybest.event;

/**
 * 点击更多评价
 */
public class MoreEvaluateEvent {
}
