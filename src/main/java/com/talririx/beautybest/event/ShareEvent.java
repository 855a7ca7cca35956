/*
 * Immutable carrier of one image address string, stored without validation.
 */
package com.talririx.beautybest.event;

/**
 * 分享图片的地址
 */
public class ShareEvent {
    private String url;

    public ShareEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
