package com.talririx.beautybest.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.model.entity.UserInfo;

/**
 * Local store of the user's info: one row per user, keyed by random_id (the value UserManager
 * keeps under "id"), holding the UserInfo as JSON.
 */
public class DbManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "beautybest.db";
    private static final String TABLE_USER = "user_info";

    private static volatile DbManager instance;
    private final Gson gson = new Gson();

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(App.getInstance());
                }
            }
        }
        return instance;
    }

    private DbManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the user, or replaces the stored row of the same id.
     */
    public void insert(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("id", userInfo.getRandom_id());
        values.put("json", gson.toJson(userInfo));
        getWritableDatabase().insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored user of this id, or null.
     */
    public <T> T getQueryById(long id, Class<T> cls) {
        Cursor cursor = getReadableDatabase().query(TABLE_USER, new String[]{"json"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), cls) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes every stored row of the class (only UserInfo is stored).
     */
    public void delete(Class<?> cls) {
        getWritableDatabase().delete(TABLE_USER, null, null);
    }
}
