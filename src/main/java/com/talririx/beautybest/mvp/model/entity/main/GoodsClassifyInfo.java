package com.talririx.beautybest.mvp.model.entity.main;

import java.util.List;

/**
 * product/normal-category: the categories shown as tabs. type is "pc" or "pt" and says which
 * product-list filter id feeds.
 */
public class GoodsClassifyInfo {

    private List<ClassifyItem> list;

    public static class ClassifyItem {
        private String id;
        private String type;
        private String name;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    public List<ClassifyItem> getList() {
        return list;
    }
}
