package com.talririx.beautybest.mvp.model.entity.wechat;

/**
 * Answer of login/app and login/ios: the token the app then sends, and its lifetime in seconds.
 */
public class WxLoginInfo {

    private String access_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
