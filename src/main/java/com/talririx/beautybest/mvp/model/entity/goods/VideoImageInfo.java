package com.talririx.beautybest.mvp.model.entity.goods;

/**
 * One page of a detail pager: type 0 is the video, type 1 an image.
 */
public class VideoImageInfo {

    private String videoUrl;
    private String imageUrl;
    private int type;

    public VideoImageInfo(String videoUrl, String imageUrl, int type) {
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }
}
