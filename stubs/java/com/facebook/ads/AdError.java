// Stand-in for Audience Network's AdError: only the "No fill" error is ever reported.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    public String getErrorMessage() {
        return "No fill";
    }
}
