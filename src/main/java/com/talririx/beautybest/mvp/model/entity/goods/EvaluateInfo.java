/*
 * Response model of one review page. It has no constructor or setters, so list and its rows hold
 * whatever the response gave, and list is null when the key is absent.
 */
package com.talririx.beautybest.mvp.model.entity.goods;

import java.util.List;

/**
 * product/evaluate/{id}: one page of a product's reviews.
 */
public class EvaluateInfo {

    private List<EvaluateList> list;

    /**
     * One review, with the reviewer's image, name, date and text.
     */
    public static class EvaluateList {
        private String user_img;
        private String name;
        private String date;
        private String content;

        public String getUser_img() {
            return user_img;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }
    }

    public List<EvaluateList> getList() {
        return list;
    }
}
