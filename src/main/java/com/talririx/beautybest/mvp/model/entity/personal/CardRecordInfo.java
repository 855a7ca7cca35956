/*
 * Holds a card record: an image string, a list of express key/value lines, and the receiver's
 * name, phone and address.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class CardRecordInfo {

    private String img;
    private List<Express> express;
    private Receiver receiver;

    public String getImg() {
        return img;
    }

    public List<Express> getExpress() {
        return express;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    /**
     * Express lines are generic key/value pairs kept in list order, so adding a line needs no new
     * field.
     */
    public static class Express {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The receiver's address is one string, not split into parts.
     */
    public static class Receiver {

        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
