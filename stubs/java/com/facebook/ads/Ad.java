// Stand-in for Audience Network's Ad: a marker for every ad type.
package com.facebook.ads;

public interface Ad {
}
