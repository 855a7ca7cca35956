package com.talririx.beautybest.qiyi;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * Opens the Qiyu customer-service screen, telling it which page (and which product) the user came
 * from.
 */
public class UnicornManager {

    private static final String TITLE = "客服";

    /**
     * @param sourceUri   where the user came from
     * @param sourceTitle that page's title
     * @param title       title of the service screen
     */
    public static void inToUnicorn(Context context, String sourceUri, String sourceTitle, String title) {
        ConsultSource source = new ConsultSource(sourceUri, sourceTitle, null);
        Unicorn.openServiceActivity(context, title, source);
    }

    /**
     * Consultation about one product; the agent sees its name, link, picture, description, kind,
     * id and price.
     */
    public static void inToUnicornWithGoods(Context context, String sourceUri, String title, String url, String picture,
                                            String desc, String type, int id, String price) {
        String custom = title + "\n" + price + "\n" + desc + "\n" + picture + "\n" + url + "\n" + type + ":" + id;
        ConsultSource source = new ConsultSource(sourceUri, title, custom);
        Unicorn.openServiceActivity(context, TITLE, source);
    }
}
