// Stand-in for Audience Network's AdSettings: settings are ignored.
package com.facebook.ads;

public final class AdSettings {
    public static void setTestMode(boolean testMode) {
    }
}
