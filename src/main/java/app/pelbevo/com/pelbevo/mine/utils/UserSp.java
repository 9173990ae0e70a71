/*
 * Stores one UserBean as a JSON string under one key in a private preferences file; saving
 * replaces it, clearing removes it, and reading parses it back on each call.
 */
package app.pelbevo.com.pelbevo.mine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.pelbevo.com.pelbevo.mine.bean.UserBean;

import com.alibaba.fastjson.JSON;

/**
 * The logged-in user, kept as JSON in SharedPreferences.
 */
public class UserSp {
    private static final String FILE = "user_sp";
    private static final String KEY_USER = "user";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static UserBean getUser(Context context) {
        String json = preferences(context).getString(KEY_USER, null);
        // A new object is parsed on every call, so changes made to a returned object are lost
        // unless saveUser is called with it.
        return json == null ? null : JSON.parseObject(json, UserBean.class);
    }

    public static void saveUser(Context context, UserBean user) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getUser right after already sees it.
        preferences(context).edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
    }

    public static void clearUserDbData(Context context) {
        preferences(context).edit().remove(KEY_USER).apply();
    }
}
