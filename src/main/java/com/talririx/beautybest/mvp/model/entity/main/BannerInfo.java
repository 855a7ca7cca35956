/*
 * Holds a page's banner list, where each entry carries only its picture as a string; the list
 * stays null unless filled from outside.
 */
package com.talririx.beautybest.mvp.model.entity.main;

import java.util.List;

/**
 * banner/index/{type}: the banner pictures of a page.
 */
public class BannerInfo {

    private List<BannerList> list;

    public static class BannerList {
        private String pic;

        public String getPic() {
            return pic;
        }
    }

    public List<BannerList> getList() {
        return list;
    }
}
