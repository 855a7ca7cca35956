package com.talririx.beautybest.mvp.model.entity.main;

import java.util.List;

/**
 * index/ad-window: the ads shown in a dialog at start.
 */
public class AdvanceEvent {

    private List<AdList> list;

    /**
     * type is "detail" (product is "normal" or "openshop", to "product/normal/{id}"), "list" (to
     * "product/normal/?pc=..&pt=..") or "mini" (to the mini-program path).
     */
    public static class AdList {
        private String img;
        private String type;
        private String product;
        private String to;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getProduct() {
            return product;
        }

        public String getTo() {
            return to;
        }
    }

    public List<AdList> getList() {
        return list;
    }
}
