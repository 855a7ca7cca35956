/*
 * Plain data holder for a version check result: each value is read and written only through its
 * own getter and setter pair, and nothing here checks or relates the values to one another. The
 * int fields default to 0 and the string fields to null until a setter runs.
 */
package com.talririx.beautybest.mvp.model.entity;

public class VersionInfo {

    private int status;
    private int need_update;
    private String new_version;
    private int alert;
    private String content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }
}
