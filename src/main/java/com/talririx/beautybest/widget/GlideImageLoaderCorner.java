/*
 * Banner image loader that loads each path with Glide as a bitmap and caches the original on disk.
 * Before display, it draws the image with rounded corners whose 10dp radius is converted to pixels
 * by CommonUtils.
 */
package com.talririx.beautybest.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoaderCorner extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        CornerTransform glideCircleTransform = new CornerTransform(context, CommonUtils.convertDIP2PX(context, 10));
        glideCircleTransform.setExceptCorner(false, false, false,false);
        Glide.with(context).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into(imageView);

    }
}
