// Stand-in for Audience Network's NativeAd (type only).
package com.facebook.ads;

public class NativeAd {
}
