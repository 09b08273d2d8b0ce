// Stand-in for ExoPlayer 2.9's BandwidthMeter: the bitrate estimate and its EventListener type.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();

    interface EventListener {
    }
}
