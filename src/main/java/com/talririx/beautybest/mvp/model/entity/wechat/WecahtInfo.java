package com.talririx.beautybest.mvp.model.entity.wechat;

/**
 * Answer type of WeChatNetApi.getWeChatInfo; no code reads its members.
 */
public class WecahtInfo {
}
