// Stand-in for ExoPlayer 2.9's ExtractorsFactory: a marker type only.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
