/*
 * Reports and clears Glide's disk cache, taken to be Glide's default cache folder inside the app's
 * cache directory. The reported size is the sum of every file below that folder.
 */
package com.talririx.beautybest.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.talririx.beautybest.app.App;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    /**
     * Lazy creation under a lock; the object holds no state.
     */
    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    private File getCacheDir() {
        return new File(App.getInstance().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * e.g. "0.0B", "12.5KB", "3.2MB".
     */
    public String getCacheSize() {
        double size = getFolderSize(getCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB, so 12800 bytes becomes
        // 12.5 and prints as 12.5KB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    /**
     * Clears the disk cache and returns once it is done. Glide requires a background thread for
     * this, so the caller waits for one.
     */
    public boolean cleanCatchDisk() {
        final Glide glide = Glide.get(App.getInstance());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
        thread.start();
        try {
            // Returns false only if the waiting thread is interrupted, and the clearing thread
            // then keeps running.
            thread.join();
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a missing or unreadable folder, which counts as 0 bytes, so an
        // absent cache prints 0.0B.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
