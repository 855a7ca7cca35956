package com.talririx.beautybest.mvp.model.entity.info;

/**
 * news/{id}: one news item; content is its body as HTML.
 */
public class ArtistDetail {

    private String content;

    public String getContent() {
        return content;
    }
}
