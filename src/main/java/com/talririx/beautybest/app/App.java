/*
 * Sets up process-wide state when the application starts: the shared instance, the screen width in
 * pixels and a registered WeChat API handle. All three are static fields that stay null or zero
 * until onCreate runs. A lifecycle callback keeps the list of live activities that exitApp
 * finishes in one pass on the main thread.
 */
package com.talririx.beautybest.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    /** 微信开放平台的 AppID（占位） */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static App instance;
    public static int SCREEN_WIDTH;
    public static IWXAPI api;

    /** Activities created and not yet destroyed, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read once here, so it keeps the width of the orientation at startup; nothing in this
        // class updates it later.
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Lifecycle callbacks arrive on the main thread, and exitApp also touches the list
                // there, so the list needs no locking.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity. Callers may be on a background thread, so the work is posted
     * to the main thread.
     */
    public void exitApp() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Iterating a copy means changes to the list while activities finish cannot throw
                // ConcurrentModificationException.
                for (Activity activity : new ArrayList<>(activities)) {
                    activity.finish();
                }
            }
        });
    }
}
