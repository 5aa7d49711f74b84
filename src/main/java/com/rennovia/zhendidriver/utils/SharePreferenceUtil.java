/*
 * Stores and reads objects as JSON strings in one private SharedPreferences file.
 */
package com.rennovia.zhendidriver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennovia.zhendidriver.App;

/**
 * Function: SharedPreferences 存取对象(以JSON保存)
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "zhendi_driver";

    private static SharedPreferences getPreferences() {
        // Depends on App.getInstance(), so these calls only work once the App instance exists.
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setObject(String key, Object object) {
        // A null object stores a null string, which removes the key.
        getPreferences().edit().putString(key, object == null ? null : new Gson().toJson(object)).apply();
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getPreferences().getString(key, null);
        // A missing key gives null.
        return json == null ? null : new Gson().fromJson(json, clazz);
    }
}
