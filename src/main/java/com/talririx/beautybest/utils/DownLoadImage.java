/*
 * Downloads one image URL to a new file in the public Pictures directory. download runs save on a
 * fresh thread, then posts to the main thread. There it announces the file to the media scanner
 * and shows a toast. save returns the file or null, and null is the only failure signal the UI
 * gets.
 */
package com.talririx.beautybest.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the image at a URL into the public Pictures folder on a background thread, has the
 * gallery scan it, then says so in a toast.
 */
public class DownLoadImage {

    private final Context context;
    private final String url;

    public DownLoadImage(Context context, String url) {
        // Only the application context is kept, since the worker thread may outlive the calling
        // screen.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = save();
                // Toasts need a looper thread, so the outcome is handled on the main looper and
                // not on the worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            ToastUitl.showShort("图片已保存至" + file.getParent());
                        } else {
                            ToastUitl.showShort("图片保存失败");
                        }
                    }
                });
            }
        }).start();
    }

    private File save() {
        HttpURLConnection conn = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // Named by the current time in milliseconds, and always given .jpg whatever the server
            // sends.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            conn = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes both streams even when copying fails, and the finally
            // block then releases the connection.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
