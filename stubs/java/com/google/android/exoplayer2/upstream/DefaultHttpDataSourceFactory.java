// Stand-in for ExoPlayer 2.9's DefaultHttpDataSourceFactory: opens nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    /**
     * userAgent is ignored.
     */
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
