package com.talririx.beautybest.event;

/**
 * 退出登录
 */
public class LogoutEvent {
}
