// Stand-in for ExoPlayer 2.9's Util: only getUserAgent, which the stand-in data sources don't read.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // ExoPlayer's appends version details.
        return applicationName;
    }
}
