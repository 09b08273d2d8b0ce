/*
 * Static typed access to one SharedPreferences file named by PREFERENCE_NAME, opened with
 * MODE_PRIVATE | MODE_MULTI_PROCESS. Every getter and setter opens that file again, and every
 * write goes through commit, so it blocks the caller until the disk write finishes and returns
 * whether it succeeded. Objects are stored as Gson JSON strings, so putObject and getObject share
 * keys with putString and getString. Reading a key with a getter of another type than the one used
 * to store it throws ClassCastException from SharedPreferences.
 */
package com.evnora.musicvideo.SS_Helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class SS_Helper_PreferenceClass {
    /**
     * Public and not final: changing it sends every later call to a different preferences file.
     */
    public static String PREFERENCE_NAME = "locker";

    private SS_Helper_PreferenceClass() {
        // Throwing here stops instances even when the private constructor is reached by
        // reflection.
        throw new AssertionError();
    }

    public static void putObject(@NonNull Context context, @NonNull String key, @NonNull Object object) {
        putString(context, key, new Gson().toJson(object));
    }

    /**
     * A missing key gives a null JSON string, which Gson turns into a null result rather than an
     * empty object.
     */
    public static <T> T getObject(@NonNull Context context, @NonNull String key, Class<T> clazz) {
        String json = getString(context, key);
        return new Gson().fromJson(json, clazz);
    }

    public static boolean putString(@NonNull Context context, @NonNull String key, @NonNull String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit runs synchronously; false means the value was not written.
        return editor.commit();
    }

    public static String getString(@NonNull Context context, @NonNull String key) {
        return getString(context, key, null);
    }

    public static String getString(@NonNull Context context, @NonNull String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return settings.getString(key, defaultValue);
    }

    public static boolean putBoolean(@NonNull Context context, @NonNull String key, @NonNull boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(@NonNull Context context, @NonNull String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return settings.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(@NonNull Context context, @NonNull String key) {
        // An unset key reads as false, the same as a stored false.
        return getBoolean(context, key, false);
    }

    public static boolean putLong(@NonNull Context context, @NonNull String key, @NonNull long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(@NonNull Context context, @NonNull String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return settings.getLong(key, defaultValue);
    }

    public static long getLong(@NonNull Context context, @NonNull String key) {
        // An unset key returns -1, so a stored -1 cannot be told apart from no value.
        return getLong(context, key, -1);
    }

    public static boolean putInt(@NonNull Context context, @NonNull String key, @NonNull int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(@NonNull Context context, @NonNull String key) {
        // As with getLong, -1 is both the missing-key result and a storable value.
        return getInt(context, key, -1);
    }

    public static int getInt(@NonNull Context context, @NonNull String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return settings.getInt(key, defaultValue);
    }

    public static void clear(@NonNull Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Removes every key in this file, including Gson objects, and ignores the commit result.
        settings.edit().clear().commit();
    }
}
