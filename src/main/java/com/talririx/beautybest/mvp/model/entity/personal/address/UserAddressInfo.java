/*
 * Models the saved address list. Each AddressList entry has an int id, an int is_default, a
 * contact name and phone, a location string and a street address, all read through getters.
 */
package com.talririx.beautybest.mvp.model.entity.personal.address;

import java.io.Serializable;
import java.util.List;

public class UserAddressInfo {

    private List<AddressList> list;

    public List<AddressList> getList() {
        return list;
    }

    /**
     * Serializable: EditAddressActivity receives it as an Intent extra.
     * location is "province,city,district".
     */
    public static class AddressList implements Serializable {

        private int id;
        /**
         * is_default is an int, not a boolean, and this class gives no meaning to its values.
         */
        private int is_default;
        private String contact_name;
        private String contact_phone;
        private String location;
        /**
         * address holds the street part and is kept separate from location, so the full text needs
         * both.
         */
        private String address;

        public int getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }
    }
}
