package com.talririx.beautybest.mvp.model.entity.wechat;

/**
 * Answer type of WeChatNetApi.getWeChatUserInfo; no code reads its members.
 */
public class WechatUserInfo {
}
