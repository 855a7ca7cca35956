/*
 * Keeps one pending pick at a time: cameraPath names the only camera file it will accept, so a
 * second pickFromCamera replaces the first. The host must forward onActivityResult and both
 * instance-state callbacks, because the Activity can be recreated while the camera app is in
 * front. Set the listener before results come in; without it the image is still copied and
 * thumbnailed, but nothing is notified.
 */
package com.talririx.beautybest.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image from the gallery (ACTION_PICK) or the camera (ACTION_IMAGE_CAPTURE into a cache
 * file shared through the FileProvider "<package>.fileprovider"). The activity forwards its
 * onActivityResult; the listener then gets the image file and a thumbnail (longest side at most
 * 800 px, JPEG), both in the app's cache.
 */
public class ImagePickerHelper {

    /**
     * onActivityResult acts only on these two codes, so the host can forward other results too.
     */
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int THUMB_MAX_SIDE = 800;
    private static final String KEY_CAMERA_PATH = "image_picker_camera_path";

    private Activity activity;
    private ImageView selectedImageView;
    private ImagePickerHelperListener listener;
    // File the camera writes to; kept across recreation through the instance state.
    private String cameraPath;

    public ImagePickerHelper(Activity activity, ImageView selectedImageView) {
        this.activity = activity;
        this.selectedImageView = selectedImageView;
    }

    public void setListener(ImagePickerHelperListener listener) {
        this.listener = listener;
    }

    public void pickFromGalary() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void pickFromCamera() {
        File file = newCacheFile("camera_");
        cameraPath = file.getAbsolutePath();
        // The authority must match a FileProvider declared for this package whose paths include
        // the cache dir, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String imagePath = null;
        // Gallery results need a data Uri; camera results need the file to be non-empty, since the
        // camera may report OK without writing it.
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            imagePath = copyToCache(data.getData());
        } else if (requestCode == REQUEST_CAMERA && cameraPath != null && new File(cameraPath).length() > 0) {
            imagePath = cameraPath;
        }
        // Null when the copy failed or no file was written.
        if (imagePath == null) {
            return;
        }
        String thumbnailPath = makeThumbnail(imagePath);
        if (selectedImageView != null) {
            // Shows the thumbnail, which is the full image when decoding failed.
            selectedImageView.setImageURI(Uri.fromFile(new File(thumbnailPath)));
        }
        if (listener != null) {
            listener.onImagePicked(selectedImageView, imagePath, thumbnailPath);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first denied entry fires one callback and stops; an all-granted or empty array does
        // nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.onUserDeniedPermission();
                }
                return;
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Written even when null, so a restore clears any old path.
        outState.putString(KEY_CAMERA_PATH, cameraPath);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "image_picker");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private String copyToCache(Uri uri) {
        File file = newCacheFile("pick_");
        // Any failure, including an unreadable Uri, is caught and yields null; a partly written
        // file may be left in the cache.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the image itself when it cannot be decoded.
     */
    private String makeThumbnail(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // If the file cannot be decoded, both sizes are -1, the loop is skipped and the decode
        // below returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles until the longest side fits: for 3000 px, 3000/2 = 1500 and 3000/4 = 750, so the
        // sample size ends at 4 and the thumbnail is about 750 px.
        while (side / options.inSampleSize > THUMB_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        File thumb = newCacheFile("thumb_");
        try (OutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return imagePath;
        } finally {
            // Recycled after compress, whether it succeeded or threw.
            bitmap.recycle();
        }
    }

    public interface ImagePickerHelperListener {
        void onImagePicked(ImageView selectedImageView, String imagePath, String thumbnailPath);

        void onUserDeniedPermission();
    }
}
