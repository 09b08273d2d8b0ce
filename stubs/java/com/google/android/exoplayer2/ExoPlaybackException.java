// Stand-in for ExoPlayer 2.9's ExoPlaybackException: a plain exception type for Player.EventListener.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
