// Stand-in for ExoPlayer 2.9's MediaSource: a marker type handed to SimpleExoPlayer.prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
