package com.talririx.beautybest.event;

/**
 * 评价成功
 */
public class EvaluateSuccessEvent {
}
