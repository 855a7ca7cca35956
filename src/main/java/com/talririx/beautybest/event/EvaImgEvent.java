/*
 * Bundles one ImageView, a SparseArray of ImageViews keyed by int, and a list of Uris into one
 * mutable holder.
 */
package com.talririx.beautybest.event;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

public class EvaImgEvent {
    private ImageView imageView;
    private SparseArray<ImageView> imageGroupList;
    private List<Uri> urlList;

    /**
     * All three references are stored as passed, with no copy or null check. Each getter hands
     * back that same object, so changes made through it are seen by every holder of the reference.
     */
    public EvaImgEvent(ImageView imageView, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        this.imageView = imageView;
        this.imageGroupList = imageGroupList;
        this.urlList = urlList;
    }

    public List<Uri> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<Uri> urlList) {
        this.urlList = urlList;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public SparseArray<ImageView> getImageGroupList() {
        return imageGroupList;
    }

    public void setImageGroupList(SparseArray<ImageView> imageGroupList) {
        this.imageGroupList = imageGroupList;
    }
}
