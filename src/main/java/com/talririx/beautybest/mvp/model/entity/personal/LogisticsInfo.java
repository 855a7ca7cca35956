package com.talririx.beautybest.mvp.model.entity.personal;

/**
 * One step of a shipment, built from ExpressInfo.Express.
 */
public class LogisticsInfo {

    private String info;
    private String time;

    public LogisticsInfo(String info, String time) {
        this.info = info;
        this.time = time;
    }

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }
}
