/*
 * Response model of one news page. Each AList gives an item's id together with the title and date
 * shown in its list row.
 */
package com.talririx.beautybest.mvp.model.entity.info;

import java.util.List;

/**
 * news: one page of news items.
 */
public class ArtistList {

    private List<AList> list;

    /**
     * id has the int type that InfoWebViewActivity.startactivity takes.
     */
    public static class AList {
        private int id;
        private String title;
        private String date;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }
    }

    public List<AList> getList() {
        return list;
    }
}
