// Stand-in for ExoPlayer 2.9's DataSource: a marker type with its nested Factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
