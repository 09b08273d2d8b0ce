// Stand-in for AdMob's UnifiedNativeAd (type only).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
