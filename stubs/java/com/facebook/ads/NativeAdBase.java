// Stand-in for Audience Network's NativeAdBase: the common type of native ads.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
}
