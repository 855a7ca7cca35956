/*
 * Models the collection list response. Its entries hold read-only product fields parsed from the
 * server plus one mutable boolean, and setCheck is the only setter in the file.
 */
package com.talririx.beautybest.mvp.model.entity.personal.collect;

import java.util.List;

public class CollectInfo {

    private List<CollectList> list;

    public List<CollectList> getList() {
        return list;
    }

    /**
     * check is the row's checkbox state, kept on the client.
     */
    public static class CollectList {

        private int p_id;
        private String p_img;
        private String p_name;
        private String p_intro;
        /**
         * p_price is a double, unlike the String money fields used elsewhere in this package.
         */
        private double p_price;
        /**
         * false until setCheck is called, unless parsing fills it. setCheck changes only this one
         * entry.
         */
        private boolean check;

        public int getP_id() {
            return p_id;
        }

        public String getP_img() {
            return p_img;
        }

        public String getP_name() {
            return p_name;
        }

        public String getP_intro() {
            return p_intro;
        }

        public double getP_price() {
            return p_price;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
