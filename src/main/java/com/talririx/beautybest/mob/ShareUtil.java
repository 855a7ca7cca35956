/*
 * Sends shares through ShareSDK. Every public method first asks getValidPlatform for its platform
 * and returns at once on null, so the install check and its toast happen in one place. Otherwise
 * the method fills a fresh ShareParams with only the fields that platform's share uses and calls
 * share on it. The Context parameters are not read.
 */
package com.talririx.beautybest.mob;

import android.content.Context;
import android.graphics.Bitmap;

import com.talririx.beautybest.utils.ToastUitl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares through ShareSDK. A platform whose app is not installed is not shared to; a toast says so.
 */
public class ShareUtil {

    /**
     * These two names are passed to ShareSDK.getPlatform, and getValidPlatform also compares
     * against them to pick the toast label.
     */
    private static final String QQ = "QQ";
    private static final String SINA_WEIBO = "SinaWeibo";

    /**
     * Returns the platform, or null (after the toast) when its app is not installed.
     */
    private static Platform getValidPlatform(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        // If isClientValid is false the method shows the toast and returns null, and every caller
        // returns without sharing.
        if (!platform.isClientValid()) {
            // The label for Wechat.NAME, QQ and SINA_WEIBO is fixed; any other platform name goes
            // into the toast unchanged. For example, an invalid "QQ" gives the toast "未安装QQ".
            String app = Wechat.NAME.equals(name) ? "微信" : QQ.equals(name) ? "QQ" : SINA_WEIBO.equals(name) ? "新浪微博" : name;
            ToastUitl.showShort("未安装" + app);
            return null;
        }
        return platform;
    }

    /**
     * Mini-program card: title, text, image and the mini-program page path.
     */
    public static void showShareToMini(String platformName, Context context, String title, String text, String imageUrl, String imagePath, String path) {
        Platform platform = getValidPlatform(platformName);
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        // The same path is set both as the share URL and as the WeChat mini-program path.
        sp.setUrl(path);
        sp.setWxPath(path);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        platform.share(sp);
    }

    /**
     * Sets both the image URL and the bitmap data, and no title, text or share type.
     */
    public static void showShareImage(String platformName, Context context, String imageUrl, Bitmap bitmap) {
        Platform platform = getValidPlatform(platformName);
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl(imageUrl);
        sp.setImageData(bitmap);
        platform.share(sp);
    }

    /**
     * The platform is always QQ, whatever the caller is sharing from.
     */
    public static void shareToQQ(Context context, String imageUrl, String title, String text) {
        Platform platform = getValidPlatform(QQ);
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        platform.share(sp);
    }

    /**
     * No title is set for Weibo, only the text and the image URL.
     */
    public static void shareToSina(Context context, String imageUrl, String text) {
        Platform platform = getValidPlatform(SINA_WEIBO);
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        platform.share(sp);
    }
}
