/*
 * Holds one SharedPreferences handle opened in the constructor and reads or writes it by key.
 * Reads return the caller's default when a key is absent. put() picks the typed editor call from
 * the value's runtime type and commits at once.
 */
package com.unity3d.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small wrapper over one private SharedPreferences file. Writes are committed at once, so a read
 * right after a put sees the new value.
 */
public class SPUtils {

    private SharedPreferences mPreferences;

    public SPUtils(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app; each instance with the same name sees the same
        // stored values.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * Stores an Integer, Boolean or Long; any other type is ignored.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The boxed type decides the stored type: put("k", 5) stores an int and put("k", 5L) a
        // long, so reading the latter with getInt will not find it as an int.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // commit() runs even when no branch matched, such as for a String, and then writes no
        // change.
        editor.commit();
    }
}
