/*
 * Lists after-sale cases. Each row has an int id, a numeric status beside its ready-made
 * status_text, a date, the product image and name, an int count and type_text. Because status and
 * status_text both arrive, code can branch on the number and display the text without a mapping of
 * its own.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class AfterSaleingInfo {

    private List<AfterSaleList> list;

    public List<AfterSaleList> getList() {
        return list;
    }

    public static class AfterSaleList {

        private int id;
        private int status;
        private String status_text;
        private String date;
        private String img;
        private String name;
        private int num;
        private String type_text;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getDate() {
            return date;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getType_text() {
            return type_text;
        }
    }
}
