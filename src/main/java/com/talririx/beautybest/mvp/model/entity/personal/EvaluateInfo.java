/*
 * Each row pairs a review (dp_id, dp_date, dp_content) with its product's image and name (p_img,
 * p_name). dp_id is an int and the date stays text.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

/**
 * The user's own reviews (user/evaluate); goods.EvaluateInfo is the list of a product's reviews.
 */
public class EvaluateInfo {

    private List<EvaluateList> list;

    public List<EvaluateList> getList() {
        return list;
    }

    public static class EvaluateList {

        private int dp_id;
        private String p_img;
        private String p_name;
        private String dp_date;
        private String dp_content;

        public int getDp_id() {
            return dp_id;
        }

        public String getP_img() {
            return p_img;
        }

        public String getP_name() {
            return p_name;
        }

        public String getDp_date() {
            return dp_date;
        }

        public String getDp_content() {
            return dp_content;
        }
    }
}
