package com.talririx.beautybest.mvp.model.entity;

/**
 * One title/value row of a detail list, built in code.
 */
public class KeyValueInfo {

    private String title;
    private String value;

    public KeyValueInfo(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
