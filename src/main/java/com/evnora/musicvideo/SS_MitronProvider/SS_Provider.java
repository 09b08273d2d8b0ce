package com.evnora.musicvideo.SS_MitronProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evnora.musicvideo.SS_Utlis.SS_Utils_StringUtils;

/**
 * Wraps the default SharedPreferences file. That file is not the "locker" file behind
 * SS_Helper_PreferenceClass.
 */
public class SS_Provider {

    /**
     * Key of the stored video time
     */
    private static final String VIDEO_TIME = "key_Selected";

    /**
     * Instance of {@link SharedPreferences}
     */
    private final SharedPreferences sharedPreferences;

    @SuppressLint("CommitPrefEdits")
    public SS_Provider(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Method to initialize this class
     *
     * @param context context
     * @return Instance of this class
     */
    public static SS_Provider sharedClass(Context context) {
        // A new wrapper is made on every call. All instances share the same default preferences
        // file.
        return new SS_Provider(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Method to get the stored video time
     *
     * @return stored video time
     */
    public String getVideoTime() {
        // Stored as a long under "key_Selected" and returned as text. Gives "0" when nothing was
        // saved. Reading this key with getString would throw.
        return String.valueOf(sharedPreferences.getLong(VIDEO_TIME, 0));
    }

    /**
     * Method to store the video time
     *
     * @param time video time
     */
    public void setVideoTime(long time) {
        // apply writes asynchronously, so the change may not be on disk yet when this returns.
        sharedPreferences.edit().putLong(VIDEO_TIME, time).apply();
    }

    /**
     * Method to get the Ad display time
     *
     * @return Ad display time
     */
    public String getTime() {
        // Returns "" when nothing is stored, so callers must treat an empty string as "never set".
        return sharedPreferences.getString(SS_Utils_StringUtils.FULLSCREEN_AD_DISPAY_TIME, "");
    }

    /**
     * Method to set the Ad display time
     *
     * @param time Ad display time
     */
    public void setTime(String time) {
        sharedPreferences.edit().putString(SS_Utils_StringUtils.FULLSCREEN_AD_DISPAY_TIME, time).apply();
    }

    /**
     * Method to get last app version checked time
     *
     * @return last app version checked time
     */
    public String getCheckAppVersionTime() {
        // Returns "" until setCheckAppVersionTime has run.
        return sharedPreferences.getString(SS_Utils_StringUtils.LATEST_RELEASE_CHECKED_TIME, "");
    }

    /**
     * Method to set last app version checked time
     *
     * @param time last app version checked time
     */
    public void setCheckAppVersionTime(String time) {
        sharedPreferences.edit().putString(SS_Utils_StringUtils.LATEST_RELEASE_CHECKED_TIME, time).apply();
    }

    /**
     * Method to fetch the one Signal Device ID
     **/
    public String getOneSignalDeviceId() {
        // This class has no setter for this key. Gives "" if it was never written.
        return sharedPreferences.getString(SS_Utils_StringUtils.ONESIGNAL_ID, "");
    }
}
