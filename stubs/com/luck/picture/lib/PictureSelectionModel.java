// Stand-in for PictureSelector's PictureSelectionModel: keeps the options the app chains, then forResult
// hands on to Android's own image-pick intent (several images when more than one may be picked).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter only stores its value and returns this for chaining; forResult reads just
 * selectionMode and maxSelectNum, so mimeType and every other option change nothing here, unlike
 * the library, whose own gallery screen applies them.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    // Kept as set; the system picker has no place for the display, crop and compression options.
    private int themeId, maxSelectNum = 9, minSelectNum, imageSpanCount = 4, selectionMode = PictureConfig.MULTIPLE;
    private int glideOverrideWidth, glideOverrideHeight, aspectRatioX, aspectRatioY, minimumCompressSize;
    private boolean previewImage, previewVideo, enablePreviewAudio, isCamera, zoomAnim, enableCrop, compress,
            synOrAsy, hideBottomControls, isGif, freeStyleCropEnabled, circleDimmedLayer, showCropFrame,
            showCropGrid, openClickSound;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) { themeId = themeStyleId; return this; }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) { this.maxSelectNum = maxSelectNum; return this; }

    public PictureSelectionModel minSelectNum(int minSelectNum) { this.minSelectNum = minSelectNum; return this; }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) { this.imageSpanCount = imageSpanCount; return this; }

    public PictureSelectionModel selectionMode(int selectionMode) { this.selectionMode = selectionMode; return this; }

    public PictureSelectionModel previewImage(boolean enable) { previewImage = enable; return this; }

    public PictureSelectionModel previewVideo(boolean enable) { previewVideo = enable; return this; }

    public PictureSelectionModel enablePreviewAudio(boolean enable) { enablePreviewAudio = enable; return this; }

    public PictureSelectionModel isCamera(boolean isCamera) { this.isCamera = isCamera; return this; }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { this.zoomAnim = zoomAnim; return this; }

    public PictureSelectionModel enableCrop(boolean enable) { enableCrop = enable; return this; }

    public PictureSelectionModel compress(boolean compress) { this.compress = compress; return this; }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) { this.synOrAsy = synOrAsy; return this; }

    public PictureSelectionModel glideOverride(int width, int height) {
        glideOverrideWidth = width;
        glideOverrideHeight = height;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) { hideBottomControls = hide; return this; }

    public PictureSelectionModel isGif(boolean isGif) { this.isGif = isGif; return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { freeStyleCropEnabled = enable; return this; }

    public PictureSelectionModel circleDimmedLayer(boolean enable) { circleDimmedLayer = enable; return this; }

    public PictureSelectionModel showCropFrame(boolean show) { showCropFrame = show; return this; }

    public PictureSelectionModel showCropGrid(boolean show) { showCropGrid = show; return this; }

    public PictureSelectionModel openClickSound(boolean open) { openClickSound = open; return this; }

    /** The system picker can't preselect: its result replaces these. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        if (selectionMedia != null) this.selectionMedia = selectionMedia;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSize = kb; return this; }

    public void forResult(int requestCode) {
        boolean multiple = selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The system picker has no upper limit, so the cap is applied afterwards:
        // obtainMultipleResult drops picks beyond it, e.g. maxSelectNum 9 in SINGLE mode keeps 1.
        PictureSelector.maxResults = multiple ? maxSelectNum : 1;
        activity.startActivityForResult(intent, requestCode);
    }
}
