// Stand-in for ImageWatcher (com.github.ielse.imagewatcher): a FrameLayout placed over the screen in XML.
// It stays empty and lets touches through until show() puts the tapped image, large, on a black overlay,
// loaded through the Loader; a tap on the overlay dismisses it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcher extends FrameLayout {

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ImageView mImage;
    private Loader mLoader;
    private int mErrorImageRes;
    private Uri mShowing;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setBackgroundColor(Color.BLACK);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setVisibility(GONE);
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void setErrorImageRes(int resId) {
        mErrorImageRes = resId;
    }

    /** Height of a status bar drawn over this view; the image keeps clear of it. */
    public void setTranslucentStatus(int statusBarHeight) {
        mImage.setPadding(0, statusBarHeight, 0, 0);
    }

    /** imageGroupList maps each position in urlList to its thumbnail view. */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        int index = imageGroupList.indexOfValue(i);
        int position = index < 0 ? 0 : imageGroupList.keyAt(index);
        if (urlList == null || position >= urlList.size()) return;
        final Uri uri = urlList.get(position);
        mShowing = uri;
        mImage.setImageDrawable(i.getDrawable());
        mImage.setVisibility(VISIBLE);
        if (mLoader == null) return;
        mLoader.load(getContext(), uri, new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                if (uri.equals(mShowing)) mImage.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (uri.equals(mShowing) && placeholder != null) mImage.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (!uri.equals(mShowing)) return;
                if (mErrorImageRes != 0) mImage.setImageResource(mErrorImageRes);
                else mImage.setImageDrawable(errorDrawable);
            }
        });
    }

    private void dismiss() {
        mShowing = null;
        mImage.setVisibility(GONE);
        mImage.setImageDrawable(null);
    }
}
