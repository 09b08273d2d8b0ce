// Stand-in for ExoPlayer 2.9's PlaybackParameters: a type for Player.EventListener only.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
