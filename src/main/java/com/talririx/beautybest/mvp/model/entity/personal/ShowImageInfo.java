/*
 * Holds one image string, img, read through its only getter.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

public class ShowImageInfo {

    private String img;

    public String getImg() {
        return img;
    }
}
