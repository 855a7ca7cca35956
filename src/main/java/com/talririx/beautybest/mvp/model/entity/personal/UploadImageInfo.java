/*
 * Holds a single String, images, read through its only getter.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

public class UploadImageInfo {

    private String images;

    public String getImages() {
        return images;
    }
}
