/*
 * Drives the app from its launcher entry through every activity it goes on to open, and saves what
 * each screen shows to disk. start resolves the package's launch intent, builds and fully sets up
 * that activity, then loops: settle the looper, write the screen, and move to the next started
 * activity. write collects the decor view's texts plus those of this activity's dialogs still
 * showing, then writes one .txt per screen and a PNG per window through png. The loop ends when
 * Screens.followStarted yields null.
 */
package com.talririx.beautybest;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The README's start command, not a test: launches the manifest's MAIN/LAUNCHER activity the way Android
 * does, follows the activities it starts, and writes what each screen shows (its texts and a PNG of the
 * window) under target/screens/. It talks to the backend stand-in and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Relative to the working directory; all screens of one run land in this folder, and files
     * from earlier runs with the same names are overwritten.
     */
    private final File out = new File("target/screens");

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are attached and laid out before the first write.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        int n = 0;
        while (activity != null) {
            Screens.settle(2000);
            // Screens are numbered from 1 in visit order, so the files sort by visit, e.g.
            // "1-MainActivity.txt".
            write(++n, activity);
            activity = Screens.followStarted(activity, 5000);
        }
    }

    private void write(int n, Activity activity) throws IOException {
        String name = n + "-" + activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder(String.join("\n", Screens.texts(root)));
        png(root, new File(out, name + ".png"));
        int d = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs lists every dialog shown so far. Dialogs owned by another activity
            // are skipped; dialogs with no owner are kept.
            if (dialog.isShowing() && dialog.getOwnerActivity() != null && dialog.getOwnerActivity() != activity) {
                continue;
            }
            // Dismissed dialogs are left out, and d counts only written ones, so their files run
            // -dialog1, -dialog2 without gaps.
            if (dialog.isShowing()) {
                View dialogRoot = dialog.getWindow().getDecorView();
                texts.append("\n-- dialog --\n").append(String.join("\n", Screens.texts(dialogRoot)));
                png(dialogRoot, new File(out, name + "-dialog" + (++d) + ".png"));
            }
        }
        // UTF-8 so the Chinese screen texts survive in the .txt file.
        Files.write(new File(out, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("screen " + name + ":\n" + texts);
    }

    private static void png(View view, File file) throws IOException {
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height, so such a view gets no PNG.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
