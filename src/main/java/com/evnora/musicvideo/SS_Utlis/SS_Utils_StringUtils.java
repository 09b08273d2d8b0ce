/*
 * Shared string constants: intent-extra keys that sender and receiver must both use, the text and
 * store link for sharing, and other named keys.
 */
package com.evnora.musicvideo.SS_Utlis;

public class SS_Utils_StringUtils {
    public static String EFFECT = "effect";
    public static String SAVED_FILE_PATH = "saved_file_path";

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String SHARE_TEXT = "Download VMaster";
    public static String LATEST_RELEASE_CHECKED_TIME = "latest_release_check_time";
    public static String FULLSCREEN_AD_DISPAY_TIME = "full_screen_dislay_time";
    public static String ONESIGNAL_ID = "ONE_SIGNAL_ID";
}
