/*
 * Lists tracking steps, each a status text and a time string, kept in the order the list was
 * filled.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class ExpressInfo {

    private List<Express> list;

    public List<Express> getList() {
        return list;
    }

    public static class Express {

        private String status;
        private String time;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
