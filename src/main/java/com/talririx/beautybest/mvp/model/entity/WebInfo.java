package com.talririx.beautybest.mvp.model.entity;

/**
 * A policy page: html is the page body shown in a WebView.
 */
public class WebInfo {

    private String html;

    public String getHtml() {
        return html;
    }
}
